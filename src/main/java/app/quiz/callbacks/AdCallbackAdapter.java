package app.quiz.callbacks;

/**
 * Only d() does anything: it calls b() on the held interstitial's field a. The other callbacks are
 * empty.
 */
public final class AdCallbackAdapter extends b.k.b.b.a.b_2 {

    public final b.k.b.b.a.h_2 interstitial;

    public AdCallbackAdapter(b.k.b.b.a.h_2 interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void a() {

    }

    @Override
    public void d() {
        interstitial.a.b();
    }
}

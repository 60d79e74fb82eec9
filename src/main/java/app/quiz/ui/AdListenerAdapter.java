package app.quiz.ui;

import b.k.b.b.a.b_2;
import b.k.b.b.a.h_2;

/**
 * Only d() acts, forwarding to the wrapped loader. The other callbacks are ignored.
 */
public final class AdListenerAdapter extends b_2 {
    public final h_2 wrappedAdLoader;

    public AdListenerAdapter(h_2 wrappedAdLoaderIn) {
        wrappedAdLoader = wrappedAdLoaderIn;
    }

    @Override
    public void a() {}

    @Override
    public void a(int errorCode) {}

    @Override
    public void d() {
        wrappedAdLoader.a.b();
    }
}

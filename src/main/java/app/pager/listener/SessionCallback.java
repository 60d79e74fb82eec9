package app.pager.listener;

// Classes
final public class SessionCallback
    extends b.k.b.b.a.b_2 {

    // Fields
    final public b.k.b.b.a.h_2 session;

    public SessionCallback(final b.k.b.b.a.h_2 session) {
        this.session = session;
    }

    @Override
    public void a() {
        // Intentionally blank
    }

    @Override
    public void a(final int percent) {
        // Intentionally blank
    }

    /**
     * Only d acts, calling into the session given at construction; both a overloads ignore their
     * input.
     */
    @Override
    public void d() {
        this.session.a.b();
    }
}

package app.video.listener;

// Classes
public final class NoOpCallback
    implements b.k.b.b.a.t.c_2 {

    /**
     * Ignores every event it receives, so nothing reacts to this callback.
     */
    @Override
    public void a(final b.k.b.b.a.t.b_2 event) {
        // Intentionally blank
    }
}

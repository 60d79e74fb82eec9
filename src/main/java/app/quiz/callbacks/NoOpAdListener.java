package app.quiz.callbacks;

/**
 * Implements the callback with an empty body, so any reward passed in is ignored.
 */
public final class NoOpAdListener implements b.k.b.b.a.t.c_2 {

    @Override
    public void a(b.k.b.b.a.t.b_2 reward) {

    }
}

package app.quiz.ui;

import b.k.b.b.a.t.b_2;
import b.k.b.b.a.t.c_2;

/**
 * Does nothing with the callback; the argument is ignored.
 */
public final class EmptyCallbackListener implements c_2 {
    @Override
    public void a(b_2 group) {
    }
}

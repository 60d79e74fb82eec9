package app.ui.commondetails;

import b.k.b.b.a.t.b_2;
import b.k.b.b.a.t.c_2;

/**
 * Provides no action(s) as callback.
 */

public final class NoOpCallback implements c_2 {
    /**
     * Any failure reason passed in is ignored.
     */
    @Override
    public void a(b_2 failureReason) {
    }
}

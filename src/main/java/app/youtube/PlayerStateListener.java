package app.youtube;

import b.k.b.b.a.t.b_2;
import b.k.b.b.a.t.c_2;

public final class PlayerStateListener implements c_2 {

    @Override
    public void a(b_2 state) {
    }
}

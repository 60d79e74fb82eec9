package app.youtube;

import b.k.b.b.a.b_2;
import b.k.b.b.a.h_2;

public final class PlayerEventHandler extends b_2 {
    public final h_2 player;

    public PlayerEventHandler(h_2 player) {
        this.player = player;
    }

    @Override
    public void d() {
        player.a.b();
    }

    @Override
    public void a(int rate) {
    }

    @Override
    public void a() {
    }
}

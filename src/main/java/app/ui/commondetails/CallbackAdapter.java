package app.ui.commondetails;

import b.k.b.b.a.b_2;
import b.k.b.b.a.h_2;

public final class CallbackAdapter extends b_2 {
    public final h_2 controller;

    public CallbackAdapter(h_2 controller) {
        this.controller = controller;
    }

    /**
     * Only d() has an effect; both a() overloads are empty.
     */
    @Override
    public void d() {
        controller.a.b();
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int errorReason) {
    }
}

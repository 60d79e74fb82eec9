// Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.components.ComponentBase (library not served
// here): the enabled flag and offset shared by Legend and Description, kept as set. Sizes are in dp.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}

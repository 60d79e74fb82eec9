/*
 * Single callback for when an animation finishes; AnimationEndListener calls it at animation end.
 */
package app.ui.effects;

public interface AnimationDoneCallback {
    void onFinished();
}

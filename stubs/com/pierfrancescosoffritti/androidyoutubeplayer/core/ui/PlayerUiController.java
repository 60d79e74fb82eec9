// Stand-in for android-youtube-player v10 com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

/**
 * Holds only the two custom-action toggles, unlike the library's fuller controller.
 */
public interface PlayerUiController {

    PlayerUiController showCustomAction1(boolean show);

    PlayerUiController showCustomAction2(boolean show);
}

/*
 * Picks avatars on three screens in turn: registration, dashboard and profile. For each, it checks
 * that the choice closes the picker, is saved in prefs, and is shown. Each later screen must first
 * show the avatar picked on the one before, so the saved value is carried between screens. Avatars
 * are told apart by their centre pixel, which relies on each avatar drawable having a different
 * colour there.
 */
package com.calmelix.ui.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import app.testing.TestBackend;
import app.ui.effects.AvatarPickerDialog;

import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Real pixels, so the avatar on screen can be told from the others by its colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarPickerTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Decodes the avatar resource and reads its centre pixel; a 200×200 bitmap, for example, gives
     * pixel (100, 100).
     */
    static int colourOf(int avatar) {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), avatar);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * A drawable that is not a bitmap returns false rather than failing, so idleUntil keeps
     * waiting until the real avatar is set.
     */
    static boolean shows(ImageView view, int avatar) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colourOf(avatar);
    }

    /** Opens the picker with the screen's own button, picks the avatar at position; waits until the screen shows it. */
    static void pick(Activity screen, int button, int position, int avatar, ImageView shown) throws Exception {
        screen.findViewById(button).performClick();
        AvatarPickerDialog picker = (AvatarPickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        picker.avatarList.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Choosing an avatar must close the picker.
        assertFalse(picker.isShowing());
        // The picked drawable's resource id is expected under avatarimg in the "prefs" file.
        assertEquals(avatar, RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("avatarimg", 0));
        // The screen may set the image later, so the test waits until its centre pixel matches.
        TestBackend.idleUntil(() -> shows(shown, avatar));
    }

    @Test
    public void avatarPickedOnRegistrationDashboardOrProfileIsShownAndKept() throws Exception {
        String email = "f-avatar-1@example.com";
        Learners.signUp(email, "Asif Avatar");
        Learners.signedIn(email);

        RegNameSelectActivity registration = Robolectric.buildActivity(RegNameSelectActivity.class).setup().get();
        // Position 2 gives avatar3 here, position 4 gives avatar5 and position 0 gives avatar1: in
        // these cases, position n is avatar n+1.
        pick(registration, R.id.img_editavatar, 2, R.drawable.avatar3, registration.avatarImage);

        DashBoardActivity dash = Learners.dashboard(email);
        ImageView dashAvatar = dash.findViewById(R.id.imageViewuser);
        // The dashboard must first show the avatar picked during registration.
        TestBackend.idleUntil(() -> shows(dashAvatar, R.drawable.avatar3));
        pick(dash, R.id.imageViewuser, 4, R.drawable.avatar5, dashAvatar);

        dash.findViewById(R.id.imgprofileupdate).performClick();
        // The profile-update button starts ProfilePagerActivity. That screen must show avatar5,
        // picked on the dashboard, before it picks its own.
        Intent edit = shadowOf(dash).getNextStartedActivity();
        ProfilePagerActivity profile = Robolectric.buildActivity(ProfilePagerActivity.class, edit).setup().get();
        TestBackend.idleUntil(() -> shows(profile.profileImage, R.drawable.avatar5));
        pick(profile, R.id.img_editavatar, 0, R.drawable.avatar1, profile.profileImage);
    }
}

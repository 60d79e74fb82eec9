/*
 * Checks CustomToast.makeText through resource entry names. For each of the four type codes used
 * here, the latest toast must show the given text, and its icon and background must come from the
 * named drawables. A second test requires every public field of ToastDrawables to hold the id of
 * the drawable with that same name, which ties those pinned ids to the build's resources.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @Test
    public void eachTypeShowsItsIconAndBackground() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // Each row holds a type code, the expected icon's entry name and the expected background's
        // entry name.
        String[][] looks = {
                {"1", "ic_check_circle_white_24dp", "custom_toast_success_background"},
                {"2", "ic_warning_white_24dp", "custom_toast_warn_background"},
                {"3", "ic_error_white_24dp", "custom_toast_error_background"},
                {"7", "ic_info_white_24dp", "custom_toast_info_background"}};
        for (String[] look : looks) {
            CustomToast.makeText(context, "Saved " + look[0], Toast.LENGTH_SHORT, Integer.parseInt(look[0])).show();

            // getLatestToast returns the toast shown just above, so each pass checks its own toast
            // and not an earlier one.
            Toast shown = ShadowToast.getLatestToast();
            assertEquals("Saved " + look[0], ((TextView) shown.getView().findViewById(R.id.text)).getText().toString());
            ImageView icon = shown.getView().findViewById(R.id.icon);
            // The shadow drawable records the resource id it was created from; comparing entry
            // names rather than raw ids keeps a failure message readable.
            assertEquals(look[1], res.getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
            assertEquals(look[2], res.getResourceEntryName(shadowOf(shown.getView().getBackground()).getCreatedFromResId()));
        }
    }

    @Test
    public void pinnedDrawableIdsNameTheirDrawables() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getFields lists only public fields, including inherited ones, and getInt(null) requires
        // each of them to be a static int.
        for (java.lang.reflect.Field id : ToastDrawables.class.getFields()) {
            assertEquals(id.getName(), res.getResourceEntryName(id.getInt(null)));
        }
    }
}

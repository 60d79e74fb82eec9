/*
 * Builds a toast whose content is a custom inflated layout, with an icon and background picked by
 * an integer type code, and lets its text be replaced later. makeText creates the instance,
 * inflates the layout, picks drawables in a switch, sets message and duration, then installs the
 * layout both through setView and in the public view field. Both setText overloads depend on that
 * field: the resource-id form resolves the string through the stored context and passes it to the
 * CharSequence form, which finds the text view inside the stored layout. A toast built with the
 * constructor alone has no layout, so setText throws on it.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gemtoppers.learningapp.R;

/**
 * Toast implementation
 * - custom background
 * - custom icons
 *
 */
public class CustomToast extends android.widget.Toast
{
    /**
     * Public static counter shared by every instance; no method in this class reads or changes it.
     */
    public static int toastCount=0;

    /**
     * Set only by makeText; stays null for a toast made with the constructor directly, which makes
     * both setText overloads throw.
     */
    public View view;
    /**
     * Kept so setText(int) can turn a string resource id into text.
     */
    public Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Type codes: 1 success, 2 warning, 3 error; any other value, including 0 or a negative
     * number, gets the info styling. The duration goes to Toast.setDuration unchanged.
     */
    public static CustomToast makeText(Context context, String message, int duration, int ToastType) {
        CustomToast toast = new CustomToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent because the layout is handed to the toast rather than
        // attached to an existing view group.
        View v = inflater.inflate(R.layout.custom_toast_container, null);
        // Both lookups expect the layout to contain the ids icon and text; if either is missing,
        // the lookup returns null and the later setImageDrawable or setText call throws
        // NullPointerException.
        ImageView icon = v.findViewById(R.id.icon);
        TextView text = v.findViewById(R.id.text);

        // Example: ToastType 2 gives the warning icon over the warn background, while ToastType 7
        // falls through to default and gets the info pair.
        switch (ToastType){
            case 1:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastDrawables.ic_check_circle_white_24dp));
                // View.setBackground exists from API 16 (JELLY_BEAN); older devices take the
                // setBackgroundDrawable branch, and both branches apply the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    v.setBackground(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_success_background));
                else
                    v.setBackgroundDrawable(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_success_background));
                break;

            case 2:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastDrawables.ic_warning_white_24dp));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    v.setBackground(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_warn_background));
                else
                    v.setBackgroundDrawable(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_warn_background));
                break;

            case 3:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastDrawables.ic_error_white_24dp));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    v.setBackground(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_error_background));
                else
                    v.setBackgroundDrawable(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_error_background));
                break;

            default:
                icon.setImageDrawable(ContextCompat.getDrawable(context, ToastDrawables.ic_info_white_24dp));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    v.setBackground(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_info_background));
                else
                    v.setBackgroundDrawable(ContextCompat.getDrawable(context, ToastDrawables.custom_toast_info_background));
                break;

        }



        text.setText(message);

        toast.setDuration(duration);

        // setView is what the toast shows; the copy in the view field below is what the setText
        // overrides search for the text view.
        toast.setView(v);
        toast.view = v;
        return toast;
    }

    @Override
    public void setText(int resId) {
        // Resolves the resource through the stored context and delegates, so the same null checks
        // and exceptions apply.
        setText(context.getString(resId));
    }

    @Override
    public void setText(CharSequence s) {
        // A null layout means the toast did not come from makeText.
        if (view == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        TextView tv = view.findViewById(R.id.text);
        // Also throws when the installed layout has no view with the id text.
        if (tv == null)
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        tv.setText(s);
    }

}

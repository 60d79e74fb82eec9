package app.toast;

import com.gemtoppers.learningapp.R;

/**
 * View ids inside the custom_toast_container layout: the icon ImageView and the message TextView.
 */
public final class ToastIds
{
    public static final int icon = R.id.icon;

    public static final int text = R.id.text;
}

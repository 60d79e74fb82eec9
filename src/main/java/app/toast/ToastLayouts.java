package app.toast;

import com.gemtoppers.learningapp.R;

/**
 * Layout resource ids used by CustomToast.
 */
public final class ToastLayouts
{
    public static final int custom_toast_container = R.layout.custom_toast_container;
}

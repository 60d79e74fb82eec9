// Stand-in for NiceSpinner (org.angmarch.views.NiceSpinner, library not served here). The app only finds it
// in its layouts and asks it for focus to point the user at an unchosen type, so it is a focusable text view.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NiceSpinner extends AppCompatTextView {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}

package com.calmelix.ui.Utility.widgets.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * TextView that shows HTML (android.text.Html), with images supplied by an Html.ImageGetter.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows html without images.
     */
    public void setHtml(String html) {
        setHtml(html, null);
    }

    /**
     * Shows html; each img tag gets its drawable from imageGetter (none when it is null).
     */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        SpannableStringBuilder text = new SpannableStringBuilder(HtmlCompat.fromHtml(html,
                HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null));
        // Block tags such as <p> leave blank lines at the end, which would pad the view.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        setText(text.delete(end, text.length()));
    }
}

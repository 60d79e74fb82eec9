package app.ui.span;

import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;

/**
 * HtmlImageGetter for an HtmlTextView whose image sizing the caller chooses.
 */
public class HtmlTextViewHelper extends HtmlImageGetter {

    public HtmlTextViewHelper(HtmlTextView textView) {
        super(textView);
    }

    /**
     * true decodes images compressed (see HtmlImageGetter.compressImage).
     */
    public void setEnabled(boolean enabled) {
        compressImage = enabled;
    }

    public void setMatchParentWidth(boolean matchParentWidth) {
        this.matchParentWidth = matchParentWidth;
    }
}

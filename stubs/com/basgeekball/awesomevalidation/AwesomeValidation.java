// Stand-in for awesome-validation's com.basgeekball.awesomevalidation.AwesomeValidation (library not served
// here): keeps a rule per EditText (a regex the whole text must match, or a SimpleCustomValidation) and, in
// the BASIC style, validate() puts the rule's error message on each failing field and clears it on passing ones.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private static final class Rule {
        final EditText editText;
        final Pattern pattern;
        final SimpleCustomValidation custom;
        final String errMsg;

        Rule(EditText editText, Pattern pattern, SimpleCustomValidation custom, String errMsg) {
            this.editText = editText;
            this.pattern = pattern;
            this.custom = custom;
            this.errMsg = errMsg;
        }

        boolean passes() {
            String text = editText.getText().toString();
            return pattern != null ? pattern.matcher(text).matches() : custom.compare(text);
        }
    }

    private final List<Rule> mRules = new ArrayList<>();

    /** BASIC is the only style there is here. */
    public AwesomeValidation(ValidationStyle style) {
    }

    /** The EditText is looked up now, so the activity's content view must already be set. */
    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        mRules.add(new Rule((EditText) activity.findViewById(viewId), Pattern.compile(regex), null,
                activity.getString(errMsgId)));
    }

    public void addValidation(Activity activity, int viewId, SimpleCustomValidation simpleCustomValidation, int errMsgId) {
        mRules.add(new Rule((EditText) activity.findViewById(viewId), null, simpleCustomValidation,
                activity.getString(errMsgId)));
    }

    /** Checks every rule; returns true only if all pass. */
    public boolean validate() {
        boolean valid = true;
        for (Rule rule : mRules) {
            if (rule.passes()) {
                rule.editText.setError(null);
            } else {
                rule.editText.setError(rule.errMsg);
                valid = false;
            }
        }
        return valid;
    }
}

/*
 * A scroll listener for the registration screen that does nothing: the constructor ignores its
 * activity argument and onScrolled has an empty body.
 */
package app.login.callbacks;

import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;

public class RegNameScrollListener implements ObservableScrollView.OnScrollListener {

    public RegNameScrollListener(RegNameSelectActivity registerActivity) {

    }

    @Override
    public void onScrolled(ObservableScrollView view, int left, int top, int oldLeft, int oldTop) {

    }
}

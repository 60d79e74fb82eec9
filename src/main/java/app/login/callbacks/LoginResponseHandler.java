/*
 * Decides where the app goes after a login request, based on the reply's success and status
 * fields. success "true" with status 1 marks the user logged in, resets the type-selection and
 * skip flags, records whether a referral was given, and opens the registration selection screen.
 * Status 3 also marks the user logged in; it opens the dashboard when the reply says the profile
 * is filled and the registration screen otherwise. success "false" with status 0 or 2 shows the
 * server's message, then after three seconds clears cache and app data, signs out of Google and
 * ends the loading state.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.loginreg.LoginActivity;
import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginResponseHandler extends TextHttpResponseHandler {

    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers1, String s, Throwable throwable) {
        // A failed request is only logged; no toast is shown and the loading state is not changed
        // here.
        Log.e("LoginActivity", "onFailure:1 " + throwable.toString());
        Log.e("LoginActivity", "onFailure:2 " + throwable.toString());
    }

    @Override
    public void onSuccess(int i, Header[] headers, String response) {
        Log.e("LoginActivity", "onSuccess: " + response.toString());
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("success")) {
                String str = object.getString("success");
                String reffral = "";
                // When success is "true", a missing status field makes getString throw, and the
                // catch below then finishes the activity.
                if (str.equals("true") && object.getString("status").equals("1")) {
                    if (object.has("refer")) {
                        reffral = object.getString("refer");
                    }
                    SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("islogged", true);
                    editor.putBoolean("istypeselected", false);
                    editor.putBoolean("isskkiped", false);
                    // Only an explicit "0" counts as not referred. A reply with no refer field
                    // leaves reffral as "", which is not "0", so that user is stored as referred.
                    if (reffral.equals("0")) {
                        editor.putBoolean("isrefered", false);
                    } else {
                        editor.putBoolean("isrefered", true);
                    }
                    // apply() writes to disk in the background, but the in-memory preferences
                    // already hold the new values when the next screen starts.
                    editor.apply();
                    AppUtils.hideProgress();
                    Intent intent = new Intent(activity, RegNameSelectActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (str.equals("false") && object.getString("status").equals("0")) {
                    Toast.makeText(activity, "" + object.getString("message"), Toast.LENGTH_LONG).show();
                    // The cleanup runs 3000 ms later through a Handler created here, so the
                    // message toast appears before cache and app data are cleared.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            activity.clearCache();
                            activity.clearAppData();
                            Auth.GoogleSignInApi.signOut(activity.googleApiClient).setResultCallback(new ResultCallback() {
                                @Override
                                public void onResult(Result result) {
                                    Status status = (Status) result;
                                    // The loading state is switched off once sign-out reports
                                    // back, whatever the result.
                                    LoginActivity.setLoadingState(activity, false);
                                }
                            });
                        }
                    }, 3000);
                } else if (str.equals("false") && object.getString("status").equals("2")) {
                    // Status 2 is handled exactly like status 0: a message toast, then the delayed
                    // cleanup and sign-out.
                    Toast.makeText(activity, "" + object.getString("message"), Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            activity.clearCache();
                            activity.clearAppData();
                            Auth.GoogleSignInApi.signOut(activity.googleApiClient).setResultCallback(new ResultCallback() {
                                @Override
                                public void onResult(Result result) {
                                    Status status = (Status) result;
                                    LoginActivity.setLoadingState(activity, false);
                                }
                            });
                        }
                    }, 3000);
                } else if (str.equals("true") && object.getString("status").equals("3")) {
                    SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("islogged", true);
                    // This is set just before the check below, so that check depends only on
                    // isfilded.
                    activity.isLogged = true;
                    editor.apply();

                    AppUtils.hideProgress();
                    // The default "false" means a reply without isfilded sends the user to the
                    // registration screen rather than the dashboard.
                    String isFilded = "false";
                    if (object.has("isfilded")) {
                        isFilded = object.getString("isfilded");
                    }
                    Log.e("LoginActivity", "isfilded0: " + isFilded);
                    Log.e("LoginActivity", "isfilded1: " + activity.isLogged);
                    if (activity.isLogged && isFilded.equals("true")) {
                        SharedPreferences.Editor editor2 = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                        // A filled profile is stored as having its type selected, whereas the
                        // status 1 branch stores false for this key.
                        editor2.putBoolean("istypeselected", true);
                        editor2.apply();
                        activity.startActivity(new Intent(activity, DashBoardActivity.class));
                        activity.finish();
                    } else {
                        activity.startActivity(new Intent(activity, RegNameSelectActivity.class));
                        activity.finish();
                    }
                    activity.finish();
                } else {
                    // This covers any combination not matched above, for example success "true"
                    // with status 2.
                    AppUtils.showLongToast(MyApplication.instance, "Something Went Wrong");
                }
            } else {
                AppUtils.showLongToast(MyApplication.instance, "Something Went Wrong");
            }
        } catch (Exception e) {
            // Any exception, including bad JSON or a missing status field, closes the login screen
            // without a message to the user.
            Log.e("LoginActivity", "onSuccess: catch" + e.getMessage());
            activity.finish();
        }
    }
}

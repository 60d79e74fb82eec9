/*
 * Runs the Google sign-in screen and sends the signed-in user's profile, with device details, to
 * the backend. In onCreate and in each onStart it reads the islogged and istypeselected flags from
 * the "prefs" file; when both are true it goes straight to DashBoardActivity and finishes.
 * Otherwise onStart tries a silent sign-in, and a tap on the sign-in layout opens the interactive
 * sign-in screen, which from Android M on first needs storage permission. Each sign-in result,
 * silent or interactive, goes to handleSignInResult. That method saves the account and device
 * identifiers to preferences and posts them to AppUtils.apiUrl with a LoginResponseHandler, while
 * signInPending keeps both results from being handled.
 */
package com.calmelix.ui.activity.loginreg;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.RequestSender;
import app.login.callbacks.LoginResponseHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built with enableAutoManage in onCreate, so the library connects and disconnects it along
     * with this activity's lifecycle.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Zero serves both as the sign-in activity request code and as the permission request code, so
     * onActivityResult and onRequestPermissionsResult both match on it. requestStoragePermission
     * uses 1 instead, so its answer does not start sign-in.
     */
    public int requestCode = 0;

    /**
     * Created on the first tap on the sign-in layout and reused on later taps.
     */
    public Dialog progressDialog;
    public SpinKitView spinKitView;

    /**
     * These start empty and are filled from the signed-in account in handleSignInResult before
     * being written to preferences.
     */
    public String imei = "", androidId = "", token = "", displayName = "", email = "", photoUrl = "";
    public TextView termsText;
    public ImageView signInImage;
    /**
     * Copies of the islogged and istypeselected preferences, read again in both onCreate and
     * onStart.
     */
    public Boolean isLogged = false;
    public Boolean isTypeSelected = false;

    public RequestParams requestParams;

    /**
     * True from the launch of the interactive sign-in until its result reaches onActivityResult.
     * While it is set, onStart skips silent sign-in and a late silent result is dropped.
     */
    private boolean signInPending = false;

    public LoginActivity() {
        requestParams = new RequestParams();
        RequestParams requestParams2 = new RequestParams();
    }
    public SyncHttpClient httpClient = new SyncHttpClient();

    public View signInLayout;
    public Button signOutButton;

    /**
     * A static entry point that lets code holding only the activity pass a result into
     * handleSignInResult.
     */
    public static void forwardSignInResult(LoginActivity activity, GoogleSignInResult result) {
        activity.handleSignInResult(result);
    }

    /**
     * Asks for write-storage access only on Android M and later, where runtime permissions exist;
     * earlier versions grant it at install. The request uses code 1, which
     * onRequestPermissionsResult does not act on.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("jdoe", "permission granted");
            } else {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Deletes every entry in the parent of the cache directory, which is the app's data directory,
     * except the entry named lib. Each entry goes through deleteRecursive, and the failure of any
     * single entry is not reported.
     */
    public void clearCache() {
        File cacheDirectory = this.getApplicationContext().getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteRecursive(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    /**
     * Children are deleted first, because a directory can be deleted only once it is empty. It
     * stops at the first child that fails and returns false, leaving the rest of that tree in
     * place; for a plain file it returns the result of delete.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;

        return fileOrDirectory.delete();
    }

    /**
     * Applied in onCreate and again in onStart, since the system can clear this flag while the
     * activity is away.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Both flags default to false, so on a fresh install the sign-in screen is shown.
        isLogged = prefs.getBoolean("islogged", false);
        isTypeSelected = prefs.getBoolean("istypeselected", false);

        if (isLogged && isTypeSelected) {
            Log.e("LoginActivity", "onStart: 2");
            startActivity(new Intent(LoginActivity.this, DashBoardActivity.class).putExtra("isfromdashboard", false));
            // Returning here, before setContentView, means none of the views or the API client
            // below are set up for this instance.
            finish();
            return;
        }

        setContentView(R.layout.fragment_gplus);
        Log.e("LoginActivity", "onCreate: called");
        hideSystemUi();
        requestStoragePermission();

        // Adds the email scope to the default sign-in, so the account carries an email for the
        // backend request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        // Auto-manage is registered with client id 0 and this activity as the failure listener, so
        // connection failures reach onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        ImageView signInButton = (ImageView) findViewById(R.id.sign_in_button);

        termsText = findViewById(R.id.txttermsnpolicy);
        signInLayout = findViewById(R.id.llloginwithgoogle);
        signInImage = findViewById(R.id.imgpolicy);
        signInImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/policy.html")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(LoginActivity.this, "No browser found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/policy.html")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(LoginActivity.this, "No browser found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        LottieAnimationView laSpinner = (LottieAnimationView) findViewById(R.id.laloading);
        signOutButton = findViewById(R.id.sign_out_button);
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is not cancelable, so it stays up until onActivityResult dismisses it
                // when the sign-in screen returns.
                if (progressDialog == null) {
                    progressDialog = new Dialog(LoginActivity.this);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressDialog.setContentView(R.layout.download_via_url);
                    progressDialog.setCancelable(false);
                    spinKitView = (SpinKitView) progressDialog.findViewById(R.id.spin_kit);
                }
                progressDialog.show();

                // Below M, the sign-in intent starts without any permission check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        if (googleApiClient != null) {
                            // Clears the default account before launching, so the account chooser
                            // appears instead of the last account being reused.
                            googleApiClient.clearDefaultAccountAndReconnect();
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Set before launching, so that onStart, which runs again when this
                        // activity comes back to the foreground, does not also start a silent
                        // sign-in.
                        signInPending = true;
                        startActivityForResult(intent, requestCode);
                        Log.e("permission", "granted");
                    } else {
                        // Asks for both storage permissions under requestCode;
                        // onRequestPermissionsResult then launches sign-in.
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                } else {
                    Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    if (googleApiClient != null) {
                        googleApiClient.clearDefaultAccountAndReconnect();
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    signInPending = true;
                    startActivityForResult(intent, requestCode);

                }
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once sign-out completes, the sign-in layout is shown again and the sign-out
                // button stays hidden.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                LoginActivity.setLoadingState(LoginActivity.this, false);
                            }
                        });
            }
        });

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onActivityResult(int _passedInt, int resultCode, Intent data) {
        super.onActivityResult(_passedInt, resultCode, data);
        // Only results for requestCode are treated as sign-in results. The dialog is dismissed
        // first, whatever the outcome.
        if (_passedInt == requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // Cleared before handling, so later onStart calls may run silent sign-in again.
            signInPending = false;
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown on every start. hideProgress is called in onStop, in onDestroy and on a failed
        // sign-in result.
        AppUtils.showProgress(this);

        Log.e("LoginActivity", "onStart: called");

        hideSystemUi();
        final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        isLogged = prefs.getBoolean("islogged", false);
        isTypeSelected = prefs.getBoolean("istypeselected", false);

        // Repeats the onCreate check, because onStart also runs when the activity returns to the
        // foreground, by which time the flags may have been saved.
        if (isLogged && isTypeSelected) {
            Log.e("LoginActivity", "onStart: 2");
            startActivity(new Intent(LoginActivity.this, DashBoardActivity.class).putExtra("isfromdashboard", false));
            finish();
            return;
        }

        // If the check passes, the result is read and handled right away (logged as a cached
        // sign-in). Otherwise, handleSignInResult runs later from the callback.
        // While the sign-in screen is open, its result is handled in onActivityResult.
        if (signInPending) {
            return;
        }
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {

            Log.e("LoginActivity", "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            Log.e("LoginActivity", "onStart: 55");
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // Drops the silent result if the interactive sign-in was started while it was
                    // pending, so only onActivityResult handles that outcome.
                    if (!signInPending) {
                        handleSignInResult(googleSignInResult);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int _rc, String[] permissions, int[] grantResults) {
        // grantResults are not read here. Any answer to a request made with requestCode launches
        // sign-in, in the same way as the granted branch of the click handler.
        if (_rc == requestCode) {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            if (googleApiClient != null) {
                googleApiClient.clearDefaultAccountAndReconnect();
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            signInPending = true;
            startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LoginActivity", "onPause: called");
    }


    /**
     * On success it copies the account's id, name, email and photo into fields and saves them
     * under the str_ keys together with the device identifiers. It then reads the same keys back
     * to fill the backend request, and a missing photo URI is stored as an empty string. On
     * failure it only hides the progress indicator, so the sign-in layout stays up for another
     * try.
     */
    public final void handleSignInResult(GoogleSignInResult result) {
        Log.e("&&&s", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            gmailId = acct.getId();
            gmailName = acct.getDisplayName();
            gmailEmail = acct.getEmail();
            userPhotoUri = acct.getPhotoUrl();
            String userPhotoString;

            // The account id is the value that gets stored and sent as the token.
            token = gmailId;
            displayName = gmailName;
            email = gmailEmail;
            userPhotoString = "";

            if (userPhotoUri != null) {
                userPhotoString = userPhotoUri.toString();
            }

            photoUrl = userPhotoString;

            Log.e("gmailUserPhoto", "is -->" + gmailId + "gmailId" + "is -->" + gmailName + "gmailName" + "is -->" + gmailEmail + "gmailUserEmailId" + "is -->" + userPhotoUri);
            Log.e("information", "using Gmail is > " + gmailId + " " + gmailName + gmailEmail + userPhotoUri);
            if (AppUtils.isNetworkAvailable()) {
                Log.e("LoginActivity", "onCreate: getDeviceUniqueID" + getDeviceId(LoginActivity.this));
                Log.e("LoginActivity", "onCreate: getIMEI" + getImei());
                // On API levels above P (28) imei is set to none directly. Below that getImei is
                // used, which also returns none.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imei = "none";
                } else {
                    imei = getImei();
                }
                androidId = getDeviceId(LoginActivity.this);
                // apply updates memory at once, so the getString calls below already see these
                // values even though the disk write happens later.
                final SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                editor.putString("str_imei", imei);
                editor.putString("str_androidid", androidId);
                editor.putString("str_gtokan", token);
                editor.putString("str_name", displayName);
                editor.putString("str_email", email);
                editor.putString("str_imgur", photoUrl);
                editor.apply();


                if (AppUtils.isNetworkAvailable()) {
                    SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

                    requestParams.put("first_name", prefs.getString("str_name", ""));
                    requestParams.put("email", prefs.getString("str_email", ""));
                    requestParams.put("phone", prefs.getString("", ""));
                    requestParams.put("_token", prefs.getString("str_gtokan", ""));
                    requestParams.put("_imei", prefs.getString("str_imei", ""));
                    requestParams.put("_android_id", prefs.getString("str_androidid", ""));
                    requestParams.put("gender", prefs.getString(displayName, ""));
                    requestParams.put("address", prefs.getString(displayName, ""));
                    requestParams.put("gcm_token", prefs.getString("GCM_TOKEN", ""));
                    requestParams.put("cbsc_reg_", "");
                    requestParams.put("Build_MODEL", Build.MODEL);
                    // Falls back to a fixed string when the radio version is null or empty.
                    requestParams.put("Build_SERIAL", Build.getRadioVersion() == null || Build.getRadioVersion().equals("") ? "1234567890" : Build.getRadioVersion());
                    requestParams.put("Build_BRAND", Build.BRAND);
                    // Joins all these Build fields into one labelled string, which is sent as
                    // DEVICE_INFO.
                    requestParams.put("DEVICE_INFO", " Build.BOARD:" + Build.BOARD
                            + " Build.BRAND: " + Build.BRAND
                            + " Build.DEVICE:  " + Build.DEVICE
                            + " Build.DISPLAY:  " + Build.DISPLAY
                            + " Build.HOST :  " + Build.HOST
                            + " Build.ID:  " + Build.ID
                            + " Build.MANUFACTURER: " + Build.MANUFACTURER
                            + " Build.MODEL:  " + Build.MODEL
                            + " Build.PRODUCT:  " + Build.PRODUCT
                            + " Build.TAGS: " + Build.TAGS
                            + " Build.TYPE:  " + Build.TYPE
                            + " Build.USER:  " + Build.USER
                            + " Build.BOOTLOADER:  " + Build.BOOTLOADER
                            + " Build.FINGERPRINT:  " + Build.FINGERPRINT
                            + " Build.TIME:  " + Build.TIME
                    );

                    Log.e("LoginActivity", "sendreg: requestParams" + requestParams);
                    httpClient.setResponseTimeout(30000); // 30 seconds timeout in milliseconds
                    // The reply goes to a LoginResponseHandler holding this activity.
                    RequestSender.postWithData(AppUtils.apiUrl, requestParams, new LoginResponseHandler(LoginActivity.this));
                } else {
                    Toast.makeText(LoginActivity.this, "OOps.!!! Internet Not Available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Intenet Connectivity Failure", Toast.LENGTH_SHORT).show();
            }

        } else {
            AppUtils.hideProgress();
        }
    }

    /**
     * The sign-out button ends up hidden either way. Only the sign-in layout changes: it is hidden
     * while loading and visible otherwise.
     */
    public static void setLoadingState(LoginActivity loginActivity, boolean isLoading) {
        if (isLoading) {
            loginActivity.signInLayout.setVisibility(View.GONE);
            loginActivity.signOutButton.setVisibility(View.GONE);
        } else {
            loginActivity.signInLayout.setVisibility(View.VISIBLE);
            loginActivity.signOutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult _bBridge) {
        // Only logs the failure; sign-in is not retried here.
        Log.d("LoginActivity", "onConnectionFailed:" + _bBridge);
    }

    /**
     * Returns none on every device.
     */
    public String getImei() {
        return "none";
    }

    /**
     * Reads ANDROID_ID from secure settings; this value is stored and sent to the backend as the
     * device identifier.
     */
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * On KITKAT and later it clears all of this app's data through ActivityManager; before that it
     * runs the pm clear shell command for the package. Any exception is printed and otherwise
     * ignored.
     */
    public final void clearAppData() {
        try {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {
                String packageName = getApplicationContext().getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raw account values from the last successful sign-in; userPhotoUri may be null.
     */
    public String gmailId;
    public String gmailName;
    public String gmailEmail;
    public Uri userPhotoUri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with showProgress in onStart, so the indicator does not stay up once the activity
        // is hidden.
        AppUtils.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideProgress();

    }


}

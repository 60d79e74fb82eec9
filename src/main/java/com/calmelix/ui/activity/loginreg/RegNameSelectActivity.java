/*
 * Gathers a learner's registration details (name, mobile, birthday, gender, address and a type,
 * course and module choice) and posts them to the app's API. onCreate checks connectivity, builds
 * a Google sign-in client, wires the views and validators, and, unless two stored flags show setup
 * is already done, requests the list of types; onTypesLoaded then picks the first type and
 * requests its courses. The course and module lists are shown through setupCoursesSpinner and
 * setupModulesSpinner, and the chosen ids are kept in the public fields typeId, courseId and
 * moduleId, which the submit handler reads. onStart tries a silent Google sign-in and, on success,
 * prefills the name and email.
 */
package com.calmelix.ui.activity.loginreg;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.CircleImageView;
import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.Utility.widgets.AppToolBar;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import app.model2.CourseInfo;
import app.model2.ModuleBrief;
import app.model2.TypeInfo;
import app.ui.effects.AvatarPickerDialog;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.util.RequestSender;
import app.login.callbacks.CourseResponseHandler;
import app.login.callbacks.CourseSpinnerListener;
import app.login.callbacks.CourseTypeResponseHandler;
import app.login.callbacks.ModuleSpinnerListener;
import app.login.callbacks.RegNameScrollListener;
import app.login.callbacks.SubmitDetailsResponseHandler;
import app.dashboard.adapters.AvatarAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.angmarch.views.NiceSpinner;

/**
 * Acts as click listener for the avatar edit icon, connectivity listener, Google API failure
 * listener and avatar-pick listener. Its fields are public, so handler and listener objects built
 * with this activity can read and set them.
 */
public class RegNameSelectActivity extends AppCompatActivity implements View.OnClickListener, InternetConnectionReceiver.ConnectionListener, GoogleApiClient.OnConnectionFailedListener, AvatarAdapter.AvatarSelectListener {

    public ObservableScrollView scrollView;
    public InternetConnectionReceiver internetReceiver;
    public CircleImageView avatarImage;

    /**
     * Built in onCreate, which runs before onStart uses it for the silent sign-in, so it is set by
     * then.
     */
    public GoogleApiClient googleApiClient;

    public AppToolBar toolbar;
    public AppToolBar.Builder toolbarHelper;

    public RadioGroup genderGroup;
    public ImageView editAvatarImage;
    public EditText firstNameField;
    public EditText emailField;
    public EditText mobileField;
    public EditText addressField;
    public EditText address1Field;
    public EditText birthdayField;
    public Spinner courseSpinner,modulesSpinner;
    public NiceSpinner typeSpinner;
    public FrameLayout submitLayout;

    public ArrayList<TypeInfo> types = new ArrayList<>();
    public ArrayList<CourseInfo> courses = new ArrayList<>();
    public ArrayList<ModuleBrief> modules = new ArrayList<>();

    /**
     * Current selection, where an empty string means nothing chosen. onTypesLoaded sets typeId and
     * typeName to the first type. The submit handler refuses to send while moduleId, courseId or
     * typeId is null or empty.
     */
    public String typeId = "",typeName="",courseId="",courseName="",moduleId="",moduleName="";


    /**
     * Kept so onAvatarSelected can dismiss it; each tap on the edit icon replaces it with a new
     * dialog.
     */
    public AvatarPickerDialog avatarDialog;
    /**
     * Set from the Google account in handleSignInResult; it is null when the account has no photo.
     */
    public Uri photoUri;


    public AwesomeValidation validation;

    /**
     * Taken from the intent extra "isfromdashboard". When true, the spinner setups preselect the
     * course and module names stored in preferences.
     */
    public boolean isFromDashboard = false;

    /**
     * Holds the birthday picked in the date dialog. It starts at the current time, so the first
     * picker opens on today and later ones reopen on the last choice.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Its onReceive does nothing; onDestroy passes it to unregisterReceiver inside a try whose
     * exceptions are ignored.
     */
    public BroadcastReceiver placeholderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    /**
     * Uses the same "dd/MM/yyyy" pattern the birthday validator parses, with Locale.US so digits
     * stay ASCII. For example, day 5 of the third month of year 2010 becomes "05/03/2010".
     */
    public final void setBirthdayText() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        birthdayField.setText(sdf.format(calendar.getTime()));
    }
    /**
     * Holds "Male", "Female" or "" when unset. The radio listener updates it, and submit sets it
     * again from the checked button.
     */
    public String gender = "";

    /**
     * One parameter set per request. Each is replaced by a fresh instance before being filled, so
     * keys from an earlier request are not carried into the next.
     */
    public RequestParams getTypesParams = new RequestParams();
    public RequestParams getCoursesParams = new RequestParams();
    public RequestParams signInParams = new RequestParams();
    public RequestParams submitParams = new RequestParams();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isFromDashboard = getIntent().getBooleanExtra("isfromdashboard", false);
        Log.e("RegNameSelectActivity", "onCreate: "+isFromDashboard );
        // Registers with the application singleton so connectivity changes reach
        // onConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);

        internetReceiver = new InternetConnectionReceiver();

        // Being offline here opens the no-internet screen, but setup of this activity still
        // continues below it.
        if (!InternetConnectionReceiver.isConnected()) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }

        // A registration failure is swallowed, which leaves onConnectionChanged and the
        // connectivity checks in onResume as the remaining triggers.
        try {
            // Any exception from registration is swallowed.
            if (internetReceiver != null) {
                registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Exception e) {
        }

        // Must come before the findViewById calls below, which return views from this layout.
        setContentView(R.layout.activity_reg_name_select);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getApplicationContext());
        // Auto-manage ties connecting and disconnecting the client to this activity's lifecycle.
        // Unresolved connection errors go to onConnectionFailed, since this activity is passed as
        // the listener.
        builder.enableAutoManage(this, this);
        GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Without requesting email, acct.getEmail() in handleSignInResult would not carry the
        // address.
        signInOptionsBuilder.requestEmail();
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptionsBuilder.build());
        googleApiClient = builder.build();

        scrollView = (ObservableScrollView) findViewById(R.id.home_scroll_view);
        avatarImage = (CircleImageView) findViewById(R.id.profileic);

        toolbar = (AppToolBar) findViewById(R.id.appToolbar);

        RelativeLayout header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        ImageView header_image = (ImageView) findViewById(R.id.header_image);


        genderGroup = (RadioGroup) findViewById(R.id.radioSex);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both branches of each case leave gender equal to the label of the checked
                // button. An id other than the two gender buttons leaves gender unchanged.
                switch (i){
                    case R.id.gen_male:
                        if(gender.equals("")){
                            gender = "Male";
                        }else{
                            gender = "";
                            gender = "Male";
                        }
                        break;

                    case R.id.gen_female:
                        if(gender.equals("")){
                            gender = "Female";
                        }else{
                            gender = "";
                            gender = "Female";
                        }
                        break;
                }
            }
        });

        // On large screens the description block is sized to its content and its margins are
        // removed.
        if(MyApplication.getLargeScreen()){
            LinearLayout desc_layout = (LinearLayout) findViewById(R.id.desc_layout);
            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) desc_layout.getLayoutParams();
            layout_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layout_params.setMargins(0,0,0,0);
            desc_layout.setLayoutParams(layout_params);
        }

        //ToolBar
        toolbarHelper = new AppToolBar.Builder(toolbar, this);
        // The secondary toolbar is GONE when the main toolbar layout is visible, and otherwise
        // INVISIBLE, which still keeps its space in the layout.
        if (toolbarHelper.toolbar.mainLayout.getVisibility() == View.VISIBLE) {
            AppToolBar.getSecondaryToolbar(toolbarHelper.toolbar).setVisibility(View.GONE);
        } else {
            AppToolBar.getSecondaryToolbar(toolbarHelper.toolbar).setVisibility(View.INVISIBLE);
        }
        toolbarHelper.setTitle("Registration", R.color.Black);
        toolbarHelper.setBackEnabled(true);

        setupScrollToolbar(scrollView, toolbar);


        // Added alongside the fade listener set by setupScrollToolbar, through the
        // ObservableScrollView's own listener mechanism rather than setOnScrollChangeListener.
        scrollView.addScrollListener(new RegNameScrollListener(this));

        //Validation
        validation = new AwesomeValidation(ValidationStyle.BASIC);

        // Lifts every thread-policy check for the calling main thread, so disk or network work
        // done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Shows the default avatar cropped to a circle, with profileic displayed until the image
        // loads.
        RequestBuilder<Drawable> drawableRequestBuilder2 = Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.avatar2));
        drawableRequestBuilder2.apply(RequestOptions.circleCropTransform());
        drawableRequestBuilder2.apply(new RequestOptions().placeholder(R.drawable.profileic));
        drawableRequestBuilder2.into(avatarImage);

        ///TYPE,CORSE,MODULES SPINNER
        typeSpinner = (NiceSpinner) findViewById(R.id.spinnertype);
        courseSpinner = (Spinner) findViewById(R.id.spinnercourse);
        modulesSpinner = (Spinner)findViewById(R.id.spinnermodules);


        birthdayField = (EditText) findViewById(R.id.et_birthday);
        firstNameField = (EditText) findViewById(R.id.et_fname);
        // Touching the name field re-enables it and resets the soft-input mode. Returning false
        // lets the EditText still take the touch for focus and cursor placement.
        firstNameField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                firstNameField.setEnabled(true);
                firstNameField.requestLayout();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

                return false;
            }
        });
        emailField = (EditText) findViewById(R.id.et_email);
        mobileField = (EditText) findViewById(R.id.et_mobile);
        addressField = (EditText) findViewById(R.id.et_address);
        address1Field = (EditText) findViewById(R.id.et_address1);
        address1Field.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                address1Field.requestLayout();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

                return false;
            }
        });
        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored without
        // adjustment.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setBirthdayText();
            }
        };
        // On release, opens the picker seeded with calendar's current year, month and day.
        birthdayField.setOnTouchListener(new BounceTouchListener() {
            @Override
            public void onRelease() {
                new DatePickerDialog(RegNameSelectActivity.this, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        submitLayout = (FrameLayout) findViewById(R.id.btnsubmit);
        editAvatarImage = (ImageView) findViewById(R.id.img_editavatar);
        editAvatarImage.setOnClickListener(this);
        // Only ASCII letters and whitespace pass, so a name containing a hyphen, apostrophe or
        // digit fails.
        validation.addValidation(this, R.id.et_fname, "[a-zA-Z\\s]+", R.string.errorfname);
        // Allows an optional leading "+" with digits, then digits, spaces, parentheses and
        // hyphens. Because of the trailing "*", an empty field also passes, and the submit handler
        // rejects empty input separately.
        validation.addValidation(this, R.id.et_mobile, "(^\\+\\d+)?[0-9\\s()-]*", R.string.errormobilw);
        validation.addValidation(this, R.id.et_birthday, new SimpleCustomValidation() {
            // Valid only if the user is at least 8 years old
            @Override
            public boolean compare(String dob) {
                try {
                    Calendar c = Calendar.getInstance();
                    Calendar c_birth = Calendar.getInstance();

                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date mDate = format.parse(dob);

                    c_birth.setTime(mDate);

                    // Compares years first, then months, then days. If the year difference is 9 or
                    // more, the rule passes whatever the month. If the difference is exactly 8 and
                    // the month is the same, today's day must be at least the birth day: birth day
                    // 15 with today 14 fails, and 15 with 15 passes. Unparseable text falls
                    // through to false.
                    int age = c.get(Calendar.YEAR) - c_birth.get(Calendar.YEAR);
                    if (age > 8) {
                        return true;
                    } else if (age == 8) {
                        int currentMonth = c.get(Calendar.MONTH);
                        int birthMonth = c_birth.get(Calendar.MONTH);
                        if (currentMonth > birthMonth) {
                            return true;
                        } else if (currentMonth == birthMonth) {
                            int currentDate = c.get(Calendar.DAY_OF_MONTH);
                            int birthDate = c_birth.get(Calendar.DAY_OF_MONTH);
                            if (currentDate >= birthDate) {
                                return true;
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }, R.string.errorBirth);

        submitLayout.setOnTouchListener(new BounceTouchListener() {
            @Override
            public void onRelease() {

                // The manual checks run only after all field rules pass, in the order gender,
                // mobile, module, course, type. The first failure focuses its view and returns
                // without sending.
                if (validation.validate()) {

                    // Gender is read again from the checked button, so submit always uses the
                    // current radio state.
                    if(genderGroup.getCheckedRadioButtonId() == R.id.gen_male){
                        gender = "Male";
                    }else if(genderGroup.getCheckedRadioButtonId() == R.id.gen_female){
                        gender = "Female";
                    }else{
                        genderGroup.requestFocus();
                        Toast.makeText(MyApplication.getInstance(), "Please Select Gender !!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String mobileText = mobileField.getText().toString().trim();

                    // After trimming, the number must be exactly 10 characters and match
                    // Patterns.PHONE. A 10-digit number passes, while "+919876543210" has 13
                    // characters and fails.
                    if (mobileText.isEmpty() || (!TextUtils.isEmpty(mobileText) && !Patterns.PHONE.matcher(mobileText).matches()) || mobileText.length() < 10 || mobileText.length() > 10) {
                        mobileField.requestFocus();
                        mobileField.setError("Please Enter Your Valid Mobile NO.");
                        return;
                    }
                    // Because module is checked before course, with nothing chosen the module
                    // message appears first.
                    if (moduleId == null || moduleId.equals("")) {
                        modulesSpinner.requestFocus();
                        Toast.makeText(RegNameSelectActivity.this,"Please Select Modules",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (courseId == null || courseId.equals("")) {
                        courseSpinner.requestFocus();
                        Toast.makeText(RegNameSelectActivity.this,"Please Select Course",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A missing type only moves focus, with no message.
                    if (typeId == null || typeId.equals("")){
                        typeSpinner.requestFocus();
                        return;
                    }

                    SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

                    //Request Parameters
                    if (submitParams != null) {
                        // A fresh instance is created so that no keys from a previous attempt
                        // remain.
                        submitParams = new RequestParams();

                    }
                    submitParams.put("submitdetails", "");
                    submitParams.put("firstname", firstNameField.getText().toString().trim());
                    submitParams.put("mobileno", mobileField.getText().toString().trim());
                    submitParams.put("birthday", birthdayField.getText().toString().trim());
                    submitParams.put("gender", gender);
                    submitParams.put("address", addressField.getText().toString().trim());
                    submitParams.put("types", typeId);
                    submitParams.put("cource",courseId);
                    submitParams.put("module",moduleId);

                    // The email is taken from preferences rather than the email field. With loopj
                    // RequestParams, add appends a value under the key, whereas put replaces it.
                    submitParams.add("email", sharedPreferences.getString("str_email", ""));
                    submitParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
                    submitParams.add("_imei", sharedPreferences.getString("str_imei", ""));

                    Log.e("RegNameSelectActivity", "SubmitDetails: " + submitParams);

                    // The reply goes to SubmitDetailsResponseHandler, which is given this
                    // activity.
                    RequestSender.postWithData(AppUtils.apiUrl, submitParams, new SubmitDetailsResponseHandler(RegNameSelectActivity.this));
                }
            }
        });

        // When both flags are true, the user goes straight to the dashboard and this activity
        // finishes, so no type or course request is made.
        if (sharedPreferences.getBoolean("issubadded", false) && sharedPreferences.getBoolean("istypeselected", false)) {

            startActivity(new Intent(RegNameSelectActivity.this, DashBoardActivity.class));
            finish();

        } else {
            // Offline, nothing is requested and the spinners stay empty; onResume then opens the
            // no-internet screen.
            if(AppUtils.isNetworkAvailable()){

                final SharedPreferences sharedPreferences1 = getSharedPreferences("prefs", Context.MODE_PRIVATE);

                if (getTypesParams != null) {
                    //Clearing Previous RequestParams
                    getTypesParams = new RequestParams();
                }

                getTypesParams.put("get_type", "");
                getTypesParams.add("email", sharedPreferences1.getString("str_email", ""));
                getTypesParams.add("_android_id", sharedPreferences1.getString("str_androidid", ""));
                getTypesParams.add("_imei", sharedPreferences1.getString("str_imei", ""));


                // CourseTypeResponseHandler receives the reply for this activity; onTypesLoaded is
                // static and takes the activity as a parameter.
                RequestSender.postWithData(AppUtils.apiUrl, getTypesParams, new CourseTypeResponseHandler(RegNameSelectActivity.this));

            }
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from either unregister call are ignored, for example when registration in
        // onCreate failed.
        super.onDestroy();
        try {
            if (internetReceiver != null) {
                unregisterReceiver(internetReceiver);
            }
            unregisterReceiver(placeholderReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Returning from the no-internet screen while still offline opens it
        // again.
        if (!AppUtils.isNetworkAvailable()) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }
    }

    //Sign With Google
    @Override
    public void onStart() {
        super.onStart();
        GoogleSignInApi signInApi = Auth.GoogleSignInApi;
        // Tries the cached Google account without showing any UI.
        OptionalPendingResult<GoogleSignInResult> opr = signInApi.silentSignIn(googleApiClient);
        // The cached path and the asynchronous path both end in handleSignInResult; the
        // asynchronous one goes through the static wrapper.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the result is available instantly.
            Log.e("RegNameSelectActivity", "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the sign-in result asynchronously.
            Log.e("RegNameSelectActivity", "onStart: 55");
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result signInResult) {
                    GoogleSignInResult googleSignInResult = (GoogleSignInResult) signInResult;
                    handleSignInResultStatic(RegNameSelectActivity.this, googleSignInResult);
                }

            };
            opr.setResultCallback(callback);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_editavatar) {

            // The adapter is given this activity as its AvatarSelectListener, so a pick reaches
            // onAvatarSelected.
            final AvatarAdapter adapter = new AvatarAdapter(AppUtils.avatarIcons, this);
            avatarDialog = new AvatarPickerDialog(this, adapter);
            // custom dialog
            avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            avatarDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            // The current window attributes are copied first, so only size and gravity change and
            // the others keep their values.
            lp.copyFrom(avatarDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            avatarDialog.getWindow().setAttributes(lp);
            avatarDialog.show();
            // Tapping outside does not close the dialog; onAvatarSelected dismisses it after a
            // pick.
            avatarDialog.setCanceledOnTouchOutside(false);

        }
    }


    /**
     * Builds the list of type names, which is only logged, then takes the first type as the
     * selection and requests its courses. objects must not be empty: get(0) throws on an empty
     * list.
     */
    public static void onTypesLoaded(RegNameSelectActivity activity, ArrayList<TypeInfo> objects) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        final List<String> dataset = new ArrayList<>();
        for (int i = 0; i <= objects.size() - 1; i++) {
            dataset.add(objects.get(i).typeName);

        }

        Log.e("RegNameSelectActivity", "setSpinerforType: " + Arrays.toString(dataset.toArray()));

        activity.typeId = objects.get(0).getTypeId();
        activity.typeName = objects.get(0).typeName;
        String typeId = activity.typeId;

        final SharedPreferences sharedPreferences1 = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        if (activity.getCoursesParams != null) {
            //Clearing Previous RequestParams
            activity.getCoursesParams = new RequestParams();
        }


        activity.getCoursesParams.put("getcourses", "");
        activity.getCoursesParams.put("set_typeid", typeId);

        activity.getCoursesParams.add("email", sharedPreferences1.getString("str_email", ""));
        activity.getCoursesParams.add("_android_id", sharedPreferences1.getString("str_androidid", ""));
        activity.getCoursesParams.add("_imei", sharedPreferences1.getString("str_imei", ""));

        RequestSender.postWithData(AppUtils.apiUrl, activity.getCoursesParams, new CourseResponseHandler(activity));

    }

    /**
     * The prompt sits at index 0, so spinner position p greater than 0 corresponds to
     * objects.get(p - 1). CourseSpinnerListener is given the raw list.
     */
    public final void setupCoursesSpinner(ArrayList<CourseInfo> objects) {

        final SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        final List<String> dataset = new ArrayList<>();
        dataset.add("Select Courses:-");
        for (int i = 0; i <= objects.size() - 1; i++) {
            dataset.add(objects.get(i).courseName);

        }
        Log.e("RegNameSelectActivity", "setSpinerforCourses: " + Arrays.toString(dataset.toArray()));

       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, dataset);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        courseSpinner.setAdapter(adapter);
        //if Clicked Fro DashBoard
        if (isFromDashboard) {
            Log.e("RegNameSelectActivity", "setSpinerforCourses: frm das");
            for (int j = 0; j <= dataset.size() - 1; j++) {
                Log.e("RegNameSelectActivity", "setSpinerforCourses: frm das 1.0:" + dataset.get(j));
                Log.e("RegNameSelectActivity", "setSpinerforCourses: frm das 1.1:" + sharedPreferences.getString("str_coursename", ""));
                if (dataset.get(j).equals(sharedPreferences.getString("str_coursename", " "))) {
                    courseSpinner.setSelection(j);

                }

            }

        }

        courseSpinner.setOnItemSelectedListener(new CourseSpinnerListener(this,objects));
    }


    /**
     * A null or empty list returns without setting an adapter or listener, so the spinner keeps
     * whatever it showed before. Any exception during setup is logged and setup stops.
     */
    public final void setupModulesSpinner(ArrayList<ModuleBrief> objects) {
        List<String> dataset = new ArrayList<>();
        dataset.add("Select Modules:-");
        if (objects != null) {
            try {
                if (objects.size() != 0) {
                    for (int i = 0; i <= objects.size() - 1; i++) {
                        dataset.add(objects.get(i).moduleName);

                    }

                    final SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);

                    Log.e("RegNameSelectActivity", "setSpinerforCourses: " + Arrays.toString(dataset.toArray()));

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, dataset);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

                    modulesSpinner.setAdapter(adapter);

                    //if Clicked Fro DashBoard

                    if (isFromDashboard) {
                        Log.e("RegNameSelectActivity", "setSpinerforCourses: frm das");
                        for (int j = 0; j <= dataset.size() - 1; j++) {
                            Log.e("RegNameSelectActivity", "setSpinerforModules: frm das 1.0:" + dataset.get(j));
                            Log.e("RegNameSelectActivity", "setSpinerforModules: frm das 1.1:" + sharedPreferences.getString("str_modulesname", ""));
                            // As with courses, the stored module name is matched by exact text,
                            // and the last match wins.
                            if (dataset.get(j).equals(sharedPreferences.getString("str_modulesname", " "))) {
                                modulesSpinner.setSelection(j);

                            }
                        }
                    }

                    modulesSpinner.setOnItemSelectedListener(new ModuleSpinnerListener(this,objects));
                }

            } catch (Exception e) {
                Log.e("RegNameSelectActivity", "setSpinerforModules: catch" + e.getMessage());
            }
        }
    }

    @Override
    public void onAvatarSelected(int avatar) {

        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("avatarimg", avatar);
        editor.apply();

        // apply() updates the in-memory preferences at once, so this read returns the avatar just
        // stored; avatar2 is the fallback when no value is set.
        RequestBuilder<Drawable> drawableRequestBuilder2 = Glide.with(getApplicationContext()).load(Integer.valueOf(sharedPreferences.getInt("avatarimg",R.drawable.avatar2)));
        drawableRequestBuilder2.apply(RequestOptions.circleCropTransform());
        drawableRequestBuilder2.apply(new RequestOptions().placeholder(R.drawable.profileic));
        drawableRequestBuilder2.into(avatarImage);


        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // Only a loss of connection is acted on; regaining it does nothing here.
        if (!isConnected) {
            startActivity(new Intent(this, NoInternetConnectionActivity.class));
        }
    }


    /**
     * Fades the toolbar background linearly from transparent to opaque across the threshold
     * distance. For example, with a threshold of 200 px and scrollY of 100, alpha is (255 / 200) ×
     * 100 = 127.5, truncated to 127. Scrolling past the threshold gives 255, and a negative
     * scrollY gives 0.
     */
    public void setupScrollToolbar(NestedScrollView scrollView, final AppToolBar toolbar) {
        // getDimension returns the dimension in pixels for this screen, truncated here to int.
        final int visibleScrollYThreshold = (int) getResources().getDimension(R.dimen.scroll_toolbar_height);
        // A null scroll view gets no listener, and the toolbar background stays as it was.
        if (scrollView != null) {

            NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int alpha = 0;
                    if (scrollY > visibleScrollYThreshold) {
                        alpha = 255;
                    } else if (scrollY < 0) {
                        alpha = 0;
                    } else {
                        alpha = (int) ((255d / (double) visibleScrollYThreshold) * scrollY);
                    }
                    toolbar.setBackgroundAlpha(alpha);
                }
            };
            scrollView.setOnScrollChangeListener(onScrollChangeListener);

        }
    }

    public final void handleSignInResult(GoogleSignInResult result) {
        Log.e("&&&s", "handleSignInResult:" + result.isSuccess());

        // Only when result.isSuccess() is true is the form filled: the name stays editable, the email is
        // locked to the account, and mobile and address are cleared for fresh entry.
        if (result.isSuccess()) {

            final GoogleSignInAccount acct = result.getSignInAccount();
            //Get User Image
            photoUri = acct.getPhotoUrl();
            firstNameField.setText(acct.getDisplayName());
            firstNameField.setEnabled(true);

            emailField.setText(acct.getEmail());

            // Disabling the field stops the user editing the signed-in address.
            emailField.setEnabled(false);

            mobileField.setText("");
            addressField.setText("");
            if (acct.getPhotoUrl() != null) {
                final String personPhotoUrl = acct.getPhotoUrl().toString();
            }


            Log.e("gmailUserPhoto", "is -->" + photoUri);
            Log.e("information", "using Gmail is > " + photoUri);
            // Only logs or shows a toast; no request is sent here.
            if (AppUtils.isNetworkAvailable()) {
                Log.e("SignUp gmail", "Hit API..........................");

            } else {
                Toast.makeText(RegNameSelectActivity.this, "Intenet Connectivity Failure", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Static entry point used by the asynchronous sign-in callback in onStart; it has the same
     * effect as calling handleSignInResult on the activity.
     */
    public static void handleSignInResultStatic(RegNameSelectActivity activity, GoogleSignInResult result){
        activity.handleSignInResult(result);
    }

}

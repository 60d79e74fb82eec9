/*
 * Runs a profile-editing screen that shows a blocking progress dialog, requests the user's config,
 * and then fills three linked pickers, type then course then module, from server responses before
 * posting the form. Each step rebuilds a RequestParams field from the "prefs" identity values and
 * posts it to AppUtils.apiUrl. Some responses go to handler classes that receive this activity, so
 * the public selection fields, lists and dialog are shared with them. setupTypeSpinner asks for
 * courses, setupCourseSpinner asks for modules, and loadModules fills the module spinner. The
 * submit click checks gender, mobile number and the three selected ids before sending anything.
 */
package com.calmelix.ui.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.model2.CourseInfo;
import app.model2.ModuleBrief;
import app.model2.TypeInfo;
import app.model2.UserConfig;
import app.notification.model.TopicData;
import app.ui.effects.AvatarPickerDialog;
import app.util.AppUtils;
import app.util.RequestSender;
import app.quiz.callbacks.ProfileScrollListener;
import app.profile.callbacks.AppConfigHandler;
import app.profile.callbacks.BackClickListener;
import app.profile.callbacks.CourseLoadHandler;
import app.profile.callbacks.CourseSpinnerListener;
import app.profile.callbacks.CourseTypeHandler;
import app.profile.callbacks.ModuleSpinnerListener;
import app.profile.callbacks.SubmitDetailsHandler;
import app.profile.callbacks.TopicsResultListener;
import app.dashboard.adapters.AvatarAdapter;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.Utility.widgets.AppToolBar;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public so the separate callback classes, which are given this instance, can read
 * and update the selections, lists and progress dialog.
 */
public class ProfilePagerActivity extends AppCompatActivity implements View.OnClickListener,AvatarAdapter.AvatarSelectListener {
    public static final String TAG = ProfilePagerActivity.class.getSimpleName();
    public AppCompatEditText firstNameInput, emailInput,mobileInput,birthdayInput,addressInput;
    public View submitButton;
    public NiceSpinner typeSpinner;
    public Spinner courseSpinner,moduleSpinner;
    public AppToolBar toolbar;
    public ImageView profileImage, editAvatarButton;
    /**
     * Starts at 0, so the first back press can never fall inside the 2000 ms window and always
     * shows the toast.
     */
    public long lastBackPressTime;
    public TextView userNameText, currentModuleText;
    public ArrayList<TopicData> topicList = new ArrayList<>();
    public ObservableScrollView scrollView;
    public AppToolBar.Builder toolbarBuilder;
    public String previousId = "",previousName="";
    public boolean learnMode = false;
    public RadioGroup genderGroup;
    /**
     * Kept in step with the checked radio button by the listener in onCreate; submission reads
     * genderValue instead.
     */
    public String selectedGender = "";
    /**
     * Each request has its own params field, and each is rebuilt before use so that keys from an
     * earlier request never carry over.
     */
    public RequestParams   configParams = new RequestParams();
    /**
     * While true, setupCourseSpinner and setupModuleSpinner preselect the entry whose text equals
     * the name saved in prefs.
     */
    public boolean  isInitialLoad=true;
    /**
     * Only the first entry is read, by unsubscribeFromTopics.
     */
    public ArrayList<UserConfig> userConfigs = new ArrayList<>();
    /**
     * Holds the date that updateBirthdayField writes into the birthday field.
     */
    public final Calendar calendar =Calendar.getInstance();
    public RequestParams typeParams=new RequestParams();
    public RequestParams courseParams=new RequestParams();
    public RequestParams moduleParams=new RequestParams();
    public RequestParams submitParams=new RequestParams();
    public ArrayList<TypeInfo> typeList=new ArrayList<>();
    public ArrayList<CourseInfo> courseList=new ArrayList<>();
    public ArrayList<ModuleBrief> moduleList=new ArrayList<>();
    public Dialog progressDialog;
    public AvatarPickerDialog avatarDialog;
    /**
     * The three ids must all be non-empty before submit sends anything; selectedModuleId can also
     * become null when the server reports no modules.
     */
    public String selectedTypeId="";
    public String selectedTypeName="";
    public String selectedCourseId="";
    public String selectedCourseName="";
    public String selectedModuleId="";
    public String selectedModuleName="";
    public String genderValue="";
    /**
     * Unsubscribes from each topic in the first UserConfig, but only while the "issubscribed" flag
     * in prefs is true; otherwise it does nothing.
     */
    public static void unsubscribeFromTopics(ProfilePagerActivity modelProfilePagerActivity)
    {

        SharedPreferences prefs = modelProfilePagerActivity.getSharedPreferences("prefs", MODE_PRIVATE );


        // With no configs, or with no topics below, the method returns without touching Firebase
        // or prefs.
        if (modelProfilePagerActivity.userConfigs == null || modelProfilePagerActivity.userConfigs.size() == 0)
        {
        }
        else
            {
            UserConfig modelUserConfig = modelProfilePagerActivity.userConfigs.get(0);



            if (modelUserConfig.modelTopics == null || modelUserConfig.modelTopics.size() == 0) {
            } else {
                // The flag defaults to false, so unsubscribing happens only after something has
                // stored true.
                boolean isUnsubscribed = prefs.getBoolean("issubscribed",false);
                if (isUnsubscribed)
                {
                    Log.e(TAG, "INIT_TOPICS: modelUserConfig:" + modelUserConfig.toString());
                    try {
                        for (int i = 0; i < modelUserConfig.modelTopics.size(); i++) {
                            Log.e(TAG, "INIT_TOPICS: gettopics:" + modelUserConfig.modelTopics.get(i).topicName);
                            String topic_name = modelUserConfig.modelTopics.get(i).topicName;
                            // Only the part of each topic name after its first eight characters is
                            // passed. A shorter or null name throws, the catch logs it, and the
                            // remaining topics are skipped.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic_name.substring(8)).addOnCompleteListener(new TopicsResultListener(modelProfilePagerActivity));
                            // The flag is cleared inside the loop, so it is already false after
                            // the first topic even if a later topic fails.
                            SharedPreferences.Editor write = prefs.edit();
                            write.putBoolean("issubscribed", false);
                            write.apply();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "INIT_TOPICS: catchL" + e.getMessage());
                    }
                }
            }

        }
    }
    /**
     * Posts the user-type request; CourseLoadHandler receives the activity to handle the response.
     */
    public static void fetchUserTypes(ProfilePagerActivity modelProfilePagerActivity)
    {
        SharedPreferences modelSharedPreferences= modelProfilePagerActivity.getSharedPreferences("prefs", MODE_PRIVATE );


        // Rebuilding the params stops repeated calls from adding the same keys again to one
        // request.
        if (modelProfilePagerActivity.typeParams!=null)
        {
            modelProfilePagerActivity.typeParams=new RequestParams();
        }

        modelProfilePagerActivity.typeParams.put("get_type", "");
        // Missing identity values are sent as empty strings rather than left out.
        modelProfilePagerActivity.typeParams.add("email", modelSharedPreferences.getString("str_email",""));
        modelProfilePagerActivity.typeParams.add("_android_id", modelSharedPreferences.getString("str_androidid",""));
        modelProfilePagerActivity.typeParams.add("_imei", modelSharedPreferences.getString("str_imei",""));
        RequestSender.postWithData(AppUtils.apiUrl,modelProfilePagerActivity.typeParams,new CourseLoadHandler(modelProfilePagerActivity));
    }
    /**
     * Only a focused view can supply the window token, so with nothing focused the keyboard is
     * left alone.
     */
    public void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService( this.INPUT_METHOD_SERVICE );

        View view = ProfilePagerActivity.this.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), inputMethodManager.HIDE_NOT_ALWAYS );
        }
    }
    public final void updateBirthdayField()
    {
        // Locale.US keeps the digits ASCII. For example, 5 March 2001 becomes "05/03/2001", and
        // submit sends that same text as "birthday".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        birthdayInput.setText(sdf.format(calendar.getTime()));
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order matters: show the dialog, bind the views, set up the toolbar, then start the
        // config request, whose handler builds on the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent intent = getIntent();
        // Both extras are null when the caller did not supply them; they are only logged here.
        previousId=intent.getStringExtra("previd");
        previousName=intent.getStringExtra("prename");
        intent.getStringExtra("isfrom");
        intent.getStringExtra("startcolor");
        intent.getStringExtra("lastcolor");
        intent.getStringExtra("background");
        learnMode=intent.getBooleanExtra("islearn",false);
        intent.getBooleanExtra("issyllabus",false);
        intent.getStringExtra("resourceid");
        Log.e(TAG, "onCreate: previd:" + previousId);
        Log.e(TAG, "onCreate: prename:" + previousName);
        Log.e(TAG, "onCreate: islearn:" + learnMode);

        // The dialog cannot be cancelled by the user. It stays up until a response handler
        // dismisses it, or until no network is found below.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.download_via_url);
            progressDialog.setCancelable(false);
            SpinKitView dialog_text = (SpinKitView) progressDialog.findViewById(R.id.spin_kit);
        }
        // Shown before any request starts, so the screen is blocked until a response path
        // dismisses it.
        progressDialog.show();


        userNameText = (TextView) findViewById(R.id.txtuserfname);
        editAvatarButton = (ImageView) findViewById(R.id.img_editavatar);
        editAvatarButton.setOnClickListener(this);
        currentModuleText = (TextView) findViewById(R.id.txtcurrentmodule);
        firstNameInput = (AppCompatEditText) findViewById(R.id.et_fname);
        emailInput = (AppCompatEditText) findViewById(R.id.et_email);
        mobileInput = (AppCompatEditText) findViewById(R.id.et_mobile);
        birthdayInput = (AppCompatEditText) findViewById(R.id.et_birthday);
        addressInput = (AppCompatEditText) findViewById(R.id.et_address);
        typeSpinner = (NiceSpinner) findViewById(R.id.spinnertype);
        submitButton = findViewById(R.id.btnsubmit);
        submitButton.setOnClickListener(this);
        courseSpinner = (Spinner) findViewById(R.id.spinnercourse);
        moduleSpinner = (Spinner) findViewById(R.id.spinnermodules);
        genderGroup = (RadioGroup) findViewById(R.id.radioSex);
        // Only the two gender ids are handled; any other checked id leaves selectedGender
        // unchanged.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.gen_male:
                        if (!selectedGender.equals("")){
                            selectedGender="";
                            selectedGender="Male";
                        }
                        else {
                            selectedGender="Male";
                        }
                        break;
                    case R.id.gen_female:
                        if (!selectedGender.equals("")){
                            selectedGender="";
                            selectedGender="Female";
                        }
                        else {
                            selectedGender="Female";
                        }
                        break;
                }
            }
        });
        int position = getIntent().getIntExtra("pos",0);

        scrollView = (ObservableScrollView) findViewById(R.id.home_scroll_view);
        toolbar = (AppToolBar) findViewById(R.id.appToolbar);
        profileImage = (ImageView) findViewById(R.id.profileic);
        TextView txtnoresources = (TextView) findViewById(R.id.txtnoresources);
        toolbarBuilder = new AppToolBar.Builder(toolbar, ProfilePagerActivity.this);
        toolbarBuilder.setTitle("Edit Profile", R.color.white);
        toolbarBuilder.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp, new BackClickListener(ProfilePagerActivity.this));

        // The scroll-change listener drives the toolbar alpha and title colour. Two further
        // listeners from classes of the same simple name in different packages are both registered
        // on the scroll view.
        setupScrollToolbar(scrollView, toolbar);
        scrollView.addScrollListener(new ProfileScrollListener(ProfilePagerActivity.this));
        scrollView.addScrollListener(new app.profile.callbacks.ProfileScrollListener(ProfilePagerActivity.this));
        // Initial toolbar alpha, computed as for a scroll offset of 8
        int toolbarHeight = (int) getResources().getDimension(R.dimen.scroll_toolbar_height);
        // For a toolbarHeight of 40 px this gives (255/40.0)*8 = 51; any height below 8 gives full
        // opacity, 255.
        toolbar.setBackgroundAlpha(8 > toolbarHeight ? 255 : (int) ((255 / (double) toolbarHeight) * 8));

        // Without a network, the dialog is closed at once and no request is made, so all three
        // pickers stay empty.
        if (AppUtils.isNetworkAvailable()) {
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE );
            if (configParams !=null) {
                configParams = new RequestParams();
            }
            configParams.put("getconfig", "");
            configParams.add("email", prefs.getString("str_email",""));
            configParams.add("_android_id", prefs.getString("str_androidid",""));
            configParams.add("_imei", prefs.getString("str_imei",""));
            Log.e(TAG, "loadData: " + configParams);
            // From here the flow continues in AppConfigHandler, which receives both the activity
            // and the prefs it used.
            RequestSender.postWithData(AppUtils.apiUrl,configParams,new AppConfigHandler(ProfilePagerActivity.this,prefs));
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // For example, a press at t=10000 ms shows the toast, and a press at t=11500 finishes
        // because 12000 > 11500. A press at t=12500 would instead show the toast again and restart
        // the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so the 2000 ms window is always measured from the latest press.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * toolbarHeight is read once and captured by the listener; a null scroll view means no
     * listener is installed.
     */
    public void setupScrollToolbar(final NestedScrollView scrollView, final AppToolBar appToolbar) {
        final int toolbarHeight = (int) getResources().getDimension(R.dimen.scroll_toolbar_height);

        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    Log.e(TAG, "onScrollChange: i2: " + scrollY);

                    // Maps the vertical offset scrollY linearly onto alpha and clamps it to
                    // 0..255. For example, with a 200 px toolbar, an offset of 100 gives
                    // (255/200)*100 = 127.5, stored as 127; any offset above 200 gives 255.
                    appToolbar.setBackgroundAlpha(scrollY > toolbarHeight ? 255 : (scrollY < 0 ? 0 : (int) ((255 / (double) toolbarHeight) * scrollY)));

                    // The white title appears only at exactly offset 0; every other offset uses
                    // the end colour.
                    if (scrollY == 0) {
                        toolbarBuilder.setTitle("Edit Profile", R.color.white);
                    } else {
                        toolbarBuilder.setTitle("Edit Profile", R.color.endcolor);
                    }
                }
            });
        }
    }
     /**
      * Asks for the modules of one course and handles the reply inline. courseid can be an empty
      * string when prefs hold no saved course.
      */
     public final void loadModules(String courseid)
    {
        final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        if (moduleParams != null) {
            moduleParams=new RequestParams();
        }
                    moduleParams.put("getmodules", "");
                    moduleParams.put("set_courseid", courseid);
                    moduleParams.add("email", prefs.getString("str_email",""));
                    moduleParams.add("_android_id", prefs.getString("str_androidid",""));
                    moduleParams.add("_imei", prefs.getString("str_imei",""));
                    Log.e(TAG, "getModules:requestParamsformodules: " + moduleParams);

                    RequestSender.postWithData(AppUtils.apiUrl, moduleParams, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                              // On a failed request the dialog is dismissed and the toast is shown;
                              // the module spinner is left as it was.
                              progressDialog.dismiss();
                              Toast.makeText(ProfilePagerActivity.this.getApplicationContext(), "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Log.e(TAG, "onSuccess: getModules " + responseString);
                            try {
                                JSONObject modelJSONObject = new JSONObject(responseString.toString());
                                // A reply without "success" shows error 2; a "success" other than
                                // the string "true" is treated as having no modules.
                                if (modelJSONObject.has("success")) {
                                    if (modelJSONObject.getString("success").equals("true")) {
                                        // A missing or non-array "MODULE" throws a JSONException,
                                        // which closes the activity below.
                                        JSONArray updates = modelJSONObject.getJSONArray("MODULE");

                                        // moduleList is emptied before AppUtils.parseModules is
                                        // given it, so the spinner shows only this course's
                                        // modules.
                                        if (!moduleList.isEmpty()) {
                                            moduleList.clear();
                                        }
                                        AppUtils.parseModules(updates, moduleList);

                                        // The dialog is dismissed inside setupModuleSpinner on
                                        // this path.
                                        setupModuleSpinner(moduleList);

                                    } else {
                                        // Clearing the adapter and setting the id to null makes
                                        // submit stop at the module check until another course
                                        // yields modules.
                                        moduleSpinner.setAdapter(null);
                                        selectedModuleId=null;
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();

                                    }
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                                // Unparseable JSON ends the screen rather than leaving the pickers
                                // half filled.
                                finish();
                            }
                        }
                    });
                }

    /**
     * Index 0 of the adapter holds a prompt, so spinner position p matches modules.get(p - 1);
     * ModuleSpinnerListener is given the raw list without the prompt.
     */
    public final void setupModuleSpinner(ArrayList modules)
    {
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select Modules:-");

        try {

            // For a null or empty list, the adapter and listener are left unchanged.
            if (modules != null && modules.size() != 0) {
                for (int i = 0; i <= modules.size() - 1; i++) {
                    spinnerArray.add(((ModuleBrief) modules.get(i)).moduleName);
                }
                SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE );
                Log.e(TAG, "setSpinerforCourses: " + Arrays.toString(spinnerArray.toArray()));


                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ProfilePagerActivity.this, R.layout.simple_spinner_item, spinnerArray);

                spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

                moduleSpinner.setAdapter(spinnerArrayAdapter);
                if (isInitialLoad) {

                    Log.e(TAG, "setSpinerforCourses: frm das");
                    // The loop does not stop at the first match, so with duplicate names the last
                    // one wins. For example, a saved "Algebra" in ["Select Modules:-", "Geometry",
                    // "Algebra"] selects position 2.
                    for (int j = 0; j <= spinnerArray.size() - 1; j++) {
                        Log.e(TAG, "setSpinerforModules: frm das 1.0:" + spinnerArray.get(j));
                        Log.e(TAG, "setSpinerforModules: frm das 1.1:" + prefs.getString("str_modulesname", ""));
                        // The lookup defaults to " ", while the log above uses "", so a missing
                        // saved name matches no entry and the prompt stays selected.
                        if (spinnerArray.get(j).equals(prefs.getString("str_modulesname", " "))) {
                            moduleSpinner.setSelection(j);
                        }
                    }
                }
                moduleSpinner.setOnItemSelectedListener(new ModuleSpinnerListener(ProfilePagerActivity.this,modules));
                progressDialog.dismiss();

            }

        }catch (Exception e)
        {
            progressDialog.dismiss();
            Log.e(TAG, "setSpinerforModules: catch" + e.getMessage());
        }

    }

    /**
     * typelist must hold at least one TypeInfo, because the first entry is always taken as the
     * selected type and get(0) throws on an empty list.
     */
    public static void setupTypeSpinner(ProfilePagerActivity modelProfilePagerActivity,ArrayList typelist)
    {
        SharedPreferences prefs = modelProfilePagerActivity.getSharedPreferences("prefs", MODE_PRIVATE );
        List<String> spinnerArray = new ArrayList<String>();

        for (int i=0; i<=typelist.size()-1;i++)
        {
            spinnerArray.add(((TypeInfo) typelist.get(i)).typeName);
        }

        Log.e(TAG, "setSpinerforType: " + Arrays.toString(spinnerArray.toArray()));

        modelProfilePagerActivity.selectedTypeId=((TypeInfo) typelist.get(0)).getTypeId();
        modelProfilePagerActivity.selectedTypeName=((TypeInfo) typelist.get(0)).typeName;
        // The course request is always made for the first type, without waiting for the user to
        // choose one.
        final String standardId=modelProfilePagerActivity.selectedTypeId;
        // Hides any open keyboard before the course request is sent.
        modelProfilePagerActivity.hideKeyboard();
        SharedPreferences prefs1 = modelProfilePagerActivity.getSharedPreferences("prefs", MODE_PRIVATE );
        if (modelProfilePagerActivity.courseParams!=null)
        {
            modelProfilePagerActivity.courseParams=new RequestParams();
        }
        modelProfilePagerActivity.courseParams.put("getcourses", "");
        modelProfilePagerActivity.courseParams.put("set_typeid", standardId);
        modelProfilePagerActivity.courseParams.add("email", prefs1.getString("str_email",""));
        modelProfilePagerActivity.courseParams.add("_android_id", prefs1.getString("str_androidid",""));
        modelProfilePagerActivity.courseParams.add("_imei", prefs1.getString("str_imei",""));
        // CourseTypeHandler receives the activity to handle the course response.
        RequestSender.postWithData(AppUtils.apiUrl,modelProfilePagerActivity.courseParams,new CourseTypeHandler(modelProfilePagerActivity));
    }

    /**
     * Like the module spinner, position p maps to courselist.get(p - 1) because of the prompt at
     * index 0; CourseSpinnerListener receives the raw list.
     */
    public final void setupCourseSpinner(ArrayList courselist)
    {
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE );
        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select Courses:-");
        for (int i=0; i<=courselist.size()-1;i++)
        {
            spinnerArray.add(((CourseInfo) courselist.get(i)).courseName);
        }
        Log.e(TAG, "setSpinerforCourses: " + Arrays.toString(spinnerArray.toArray()));
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ProfilePagerActivity.this, R.layout.simple_spinner_item, spinnerArray);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        courseSpinner.setAdapter(spinnerArrayAdapter);
        // The course id comes from prefs, not from the spinner's selection, so it stays "" when
        // nothing is saved.
        selectedCourseId=prefs.getString("str_courseid","");
        if (isInitialLoad)
        {

            Log.e(TAG, "setSpinerforCourses: frm das");
            for (int j=0; j<=spinnerArray.size()-1;j++) {
                Log.e(TAG, "setSpinerforCourses: frm das 1.0:" + spinnerArray.get(j));
                Log.e(TAG, "setSpinerforCourses: frm das 1.1:" + prefs.getString("str_coursename",""));
                // The " " default means a missing saved name selects nothing; if names repeat, the
                // last match is kept.
                if (spinnerArray.get(j).equals(prefs.getString("str_coursename"," "))) {
                    courseSpinner.setSelection(j);
                }
            }
        }

        courseSpinner.setOnItemSelectedListener(new CourseSpinnerListener(ProfilePagerActivity.this,courselist));
        // Runs on every call, whether or not this is the initial load, so modules are always
        // requested for the saved course id.
        loadModules(selectedCourseId);
        }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnsubmit:
                // Returns -1 when no button is checked, which falls through to the default branch
                // and stops the submit.
                int selectedid = genderGroup.getCheckedRadioButtonId();
                switch (selectedid){
                    case R.id.gen_male:
                        genderValue="Male";
                        break;
                    case R.id.gen_female:
                        genderValue="Female";
                        break;
                    default:
                        genderGroup.requestFocus();
                        Toast.makeText(MyApplication.getInstance(),"Please Select Gender !!!", Toast.LENGTH_SHORT).show();
                        return;
                }
                String mobile = mobileInput.getText().toString().trim();
                    // Validate phone number
                    if (mobile.isEmpty() || (!(TextUtils.isEmpty(mobile)) && !Patterns.PHONE.matcher(mobile).matches()) || mobile.length() < 10 || mobile.length() > 10) {
                        mobileInput.requestFocus();
                        mobileInput.setError("Please Enter Your Valid Mobile NO.");
                        return;
                    }
                       // The checks run module, then course, then type; the first empty or null id
                       // stops the submit. A missing type only moves focus to the spinner and
                       // shows no toast.
                       if (selectedModuleId==null||selectedModuleId.equals(""))
                       {
                        moduleSpinner.requestFocus();
                        Toast.makeText(ProfilePagerActivity.this, "Please Select Modules", Toast.LENGTH_SHORT).show();
                        }
                        else if (selectedCourseId==null||selectedCourseId.equals(""))
                       {
                        courseSpinner.requestFocus();
                        Toast.makeText(ProfilePagerActivity.this, "Please Select Course", Toast.LENGTH_SHORT).show();
                        }
                      else if (selectedTypeId==null||selectedTypeId.equals(""))
                       {
                        typeSpinner.requestFocus();
                        }
                       else {

                           SharedPreferences modelSharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
                            if (submitParams != null) {
                                submitParams=new RequestParams();
                           }
                            submitParams.put("submitdetails", "");
                           // Name, address and birthday are trimmed but not checked, so they may
                           // be sent empty.
                           submitParams.put("firstname", firstNameInput.getText().toString().trim());
                           submitParams.put("mobileno", mobileInput.getText().toString().trim());
                           submitParams.put("birthday",birthdayInput.getText().toString().trim());
                            submitParams.put("gender", genderValue);
                            submitParams.put("address", addressInput.getText().toString().trim());
                            submitParams.put("types", selectedTypeId);
                            submitParams.put("cource", selectedCourseId);
                            submitParams.put("module", selectedModuleId);
                            submitParams.add("email", modelSharedPreferences.getString("str_email",""));
                            submitParams.add("_android_id", modelSharedPreferences.getString("str_androidid",""));
                            submitParams.add("_imei", modelSharedPreferences.getString("str_imei",""));
                            Log.e(TAG, "SubmitDetails: " + submitParams);
                            // SubmitDetailsHandler receives the activity to handle the submit
                            // response.
                            RequestSender.postWithData(AppUtils.apiUrl, submitParams, new SubmitDetailsHandler(ProfilePagerActivity.this));

                        }
                    break;

            case R.id.img_editavatar:
                // A new adapter and dialog are made on every tap, and this activity is passed as
                // the AvatarSelectListener.
                AvatarAdapter adapterAvatar = new AvatarAdapter(AppUtils.avatarIcons,this);
                avatarDialog =  new AvatarPickerDialog(this, adapterAvatar);
                avatarDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                avatarDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
                // The current window attributes are copied first so that only size and gravity
                // change: the dialog wraps its content and sits centred.
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                windowParams.copyFrom(avatarDialog.getWindow().getAttributes());
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.gravity = Gravity.CENTER;
                avatarDialog.getWindow().setAttributes(windowParams);
                avatarDialog.show();
                // Set after show, so taps outside the dialog do not close it.
                avatarDialog.setCanceledOnTouchOutside(false);
                break;
        }

    }

    @Override
    public void onAvatarSelected(int position) {
        SharedPreferences memberSharedPref = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = memberSharedPref.edit();

        // apply updates the in-memory prefs at once, so the read below returns this value rather
        // than the avatar2 default.
        editor1.putInt("avatarimg", position);
        editor1.apply();
        Log.e(TAG, "clickOnItem 2: " + memberSharedPref.getInt("avatarimg", R.drawable.avatar2));
        // The stored int is handed to Glide as a drawable resource id.
        RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).load(Integer.valueOf(memberSharedPref.getInt("avatarimg", R.drawable.avatar2)));
        // The two apply calls combine, giving a circular crop with profileic shown while the image
        // loads.
        builder.apply(RequestOptions.circleCropTransform());
        builder.apply(new RequestOptions().placeholder(R.drawable.profileic));
        builder.into(profileImage);
        AppUtils.showToast(ProfilePagerActivity.this,"Profile Pic Edited Successfully...");
        // The null check allows this callback to run even when no avatar dialog was created.
        if (avatarDialog != null) {
            avatarDialog.dismiss();
        }
    }
}

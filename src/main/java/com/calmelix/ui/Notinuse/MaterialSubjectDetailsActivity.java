/*
 * Shows purchase details for either a subject or a module, chosen by the boolean "ismodule" extra.
 * onCreate reads the ids, finds the views and, when online, posts one of two requests carrying the
 * stored email and device ids. A subject request goes to AppConfigHandler and a module request to
 * SubjectModulesHandler. The static bindSubject and bindModule fill the views from a SubjectPrice
 * or ModuleDetail and wire the buy button. They use the view fields, which are null until onCreate
 * has run.
 */
package com.calmelix.ui.Notinuse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model2.ModuleDetail;
import app.model2.SubjectPrice;

import app.ui.handlers.AppConfigHandler;
import app.ui.handlers.PurchaseModuleClickListener;
import app.ui.handlers.PurchaseSubjectClickListener;
import app.ui.handlers.SubjectModulesHandler;

import app.util.AppUtils;
import app.util.RequestSender;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MaterialSubjectDetailsActivity extends AppCompatActivity {

    public static final String TAG = MaterialSubjectDetailsActivity.class.getSimpleName();
    /**
     * Each id becomes null when its extra is missing.
     */
    public String subId = "", groupId = "", moduleId = "";

    public TextView title, description, validity, originalPrice, finalPrice, discount;
    public ImageView thumbnail;
    public RelativeLayout buyNowLayout;
    public ArrayList<SubjectPrice> purchaseItems = new ArrayList<>();
    public ArrayList<ModuleDetail> moduleItems = new ArrayList<>();
    /**
     * When true only moduleId is sent; when false, subId and groupId are sent instead.
     */
    public boolean isModule = false;
    public RequestParams subjectParams = new RequestParams();
    public RequestParams moduleParams = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_subject_details);

        Intent intent = getIntent();
        subId = intent.getStringExtra("subid");
        groupId = intent.getStringExtra("groupid");
        moduleId = intent.getStringExtra("moduleid");
        String moduleToken = intent.getStringExtra("moduletoken");
        isModule = intent.getBooleanExtra("ismodule", false);

        thumbnail = (ImageView) findViewById(R.id.img_thumb);
        title = (TextView) findViewById(R.id.txtmname);
        description = (TextView) findViewById(R.id.txtmdescription);
        finalPrice = (TextView) findViewById(R.id.txtfinalprice);
        originalPrice = (TextView) findViewById(R.id.txtoriginalprice);
        discount = (TextView) findViewById(R.id.txtdiscount);
        validity = (TextView) findViewById(R.id.txtvalidity);
        buyNowLayout = (RelativeLayout) findViewById(R.id.rl_bottombutnow);

        // While offline neither branch runs, so the views keep their layout defaults and no bind
        // method is reached from here.
        if (AppUtils.isNetworkAvailable() && !isModule) {
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
            // The field is never null here, so a new RequestParams always replaces it and no
            // entries from earlier remain.
            if (subjectParams != null) {
                subjectParams = new RequestParams();
            }
            subjectParams.add("email", prefs.getString("str_email", ""));
            subjectParams.add("_android_id", prefs.getString("str_androidid", ""));
            subjectParams.add("_imei", prefs.getString("str_imei", ""));
            // The flag key is sent with an empty value, next to subid and groupid.
            subjectParams.add("getsubsinglepurchasedetail", "");
            subjectParams.add("subid", subId);
            subjectParams.add("groupid", groupId);
            String logMessage = "getDetails: "+subjectParams.toString();
            RequestSender.postWithData(AppUtils.apiUrl, subjectParams, new AppConfigHandler(MaterialSubjectDetailsActivity.this));
        }else if (AppUtils.isNetworkAvailable() && isModule) {
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
            if (moduleParams != null) {
                moduleParams = new RequestParams();
            }
            moduleParams.add("email", prefs.getString("str_email", ""));
            moduleParams.add("_android_id", prefs.getString("str_androidid", ""));
            moduleParams.add("_imei", prefs.getString("str_imei", ""));
            // The module request sends moduleid only; subid and groupid are not included.
            moduleParams.add("getmodulepurchasedetail", "");
            moduleParams.add("moduleid", moduleId);
            String logMessage = "getDetailsformodules: "+moduleParams.toString();
            RequestSender.postWithData(AppUtils.apiUrl, moduleParams, new SubjectModulesHandler(MaterialSubjectDetailsActivity.this));
        }

    }

    /**
     * Fills the module view and sets validity to "Valid till " plus expireDate, so an expireDate
     * of "X" shows "Valid till X". The description is always cleared.
     */
    public static void bindModule(MaterialSubjectDetailsActivity activity, ModuleDetail moduleItem) {

        activity.title.setText(moduleItem.moduleName);
        activity.discount.setText(moduleItem.getModuleDiscount());
        activity.finalPrice.setText(moduleItem.moduleFinalPrice);
        activity.originalPrice.setText(moduleItem.modulePrice);
        activity.validity.setText(String.format("Valid till %s",moduleItem.expireDate));
        activity.description.setText("");
        // The image URL is controllerUrl joined directly to the thumb path, with no separator
        // added.
        RequestBuilder<Drawable> thumbTransition = Glide.with(activity)
                .load(AppUtils.controllerUrl +moduleItem.getModuleThumb());
        // The placeholder shows until the image loads, and centerInside scales it to fit without
        // cropping.
        thumbTransition.apply(new RequestOptions().placeholder(R.drawable.placeholder).centerInside());
        thumbTransition.into(activity.thumbnail);

        // Setting the listener replaces any earlier one, so binding again makes the button buy the
        // latest item.
        activity.buyNowLayout.setOnClickListener(new PurchaseModuleClickListener(activity, moduleItem));
    }

    /**
     * Works like bindModule but leaves the validity text untouched, so it keeps its layout value.
     */
    public static void bindSubject(MaterialSubjectDetailsActivity activity, SubjectPrice subjectPrice) {

        activity.title.setText(subjectPrice.subjectName);
        activity.discount.setText(subjectPrice.getDiscount());
        activity.finalPrice.setText(subjectPrice.finalPrice);
        activity.originalPrice.setText(subjectPrice.subPrice);
        activity.description.setText("");
        RequestBuilder<Drawable> thumbTransition = Glide.with(activity)
                .load(AppUtils.controllerUrl +subjectPrice.getSubjectThumb());
        thumbTransition.apply(new RequestOptions().placeholder(R.drawable.placeholder).centerInside());
        thumbTransition.into(activity.thumbnail);

        activity.buyNowLayout.setOnClickListener(new PurchaseSubjectClickListener(activity, subjectPrice));
    }
}

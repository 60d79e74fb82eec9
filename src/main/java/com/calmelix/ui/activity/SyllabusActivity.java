/*
 * Shows a list of further resources for the resource id passed in the launching intent. onCreate
 * binds a TitleListAdapter over the empty items list, so the view has an adapter at once. When the
 * network is available, it posts a get_more_resources request carrying the stored identity fields
 * and hands this activity to SyllabusResponseHandler. showItems swaps in a new adapter over a
 * supplied list, so results shown that way do not pass through items.
 */
package com.calmelix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.TitleListAdapter;
import app.model2.MoreResource;
import app.ui.listing.SyllabusResponseHandler;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SyllabusActivity extends AppCompatActivity
{

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public TitleListAdapter adapter;
    public String resourceId="";
    public ArrayList<MoreResource> items =new ArrayList<>();
    public RequestParams requestParams=new RequestParams();

    public final void showItems(ArrayList<MoreResource> subjects) {
        // Builds a fresh adapter rather than updating the old one, so the passed list becomes what
        // the view displays while items stays unchanged.
        adapter = new TitleListAdapter(subjects,this,"");
        recyclerView.setAdapter(adapter);}


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);

        ////////////Get Resource Id
        Intent intent=getIntent();
        // A missing extra makes resourceId null rather than the empty default.
        resourceId=intent.getStringExtra("resourceid");
        intent.getBooleanExtra("issyllabus",true);

        //////////////Find Views
        recyclerView=findViewById(R.id.rv_moresyllabus);

        layoutManager=new MyLinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new TitleListAdapter(items,this,"");
        recyclerView.setAdapter(adapter);

        Log.e("SyllabusActivity","onCreate: "+resourceId);
        if(AppUtils.isNetworkAvailable()){
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            if (requestParams!= null){
                requestParams = new RequestParams();}
            requestParams.put("get_more_resources", "");
            requestParams.put("resource_id", resourceId);
            // Each identity value defaults to an empty string when absent from prefs, so a missing
            // preference still yields its key with an empty value.
            requestParams.add("email", sharedPreferences.getString("str_email",""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            Log.e("SyllabusActivity","loadSubjects: "+requestParams);
            // The post is asynchronous, so onCreate finishes before any reply, with the empty list
            // on screen.
            RequestSender.postWithData(AppUtils.apiUrl,requestParams,new SyllabusResponseHandler(this));
        }



    }
}

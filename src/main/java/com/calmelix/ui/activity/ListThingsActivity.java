/*
 * Shows a vertical list of learn or practice material for one parent id passed in the launching
 * intent. onCreate reads the intent extras and attaches a layout manager to the list. When the
 * network is available, it posts a form request to AppUtils.apiUrl whose action key depends on the
 * islearn flag, and hands this activity to ListThingsResponseHandler. The adapter, the items list
 * and refreshList are public, so code outside the class can reach them.
 */
package com.calmelix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.chapter.adapter.ChapterMultiAdapter;
import app.model2.MaterialDetail;
import app.ui.listing.ListThingsResponseHandler;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ListThingsActivity extends AppCompatActivity
{

    public RecyclerView syllabusRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ChapterMultiAdapter adapter;
    public String previousId="",previousName="";
    public boolean isLearn=false;
    public ArrayList<MaterialDetail> items =new ArrayList<>();
    public RequestParams requestParams=new RequestParams();



    ///////////////Refresh List
    public final void refreshList(){
        // Re-attaching covers an adapter created after onCreate ran; notifyDataSetChanged then
        // redraws every row rather than specific positions.
        syllabusRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_things);

        ////////////Get Previous Id
        Intent intent=getIntent();
        // A missing extra makes previousId or previousName null instead of the empty-string
        // default. isLearn falls back to false, so a launch without islearn requests practice
        // material.
        previousId=intent.getStringExtra("previd");
        previousName=intent.getStringExtra("prename");
        String startColor=intent.getStringExtra("startcolor");
        String lastColor=intent.getStringExtra("lastcolor");
        isLearn=intent.getBooleanExtra("islearn",false);
        Log.e("ListThingsActivity","onCreate: previd:"+previousId);
        Log.e("ListThingsActivity","onCreate: prename:"+previousName);
        Log.e("ListThingsActivity","onCreate: islearn:"+isLearn);
        //////////////Find Views
        syllabusRecyclerView=findViewById(R.id.rv_moresyllabus);

        layoutManager=new MyLinearLayoutManager(this);

        syllabusRecyclerView.setLayoutManager(layoutManager);
        syllabusRecyclerView.setAdapter(adapter);

        if(AppUtils.isNetworkAvailable()){
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            if (requestParams!= null){
                requestParams = new RequestParams();}
            // The action key and the id key both change with the mode. For example, islearn true
            // with previd 7 sends get_more_learn_material with an empty value and learn_id=7;
            // otherwise it sends get_more_practice_material and practice_id.
            if (isLearn){
               requestParams.put("get_more_learn_material", "");
               requestParams.put("learn_id", previousId);}
            else {
                requestParams.put("get_more_practice_material", "");
                requestParams.put("practice_id", previousId);}


            // The identity fields come from the app-wide prefs file, and each defaults to an empty
            // string when never stored. add appends a value to the key rather than replacing it.
            requestParams.add("email", sharedPreferences.getString("str_email",""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            Log.e("ListThingsActivity","loadData: "+requestParams);
            // The post is asynchronous, so onCreate returns before any reply. With no network
            // nothing is sent.
            RequestSender.postWithData(AppUtils.apiUrl,requestParams,new ListThingsResponseHandler(this));
        }
    }
}

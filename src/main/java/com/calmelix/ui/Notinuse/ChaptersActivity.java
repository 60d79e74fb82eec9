/*
 * Loads the materials of one chapter and shows them in a list. onCreate takes the chapter id from
 * the "chapterid" extra and sets up the RecyclerView. When the network is available it posts the
 * id together with the stored email and device ids to AppUtils.apiUrl, and ChaptersLoadHandler
 * gets the response. showMaterials builds a ChapterMultiAdapter from the three lists, so it must
 * run after they are filled; while offline, no request is sent and no adapter is set here.
 */
package com.calmelix.ui.Notinuse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ChapterLearn;
import app.model2.ChapterPractice;
import app.model2.ChapterList;

import app.ui.handlers.ChaptersLoadHandler;
import ui.chapter.adapter.ChapterMultiAdapter;

import app.util.AppUtils;
import app.util.RequestSender;

import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ChaptersActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public String chapterId = "";

    public ArrayList<ChapterList> materialList = new ArrayList<>();
    public ArrayList<ChapterLearn> chapterList = new ArrayList<>();
    public ArrayList<ChapterPractice> subjectList = new ArrayList<>();

    public RequestParams requestParams = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);

        // When the extra is missing, chapterId becomes null in place of the empty default.
        chapterId = getIntent().getStringExtra("chapterid");

        recyclerView = (RecyclerView) findViewById(R.id.rv_moresyllabus);
        layoutManager = new MyLinearLayoutManager(ChaptersActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        Log.e("ChaptersActivity", "onCreate: "+chapterId );

        if (AppUtils.isNetworkAvailable()) {
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
            // The params always start out non-null, so each onCreate sends a fresh, empty
            // RequestParams rather than reusing old entries.
            if (requestParams != null) {
                requestParams = new RequestParams();
            }
            requestParams.put("get_chapter_list_materials", "");
            requestParams.put("get_chapter_id", chapterId);
            // Missing preferences send empty strings, not omitted keys.
            requestParams.add("email", prefs.getString("str_email", ""));
            requestParams.add("_android_id", prefs.getString("str_androidid", ""));

            StringBuilder builder = LogUtil.appendParam(prefs, "str_imei", "", requestParams, "_imei");
            builder.append("loadSubjects: ");
            LogUtil.logParams(requestParams, builder, "ChaptersActivity");

            // The handler keeps a reference to this activity and answers asynchronously, after
            // onCreate returns.
            RequestSender.postWithData(AppUtils.apiUrl, requestParams, new ChaptersLoadHandler(ChaptersActivity.this));
        }


    }

    /**
     * Shows materialList once ChaptersLoadHandler has filled it. The colours come from the same
     * extras the other chapter screens receive.
     */
    public final void showMaterials() {
        Intent intent = getIntent();
        // A missing colour extra passes null to the adapter; the last argument is always an empty
        // string.
        recyclerView.setAdapter(new ChapterMultiAdapter(subjectList, chapterList, materialList, this,
                intent.getStringExtra("startcolor"), intent.getStringExtra("lastcolor"), intent.getStringExtra("background"), chapterId, ""));
    }

}

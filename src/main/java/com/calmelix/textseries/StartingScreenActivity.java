/*
 * A start screen that lists test series and keeps a saved high score. onCreate restores the score
 * from "sharedPrefs" and shows an empty list. With network available, it posts a test-list request
 * for chapter "4" to a StartingScreenCourseHandler that holds this activity. showTestSeries swaps
 * in a new adapter for a received list. The start button opens QuizActivity with request code 1,
 * and onActivityResult saves any higher score it returns.
 */
package com.calmelix.textseries;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TestSummary;
import app.quiz.ui.StartingScreenCourseHandler;
import app.test.adapters.TestListAdapter;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class StartingScreenActivity extends AppCompatActivity {
    public static final String TAG = StartingScreenActivity.class.getSimpleName();

    public TextView highscoreText;
    /**
     * Mirrors the "keyHighscore" value in "sharedPrefs"; it is loaded in onCreate and written back
     * whenever it rises.
     */
    public int highscore;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public TestListAdapter testSeriesAdapter;
    /**
     * Starts empty so the list can be attached before any data arrives.
     */
    public ArrayList<TestSummary> testSeriesList = new ArrayList<>();
    public RequestParams requestParams = new RequestParams();

    /**
     * Static entry point used by the start button; it only delegates to the instance method.
     */
    public static void onStartQuizClicked(StartingScreenActivity activity){
        activity.startQuizActivity();
    }
    /**
     * Request code 1 must match the check in onActivityResult, or the returned score is ignored.
     */
    public final void startQuizActivity() {
        Intent intent = new Intent(this, QuizActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Acts only on request 1 with RESULT_OK, and reads "extraScore" with a default of 0. Only a
     * strictly higher score is kept. For example, with a high score of 5, a score of 5 changes
     * nothing and a score of 7 is shown and saved. apply writes the preference asynchronously.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int score = data.getIntExtra("extraScore", 0);
                if (score > highscore) {
                    highscore = score;
                    highscoreText.setText("Highscore: " + highscore);

                    SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("keyHighscore", highscore);
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_screen);
        highscoreText = (TextView) findViewById(R.id.text_view_highscore);
        recyclerView = (RecyclerView) findViewById(R.id.rv_testserieslist);
        layoutManager = new MyLinearLayoutManager(this);
        testSeriesAdapter = new TestListAdapter(testSeriesList,StartingScreenActivity.this,"","","","Startingscreen");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(testSeriesAdapter);
        SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        // Defaults to 0 when no score has been saved yet.
        highscore = prefs.getInt("keyHighscore", 0);
        highscoreText.setText("Highscore: " + highscore);
        Button buttonStartQuiz = (Button) findViewById(R.id.button_start_quiz);
        buttonStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartingScreenActivity.onStartQuizClicked(StartingScreenActivity.this);
            }
        });
        // Without a connection, only a toast is shown and the list stays empty.
        if (AppUtils.isNetworkAvailable()) {
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs",0);
            // The field is initialised at declaration, so this always starts a fresh parameter set
            // before the fields are added.
            if(requestParams != null){
                requestParams = new RequestParams();
            }
            requestParams.add("email",sharedPreferences.getString("str_email",""));
            requestParams.add("_android_id",sharedPreferences.getString("str_androidid",""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei",""));
            requestParams.add("is_quiz", "");
            requestParams.add("testlist", "");
            requestParams.add("chapteridd", "4");
            RequestSender.postWithParams(AppUtils.apiUrl,requestParams,new StartingScreenCourseHandler(StartingScreenActivity.this));

        } else {
            Toast.makeText(this, "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A null list is ignored. Any other list, even an empty one, replaces the adapter and layout
     * manager outright rather than updating the existing list.
     */
    public final void showTestSeries(ArrayList testSeries) {
        if (testSeries != null) {
            layoutManager = new MyLinearLayoutManager(this);
            testSeriesAdapter = new TestListAdapter(testSeries,StartingScreenActivity.this,"","","","Startingscreen");
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(testSeriesAdapter);
            testSeriesAdapter.notifyDataSetChanged();
        }

    }
}

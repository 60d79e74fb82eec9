/*
 * Shows one PDF material while blocking screen capture. onCreate deserializes the MaterialSource
 * from the "submodel" extra and downloads AppUtils.controllerUrl plus its materialSource into the
 * cache directory. On success it loads that file into the PDFView, with this activity as the load,
 * page-change, page-error and error listener. A failed download or a document that cannot be
 * opened shows error 13 and closes the screen, while a single bad page is only logged. The
 * progress bar stays until loadComplete hides it, and each page change rewrites the title.
 */
package com.calmelix.ui.activity.materialview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.model2.MaterialSource;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.google.gson.Gson;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows one PDF material. "submodel" is the MaterialSource JSON; its materialSource is a path
 * under AppUtils.controllerUrl. The file is downloaded to the cache directory, then opened.
 */
public class PdfViewActivity extends AppCompatActivity implements OnLoadCompleteListener,
        OnPageChangeListener,
        OnPageErrorListener,
        OnErrorListener {

    public static final String TAG = PdfViewActivity.class.getSimpleName();

    public PDFView pdfView;
    public ProgressBar progressBar;
    public TextView titleText;
    /**
     * Parsed from the "submodel" JSON extra; only its materialSource path is read here.
     */
    public MaterialSource subModel;
    public String currentId, currentName;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Secure window: blocks screenshots and screen recording
        getWindow().setFlags(8192, 8192);
        Intent intent = getIntent();
        currentId = intent.getStringExtra("current_id");
        currentName = intent.getStringExtra("current_name");
        subModel = new Gson().fromJson(intent.getStringExtra("submodel"), MaterialSource.class);
        setContentView(R.layout.activity_pdf_view);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(currentName);
        progressBar = (ProgressBar) findViewById(R.id.progressPdf);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        String url = AppUtils.controllerUrl + subModel.materialSource;
        Log.e(TAG, "onCreate: url:" + url);
        // The target file is named after currentId, so opening the same id again writes to the
        // same cache file.
        RequestSender.client.get(url, new FileAsyncHttpResponseHandler(new File(getCacheDir(), currentId + ".pdf")) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Runs only once the whole file has been written; defaultPage(0) opens the first
                // page.
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .onLoad(PdfViewActivity.this)
                        .onPageChange(PdfViewActivity.this)
                        .onPageError(PdfViewActivity.this)
                        .onError(PdfViewActivity.this)
                        .load();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void loadComplete(int nbPages) {
        // The bar has covered both the download and the parsing; nbPages is not used.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page index is zero-based, so page 0 of 12 shows "name 1 / 12".
        titleText.setText(String.format("%s %s / %s", currentName, page + 1, pageCount));
    }

    @Override
    public void onError(Throwable t) {
        // A failure of the whole document closes the screen, unlike a page error.
        Log.e(TAG, "onError: cannot open the pdf", t);
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Only logs, so the rest of the document stays open.
        Log.e(TAG, "onPageError: cannot load page " + page, t);
    }
}

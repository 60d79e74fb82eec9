/*
 * Shows a dialog with no title bar whose list lays out the caller's adapter as a three-column
 * grid; used as a click listener, any click closes the dialog.
 */
package app.ui.effects;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gemtoppers.learningapp.R;

public class AvatarPickerDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public RecyclerView avatarList;

    /**
     * The adapter is only stored here and attached in onCreate, so it has to be supplied before
     * the dialog is shown.
     */
    public AvatarPickerDialog(Activity activity, RecyclerView.Adapter adap) {
        super(activity);
        this.activity = activity;
        adapter = adap;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView,
        // or the framework throws.
        requestWindowFeature(1);
        setContentView(R.layout.custom_dialog_avatar);


        findViewById(com.gemtoppers.learningapp.R.id.title);
        avatarList =  findViewById(R.id.rv_avatar);
        // Three spans, orientation 1 (vertical) and no reversed layout.
        layoutManager = new GridLayoutManager(activity, 3, 1, false);
        avatarList.setLayoutManager(layoutManager);
        avatarList.setAdapter(adapter);

    }
}

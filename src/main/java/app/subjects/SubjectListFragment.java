/*
 * Shows the subjects of the module saved in the "prefs" preferences and lets the user pick several
 * before continuing. onCreateView inflates the layout and posts the request;
 * SubjectsResponseHandler later fills subjects and calls populateList. Touches reach
 * toggleSelection through RecyclerItemClickListener, and the Next button's SubmitSelectionListener
 * reads the selection. recyclerView, adapter and rootView are static, so all instances share them
 * and the newest view overwrites them.
 */
package app.subjects;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogUtil;
import app.model2.SubjectColor;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.AppCardView;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SubjectListFragment extends Fragment {
    /**
     * Static so that SubmitSelectionListener can reach the adapter without an instance;
     * populateList and toggleSelection also depend on these fields being set.
     */
    public static RecyclerView recyclerView;
    public static SubjectAdapter adapter;
    public static View rootView;
    public ActionMode actionMode;
    public RequestParams params;
    public ArrayList<SubjectColor> subjects = new ArrayList<>();
    /**
     * Filled by SubmitSelectionListener with the subjectId of each selected row just before
     * saving.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public Button btnNxt;
    public AppCardView appCard;
    public SubjectListFragment() {
        params = new RequestParams();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycler_view_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        btnNxt=(Button)rootView.findViewById(R.id.btnNext);
        appCard=(AppCardView)rootView.findViewById(R.id.appcrad);
        appCard.setCornerRadius(120);
        appCard.setCardElevation(5);
        // A touch listener rather than a click listener, so submission happens when the bounce
        // touch is released.
        btnNxt.setOnTouchListener(new SubmitSelectionListener(this));

        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs",
                Context.MODE_PRIVATE);
        // params already holds an object from the constructor, so this replaces it and each new
        // view sends a request without keys left from an earlier one.
        if (params != null) {
            params = new RequestParams();
        }
        // Missing preference values are sent as empty strings rather than left out.
        params.put("get_subjectlist", "");
        params.put("moduleid", prefs.getString("str_modulesid", ""));
        params.add("email", prefs.getString("str_email", ""));
        params.add("_android_id", prefs.getString("str_androidid", ""));
        StringBuilder builder = LogUtil.prefsLog(prefs, "str_imei", "", params, "_imei").append("loadSubjects: ");
        LogUtil.requestLog(params, builder, "RecyclerViewFragment");
        // The request completes later; if the view is destroyed first, populateList finds
        // recyclerView null and returns without drawing.
        RequestSender.postWithData(AppUtils.apiUrl, params,
                new SubjectsResponseHandler(this));
        // Each call adds a listener to the freshly inflated RecyclerView, so every view carries
        // exactly one.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new FragmentItemClickListener(this)));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the shared statics only when they still belong to this fragment's view, so a
        // newer instance's view is not wiped out.
        if (rootView == getView()) {
            recyclerView = null;
            adapter = null;
            rootView = null;
        }
        super.onDestroyView();
    }

    /**
     * Creates a new adapter on every call, which starts with an empty selectedItems and so
     * discards any earlier selection.
     */
    public final void populateList(ArrayList<SubjectColor> subjects) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SubjectAdapter(getActivity(), subjects);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static entry point used by the touch listener, which holds the fragment only through
     * FragmentItemClickListener.
     */
    public static void toggleSubject(SubjectListFragment fragment, int position) {
        fragment.toggleSelection(position);
    }

    /**
     * Flips one position: an absent key reads as false, becomes true and is stored; a second
     * toggle deletes it. For example, toggling position 2 twice leaves selectedItems.size() at 0.
     * adapter must be non-null, so this only works after populateList has run.
     */
    public final void toggleSelection(int position) {
        boolean mToggle = adapter.selectedItems.get(position);
        mToggle = !mToggle;

        if (mToggle) {
            adapter.selectedItems.put(position, mToggle);
        } else {
            adapter.selectedItems.delete(position);
        }
        adapter.notifyDataSetChanged();

        // nothing selected any more: close the action mode
        if (adapter.selectedItems.size() <= 0) {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
        if (actionMode != null) {
            // The title is the current count, for example "3 selected".
            actionMode.setTitle(String.valueOf(adapter.selectedItems.size()) + " selected");
        }
    }
}

/*
 * Maps course-spinner selections onto the course list. Position 0 is taken as a leading entry with
 * no course, so list indexes are one lower than spinner positions. A real selection stores the
 * course id and name on the activity and asks it to load that course's modules.
 */
package app.profile.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.logging.LogUtil;
import app.model2.CourseInfo;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;

import java.util.ArrayList;

/**
 * Listens to course spinner selection events.
 */
public class CourseSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Indexed as position minus one, so it must hold the spinner's entries after the first, in the
     * same order.
     */
    private final ArrayList<CourseInfo> courses;
    private final ProfilePagerActivity activity;

    public CourseSpinnerListener(ProfilePagerActivity activity, ArrayList<CourseInfo> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int itemPosition, long arg3) {

        LogUtil.log(" spinnercourse onItemSelected: ", itemPosition, ProfilePagerActivity.TAG);

        if (itemPosition != -1) {

            // Position 0 does nothing, so an earlier selection stays stored on the activity.
            if (itemPosition == 0) {

            } else {

                if (activity.selectedCourseId != null) {
                    activity.selectedCourseId = "";
                }

                // For example, spinner position 3 reads courses.get(2). A position past the list's
                // end would throw IndexOutOfBoundsException.
                activity.selectedCourseId = courses.get(itemPosition - 1).courseId;

                LogUtil.log(LogUtil.buildMessage("spinnercourse onItemSelected 1 _courseid: "),
                        activity.selectedCourseId, ProfilePagerActivity.TAG);

                activity.selectedCourseName = courses.get(itemPosition - 1).courseName;

                LogUtil.log(LogUtil.buildMessage("spinnercourse onItemSelected 1 _coursename: "),
                        activity.selectedCourseName, ProfilePagerActivity.TAG);

                LogUtil.log(LogUtil.buildMessage("onItemSelected: 1.1"),
                        activity.selectedCourseName, ProfilePagerActivity.TAG);

                // Modules are requested only after the id and name have both been stored.
                activity.loadModules(activity.selectedCourseId);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}

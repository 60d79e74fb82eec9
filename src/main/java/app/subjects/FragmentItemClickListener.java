/*
 * Carries a SubjectListFragment so that RecyclerItemClickListener can cast to this type and toggle
 * selections on that fragment.
 */
package app.subjects;

public class FragmentItemClickListener implements OnItemClickListener {
    public final SubjectListFragment fragment;

    public FragmentItemClickListener(SubjectListFragment fragment1) {
        this.fragment = fragment1;
    }
}

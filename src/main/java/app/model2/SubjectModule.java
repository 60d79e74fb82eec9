package app.model2;

import b.k.e.b0.c_2;

//Model: Subject Module
public class SubjectModule {

    public int viewType;

    @c_2("subject_token")
    public String subjectToken;

    @c_2("module_id")
    public String moduleId;

    @c_2("module_name")
    public String moduleName;

    @c_2("subject_id")
    public String subjectId;

    @c_2("subject_name")
    public String subjectName;

    @c_2("subject_thumb")
    public String subjectThumb;

    /**
     * Points, price and clickability are strings; parse or compare text before using them as
     * numbers or flags.
     */
    @c_2("max_points")
    public String maxPoints;

    @c_2("group_id")
    public String groupId;

    @c_2("final_price")
    public String finalPrice;

    @c_2("isclickable")
    public String isClickable;

    public SubjectModule(int viewType) {
        this.viewType = viewType;
    }

}

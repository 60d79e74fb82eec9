package app.model2;

import b.k.e.b0.c_2;

//Model: Subject
public class SubjectPrice {

    @c_2("subject_token")
    public String subjectToken;

    @c_2("mtid")
    public String mtId;

    @c_2("subject_id")
    public String subjectId;

    @c_2("subject_name")
    public String subjectName;

    @c_2("subject_thumb")
    public String subjectThumb;

    /**
     * subPrice, discount and finalPrice are strings; parse them before computing anything.
     */
    @c_2("sub_price")
    public String subPrice;

    @c_2("discount")
    public String discount;

    @c_2("final_price")
    public String finalPrice;

    @c_2("discription")
    public String description;

    public SubjectPrice(int viewType) {
    }

    /**
     * Returns the raw string, null until assigned.
     */
    public String getDiscount() {
        return discount;
    }

    public String getSubjectThumb() {
        return subjectThumb;
    }
}

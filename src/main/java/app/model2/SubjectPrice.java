/*
 * Holds a subject's price card: token, ids, name, thumbnail, description and the price, discount
 * and final price strings, with getters for discount and thumbnail.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Subject
public class SubjectPrice {

    @SerializedName("subject_token")
    public String subjectToken;

    @SerializedName("mtid")
    public String mtId;

    @SerializedName("subject_id")
    public String subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("subject_thumb")
    public String subjectThumb;

    @SerializedName("sub_price")
    public String subPrice;

    @SerializedName("discount")
    public String discount;

    @SerializedName("final_price")
    public String finalPrice;

    @SerializedName("discription")
    public String description;

    /**
     * The argument is not stored; a fresh instance has every field null, so getDiscount returns
     * null until the field is filled.
     */
    public SubjectPrice(int viewType) {
    }

    public String getDiscount() {
        return discount;
    }

    public String getSubjectThumb() {
        return subjectThumb;
    }
}

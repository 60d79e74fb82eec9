/*
 * Parcelable holder for a test's title, subject, chapter, colour and score, so they can travel in
 * an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. Android uses CREATOR to rebuild instances from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TestParcel implements Parcelable {

    public String title;
    public String subject;
    public String chapter;
    public String color;

    public int score;

    public static final Creator<TestParcel> CREATOR = new Creator() {

        @Override
        public TestParcel createFromParcel(Parcel parcel) {
            return new TestParcel(parcel);
        }

        @Override
        public TestParcel[] newArray(int size) {
            return new TestParcel[size];
        }

    };


    public TestParcel() {
    }

    public TestParcel(String title, String subject, String chapter, String color, int score) {
        this.title = title;
        this.subject = subject;
        this.chapter = chapter;
        this.color = color;
        this.score = score;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subject);
        dest.writeString(chapter);
        dest.writeString(color);
        dest.writeInt(score);


    }

    /**
     * Fields are read back in write order: four strings, then the int score. Adding a field means
     * adding it at the same spot in both methods.
     */
    public TestParcel(Parcel parcel) {
        title = parcel.readString();
        subject = parcel.readString();
        chapter = parcel.readString();
        color = parcel.readString();
        score = parcel.readInt();


    }
}

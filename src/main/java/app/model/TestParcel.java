package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TestParcel implements Parcelable {

    public String question;
    public String option1;
    public String option2;
    public String option3;

    public int answerNr;

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor.
     */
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

    public TestParcel(String question, String option1, String option2, String option3, int answerNr) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.answerNr = answerNr;

    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeInt(answerNr);


    }

    public TestParcel(Parcel parcel) {
        question = parcel.readString();
        option1 = parcel.readString();
        option2 = parcel.readString();
        option3 = parcel.readString();
        answerNr = parcel.readInt();


    }
}

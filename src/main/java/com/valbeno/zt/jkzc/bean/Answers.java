/*
 * Holds one answer choice of a test as six strings and lets Android pass it between components as
 * a Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds a new
 * instance by reading them back in that same order through the setters, so the two lists must
 * change together. No field is checked, so any of them may be null after either step.
 */
package com.valbeno.zt.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Answers implements Parcelable{
    private String AnswerName;
    /**
     * All values, the score included, are kept as strings; nothing here converts them to numbers.
     */
    private String AnswerScore;
    private String OptionID;
    private String AnswerID;
    private String NextOptionID;
    private String ResultID;

    public String getAnswerName() {
        return AnswerName;
    }

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public String getAnswerScore() {
        return AnswerScore;
    }

    public void setAnswerScore(String answerScore) {
        AnswerScore = answerScore;
    }

    public String getOptionID() {
        return OptionID;
    }

    public void setOptionID(String optionID) {
        OptionID = optionID;
    }

    public String getAnswerID() {
        return AnswerID;
    }

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    public String getNextOptionID() {
        return NextOptionID;
    }

    public void setNextOptionID(String nextOptionID) {
        NextOptionID = nextOptionID;
    }

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String resultID) {
        ResultID = resultID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format, with AnswerName first and ResultID last; a new field must
        // be appended here and read at the same point in createFromParcel.
        parcel.writeString(AnswerName);
        parcel.writeString(AnswerScore);
        parcel.writeString(OptionID);
        parcel.writeString(AnswerID);
        parcel.writeString(NextOptionID);
        parcel.writeString(ResultID);

    }

    public static final Parcelable.Creator<Answers> CREATOR = new Parcelable.Creator<Answers>() {

        @Override
        public Answers createFromParcel(Parcel parcel) {
            Answers answers = new Answers();
            answers.setAnswerName(parcel.readString());
            answers.setAnswerScore(parcel.readString());
            answers.setOptionID(parcel.readString());
            answers.setAnswerID(parcel.readString());
            answers.setNextOptionID(parcel.readString());
            answers.setResultID(parcel.readString());
            return answers;
        }

        @Override
        public Answers[] newArray(int i) {
            return new Answers[i];
        }
    };
}

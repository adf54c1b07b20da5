/*
 * Describes one possible test result, including a score range and a sound path, all as strings,
 * and makes it a Parcelable. writeToParcel writes the five fields in declaration order, and
 * CREATOR reads them back in the same order into a fresh object. Reordering either side shifts
 * values into the wrong fields.
 */
package com.valbeno.zt.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Result implements Parcelable{
    private String ResultID;
    private String ResultName;
    /**
     * Minimum and maximum score are stored as text, so any numeric comparison has to parse them
     * first.
     */
    private String ResultMinScore;
    private String ResultMaxScore;
    private String SoundPath;

    public String getResultID() {
        return ResultID;
    }

    public void setResultID(String resultID) {
        ResultID = resultID;
    }

    public String getResultName() {
        return ResultName;
    }

    public void setResultName(String resultName) {
        ResultName = resultName;
    }

    public String getResultMinScore() {
        return ResultMinScore;
    }

    public void setResultMinScore(String resultMinScore) {
        ResultMinScore = resultMinScore;
    }

    public String getResultMaxScore() {
        return ResultMaxScore;
    }

    public void setResultMaxScore(String resultMaxScore) {
        ResultMaxScore = resultMaxScore;
    }

    public String getSoundPath() {
        return SoundPath;
    }

    public void setSoundPath(String soundPath) {
        SoundPath = soundPath;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ResultID);
        parcel.writeString(ResultName);
        parcel.writeString(ResultMinScore);
        parcel.writeString(ResultMaxScore);
        parcel.writeString(SoundPath);

    }

    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

        @Override
        public Result createFromParcel(Parcel parcel) {
            Result result = new Result();
            // Each readString must match the writeString at the same position in writeToParcel.
            result.setResultID(parcel.readString());
            result.setResultName(parcel.readString());
            result.setResultMinScore(parcel.readString());
            result.setResultMaxScore(parcel.readString());
            result.setSoundPath(parcel.readString());
            return result;
        }

        @Override
        public Result[] newArray(int i) {
            return new Result[i];
        }
    };
}

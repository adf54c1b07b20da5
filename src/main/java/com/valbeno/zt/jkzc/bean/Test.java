/*
 * Describes one test entry (type, title, option count, sound, summary and image) as seven strings
 * and makes it Parcelable. writeToParcel writes the fields in declaration order, TestType before
 * TestTypeName, whatever order the accessors appear in. CREATOR reads them back in exactly that
 * order into a new object. Because both sides are positional, a field added to one must be added
 * at the same position in the other.
 */
package com.valbeno.zt.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Test implements Parcelable{
    private String TestType;
    private String TestTypeName;
    private String TestTitle;
    /**
     * The option count is held as a string, so callers must parse it before using it as a number.
     */
    private String TestOptionsCount;
    private String SoundPath;
    private String TestSummary;
    private String TestImage;


    public String getTestTypeName() {
        return TestTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        TestTypeName = testTypeName;
    }

    public String getTestType() {
        return TestType;
    }

    public void setTestType(String testType) {
        TestType = testType;
    }

    public String getTestTitle() {
        return TestTitle;
    }

    public void setTestTitle(String testTitle) {
        TestTitle = testTitle;
    }

    public String getTestOptionsCount() {
        return TestOptionsCount;
    }

    public void setTestOptionsCount(String testOptionsCount) {
        TestOptionsCount = testOptionsCount;
    }

    public String getSoundPath() {
        return SoundPath;
    }

    public void setSoundPath(String soundPath) {
        SoundPath = soundPath;
    }

    public String getTestSummary() {
        return TestSummary;
    }

    public void setTestSummary(String testSummary) {
        TestSummary = testSummary;
    }

    public String getTestImage() {
        return TestImage;
    }

    public void setTestImage(String testImage) {
        TestImage = testImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // TestType goes first; the getters list TestTypeName first, but the parcel order follows
        // the fields, not the accessors.
        parcel.writeString(TestType);
        parcel.writeString(TestTypeName);
        parcel.writeString(TestTitle);
        parcel.writeString(TestOptionsCount);
        parcel.writeString(SoundPath);
        parcel.writeString(TestSummary);
        parcel.writeString(TestImage);

    }

    public static final Parcelable.Creator<Test> CREATOR = new Parcelable.Creator<Test>() {

        @Override
        public Test createFromParcel(Parcel parcel) {
            Test test = new Test();
            // Mirrors the write order one for one.
            test.setTestType(parcel.readString());
            test.setTestTypeName(parcel.readString());
            test.setTestTitle(parcel.readString());
            test.setTestOptionsCount(parcel.readString());
            test.setSoundPath(parcel.readString());
            test.setTestSummary(parcel.readString());
            test.setTestImage(parcel.readString());
            return test;
        }

        @Override
        public Test[] newArray(int i) {
            return new Test[i];
        }
    };

}

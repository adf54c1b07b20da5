/*
 * Carries a status code and value as two strings and parcels them, writing ResultCode then
 * ResultValue and reading them back in that order.
 */
package com.valbeno.zt.jkzc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultStatus implements Parcelable{
    private String ResultCode;
    private String ResultValue;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultValue() {
        return ResultValue;
    }

    public void setResultValue(String resultValue) {
        ResultValue = resultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only two strings are written, so a reader that consumed them in another order would swap
        // code and value.
        parcel.writeString(ResultCode);
        parcel.writeString(ResultValue);

    }

    public static final Parcelable.Creator<ResultStatus> CREATOR = new Parcelable.Creator<ResultStatus>() {

        @Override
        public ResultStatus createFromParcel(Parcel parcel) {
            ResultStatus resultStatus = new ResultStatus();
            // A new instance is built for each parcel, and null fields come back as null because
            // writeString accepts null.
            resultStatus.setResultCode(parcel.readString());
            resultStatus.setResultValue(parcel.readString());
            return resultStatus;
        }

        @Override
        public ResultStatus[] newArray(int i) {
            return new ResultStatus[i];
        }
    };
}

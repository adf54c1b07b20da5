/*
 * Carries one piece of article content (type, index, image URL and text URL) through a Parcel so
 * it can travel in an Intent or Bundle. CREATOR rebuilds an instance by reading the fields in
 * exactly the order that writeToParcel writes them.
 */
package com.valbeno.zt.healthmms;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthMmsContentInfo implements Parcelable {

	public String mmsContentType;
	public int mmsContentIdx;
	public String mmsContent_img_url;
	public String mmsContent_text_url;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads a string, an int, a string, then a string. Reordering these without the same change in
	 * writeToParcel shifts every later value into the wrong field.
	 */
	public static final Creator<HealthMmsContentInfo> CREATOR = new Creator<HealthMmsContentInfo>() {
		@Override
		public HealthMmsContentInfo createFromParcel(Parcel source) {
			HealthMmsContentInfo mMms = new HealthMmsContentInfo();
			mMms.mmsContentType = source.readString();
			mMms.mmsContentIdx = source.readInt();
			mMms.mmsContent_img_url = source.readString();
			mMms.mmsContent_text_url = source.readString();
			return mMms;
		}

		@Override
		public HealthMmsContentInfo[] newArray(int size) {
			return new HealthMmsContentInfo[size];
		}

	};

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(mmsContentType);
		parcel.writeInt(mmsContentIdx);
		parcel.writeString(mmsContent_img_url);
		parcel.writeString(mmsContent_text_url);
	}
}

/*
 * Feeds a list view with one row per DoctorBriefInfo, showing the doctor's name, the one hospital
 * name given to the constructor, and sector and title sections that collapse when their text is
 * empty. The list is kept by reference, not copied, so getCount and getView always read its
 * current contents. getView reuses a recycled row when one is given and inflates a new layout only
 * otherwise.
 */
package com.valbeno.zt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.zt.R;
import com.valbeno.zt.yygh.DoctorBriefInfo;

import java.util.List;

public class FindMedicineDoctorListAdapter extends BaseAdapter
{
	private List<DoctorBriefInfo> mDoctorList;
	private Context context;
	private String mHospitalName;

	public FindMedicineDoctorListAdapter(Context context , List<DoctorBriefInfo> doctorList , String hospitalName) {
		this.context = context;
		this.mHospitalName = hospitalName;
		this.mDoctorList = doctorList;
	}

	@Override
	public int getCount() {
		return mDoctorList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDoctorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot, not the doctor, if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows keep their old visibility, which is why both sections below set VISIBLE or
		// GONE on every call.
		if(convertView == null){
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.xywy_search_doctor_lv_item, parent, false);
		}
		TextView txDoctorName = (TextView)convertView.findViewById(R.id.tvDoctorName);
		TextView txHospitalName = (TextView)convertView.findViewById(R.id.tvHospitalName);
		TextView txSectorName = (TextView)convertView.findViewById(R.id.tvSectorName);
		TextView txDoctorTitleName = (TextView)convertView.findViewById(R.id.tvDoctorTitleName);

		LinearLayout llSector = (LinearLayout)convertView.findViewById(R.id.llSector);
		LinearLayout llDoctorTitle = (LinearLayout)convertView.findViewById(R.id.llDoctorTitle);

		txDoctorName.setText(mDoctorList.get(position).m_doc_name);
		txHospitalName.setText(mHospitalName);

		// m_sector_name must not be null, since equals is called on it; an empty name hides the
		// row's sector section.
		if(!mDoctorList.get(position).m_sector_name.equals("")) {
			llSector.setVisibility(View.VISIBLE);
			txSectorName.setText(mDoctorList.get(position).m_sector_name);
		} else {
			llSector.setVisibility(View.GONE);
		}
		// Comparing from the literal side lets a null title pass without throwing; null counts as
		// non-empty and shows the section.
		if(!"".equals(mDoctorList.get(position).m_doc_title)){
			llDoctorTitle.setVisibility(View.VISIBLE);
			txDoctorTitleName.setText(mDoctorList.get(position).m_doc_title);
		} else {
			llDoctorTitle.setVisibility(View.GONE);
		}

		return convertView;
	}
}

/*
 * Feeds a list view with one row per DrugBriefInfo, writing the drug name, main category,
 * subcategory and maker into four text views. The list is kept by reference, so the adapter always
 * shows its current contents, and a row layout is inflated only when no recycled view is given.
 */
package com.valbeno.zt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbeno.zt.R;
import com.valbeno.zt.findmedicine.DrugBriefInfo;

import java.util.List;

public class FindMedicineListAdapter extends BaseAdapter
{
	private List<DrugBriefInfo> mDrugList;
	private Context context;

	public FindMedicineListAdapter(Context context,List<DrugBriefInfo> drugList) {
		this.context = context;
		this.mDrugList = drugList;
	}

	@Override
	public int getCount() {
		return mDrugList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDrugList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is; all four texts are overwritten below, so nothing from
		// its earlier item stays visible.
		if(convertView == null)
		{
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.xywy_search_medicine_lv_item, parent, false);
		}
		TextView tvDrugName = (TextView)convertView.findViewById(R.id.tvMedicineName);
		TextView tvKindBig = (TextView)convertView.findViewById(R.id.tvKindBig);
		TextView tvKindSmall = (TextView)convertView.findViewById(R.id.tvKindSmall);
		TextView tvCompanyName = (TextView)convertView.findViewById(R.id.tvCompanyName);

		tvDrugName.setText(mDrugList.get(position).m_str_drugName);
		tvKindBig.setText(mDrugList.get(position).m_str_mainCategory);
		tvKindSmall.setText(mDrugList.get(position).m_str_subCategory);
		tvCompanyName.setText(mDrugList.get(position).m_str_factory);
		return convertView;
	}
}

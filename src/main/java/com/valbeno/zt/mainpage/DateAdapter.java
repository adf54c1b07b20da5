/*
 * Feeds a grid of Desktop tiles from lstDate, building each cell with an icon resolved by drawable
 * name, a caption and a delete badge whose visibility follows isdeleteshow. Drag code can call
 * exchange to move a tile. The badge's click calls removeItem, which takes the tile out of the
 * shared pager adapter list and lets the hosting MainWin8StyleActivity rebuild the pager. A normal
 * item click starts the activity whose class name the Desktop supplies.
 */
package com.valbeno.zt.mainpage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbeno.zt.R;

import java.util.List;

public class DateAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private Context context;
	private boolean isChanged = false;
	private boolean ShowItem = false;
	private TextView txtName;
	private boolean isdeleteshow = false;
	public boolean isIsdeleteshow() {
		return isdeleteshow;
	}

	public void setIsdeleteshow(boolean isdeleteshow) {
		this.isdeleteshow = isdeleteshow;
	}

	private MainWin8StyleActivity.MyViewPagerAdapter pageAdapter;
	private int holdPosition;

	private MainWin8StyleActivity main;
	public ImageView backgroundImg, deleteImg, modelImg;

	public List<Desktop> lstDate;

	public DateAdapter(Context mContext, List<Desktop> list,
			MainWin8StyleActivity.MyViewPagerAdapter pageAdapter) {

		this.pageAdapter = pageAdapter;
		context = mContext;
		lstDate = list;

	}

	@Override
	public int getCount() {

		return lstDate.size();

	}

	@Override
	public Object getItem(int position) {

		return lstDate.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Moves the item at starPosition to endPosition by inserting it first and then removing the
	 * original, offset by one when the insert landed before it. On [A,B,C,D], exchange(0,2) adds A
	 * at 3 to give [A,B,C,A,D], then removes index 0 to end with [B,C,A,D]. Exchange(3,1) adds D
	 * at 1, then removes index 4 to end with [A,D,B,C]. Equal positions leave the list unchanged.
	 */
	public void exchange(int starPosition, int endPosition) {
		System.out.println(starPosition + "--" + endPosition);
		holdPosition = endPosition;
		Object getObject = getItem(starPosition);
		System.out.println(starPosition + "========" + endPosition);
		Log.d("ON", "startPostion ==== " + starPosition);
		Log.d("ON", "endPosition ==== " + endPosition);

		if (starPosition < endPosition) {
			lstDate.add(endPosition + 1, (Desktop) getObject);
			lstDate.remove(starPosition);
		} else {
			lstDate.add(endPosition, (Desktop) getObject);
			lstDate.remove(starPosition + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * Removes from pageAdapter.list rather than lstDate, and the context must be a
	 * MainWin8StyleActivity or the cast throws.
	 */
	public final void removeItem(int position) {
		Desktop desktop = lstDate.get(position);
		pageAdapter.list.remove(desktop);
		((MainWin8StyleActivity) context).updateViewPager(pageAdapter.list,
				desktop);
	}

	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

	public void showDeleteImg(boolean isshow) {
		setIsdeleteshow(isshow);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so the public image fields always point at the
		// views of the most recently built row.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.main_win8_grid_item, null);

		deleteImg = (ImageView) convertView.findViewById(R.id.imageView_delete);
		modelImg = (ImageView) convertView.findViewById(R.id.imageView_model);
		backgroundImg = (ImageView) convertView.findViewById(R.id.imageView_ItemImage);

		if (isdeleteshow) {
			deleteImg.setVisibility(View.VISIBLE);
		} else {
			deleteImg.setVisibility(View.INVISIBLE);
		}

		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				removeItem(position);
			}
		});
		modelImg.setBackgroundResource(context.getResources().getIdentifier(
				lstDate.get(position).getImage(), "drawable",
				"com.valbeno.zt"));
		txtName = (TextView) convertView.findViewById(R.id.txt_userAge);
		txtName.setText(lstDate.get(position).getName());

		if (position < 4) {
			backgroundImg.setBackgroundResource(R.drawable.win8_grid_bg);

		} else {

			backgroundImg.setBackgroundResource(R.drawable.win8_grid_bg);
		}

		return convertView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			// getPackageName must return a fully qualified activity class name; if no such class
			// exists, the error is printed and nothing opens.
			context.startActivity(new Intent(context, Class.forName(lstDate
					.get(position).getPackageName())));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}

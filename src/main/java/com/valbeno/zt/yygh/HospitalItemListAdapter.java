/*
 * Binds a list of HospitalItem objects to list rows and opens a detail screen from each row's info
 * button. getView reuses recycled rows through a ViewCache kept in the row's tag, fills name,
 * level, address and photo, and attaches an lvButtonListener that remembers the row position. On
 * click, the listener reads that position from the same list handed to the ArrayAdapter and passes
 * the item's fields to OnHospitalDetailClick, which starts HospitalDetailActivity through the
 * item's own HospitalActivity.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;

import java.util.List;

public class HospitalItemListAdapter extends ArrayAdapter<HospitalItem> {

	/**
	 * Scratch fields overwritten by lvButtonListener.onClick with the clicked item's values just
	 * before the detail screen is started.
	 */
	private String strCitycode = "";
	private String strCode = "";
	private String strName = "";
	private String strSummary = "";
	private String strTel = "";
	private String strAddr = "";
	private String strPhoto = "";
	List<HospitalItem> mhospitalItem = null;
	/**
	 * Field initializers run after the super constructor call, so getContext() is already set
	 * here; the width is read once, when the adapter is built.
	 */
	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
	int screenwidth= dm.widthPixels;
	
	
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;

	public HospitalItemListAdapter(Activity context, List<HospitalItem> objects,
			ListView listView) {
		super(context, 0, objects);
		this.listView = listView;

		asyncImageLoader = new AsyncImageLoader();
		mhospitalItem = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		Activity activity = (Activity) getContext();
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.reserve_hospital_item, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		HospitalItem hospitalItem = this.getItem(position);
		TextView textView = viewCache.getNameView();

		TextView tvGrade = viewCache.getLevelView();
		TextView tvAddr = viewCache.getAddrView();

		ImageView img_hosphoto = viewCache.gethosPic();

		TextView btInfo = viewCache.getInfoBtnView();

		textView.setText(hospitalItem.getName());

		// 设置级别
		String hospital_level = hospitalItem.getLevel();
		// A level equal to the literal below gets 0xFFFF7700 and any other non-null level gets
		// 0xFF4FA7D7; a null level leaves the colour the recycled row already had.
		if (hospital_level != null) {
			if (hospital_level.equals("三级甲等")) {
				tvGrade.setTextColor(0xFFFF7700);
			} else {
				tvGrade.setTextColor(0xFF4FA7D7);
			}
		}
		tvGrade.setText(hospital_level);

		// 设置地址
		tvAddr.setText("地址：" + hospitalItem.getAddr());
		
		// The picture column is one third of the screen width, for example a 1080 px wide screen
		// gives 360 px.
		int picwidth=screenwidth/3;
		viewCache.getlay01view().setMinimumWidth(picwidth);
		img_hosphoto.setMaxWidth(picwidth);
		String imageUrl = hospitalItem.getPhoto();
		img_hosphoto.setTag(imageUrl);
		img_hosphoto.setScaleType(ImageView.ScaleType.FIT_XY);

		try {
			// A URL starting with http goes to SimpleImageLoader, any other string is taken as a
			// drawable resource id, and null shows the placeholder.
			if ((imageUrl != null)) {
				if (imageUrl.startsWith("http")) {

					SimpleImageLoader.display(img_hosphoto, imageUrl);

				} else {
					img_hosphoto.setImageResource(Integer.parseInt(imageUrl));
				}
			} else {
				img_hosphoto.setImageResource(R.drawable.reserve_none_hospital);
			}
		} catch (Exception e) {
			img_hosphoto.setImageResource(R.drawable.reserve_none_hospital);
		}

		// A new listener is attached on every bind, so a recycled row always carries its current
		// position.
		btInfo.setOnClickListener(new lvButtonListener(position));

		return rowView;
	}

	private void OnHospitalDetailClick(String in_Citycode,
			HospitalActivity in_ctx, String in_code, String in_name,
			String in_tel, String in_Addr) {
		// The extras use the keys cityCode, code, name, tel and address, and the start goes
		// through the item's HospitalActivity.
		Intent it = new Intent(in_ctx.getApplicationContext(),
				HospitalDetailActivity.class);
		it.putExtra("cityCode", in_Citycode);
		it.putExtra("code", in_code);
		it.putExtra("name", in_name);
		it.putExtra("tel", in_tel);
		it.putExtra("address", in_Addr);

		in_ctx.startActivity(it);

	}

	class lvButtonListener implements View.OnClickListener {
		private int position;

		lvButtonListener(int pos) {
			position = pos;
		}

		public void onClick(View v) {

			strCitycode = mhospitalItem.get(position).getCityCode();
			strCode = mhospitalItem.get(position).getCode();
			strName = mhospitalItem.get(position).getName();
			strAddr = mhospitalItem.get(position).getAddr();
			strTel = mhospitalItem.get(position).getTel();

			HospitalActivity ctCtx = mhospitalItem.get(position).getContext();
			OnHospitalDetailClick(strCitycode, ctCtx, strCode, strName, strTel,
					strAddr);

		}
	}

}

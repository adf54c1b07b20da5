/*
 * Array adapter that shows each ListForStringIconItem as a row with its text and icon, inflated
 * from the list_string_icon layout.
 */
package com.valbeno.zt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListForStringIconAdapter extends ArrayAdapter<ListForStringIconAdapter.ListForStringIconItem> {
	private static final int m_Resource = R.layout.list_string_icon;
	protected LayoutInflater m_Inflater;

	/**
	 * Row model holding display text, an icon resource id and an attached object that the row
	 * itself never displays.
	 */
	public static class ListForStringIconItem {
		public String m_str = "";
		private int m_icon_res = 0;
		//这个对象可以在选择后在其他地方取得使用，但adapter本身不管理其内容
		private Object m_obj = null;

		public ListForStringIconItem(String in_str, int in_ico_res) {
			m_str = in_str;
			m_icon_res = in_ico_res;
		}

		public String getStr() {
			return m_str;
		}

		public int getIconRes() {
			return m_icon_res;
		}

		public void setObj(Object in_obj) {
			m_obj = in_obj;
		}

		public Object getObj() {
			return m_obj;
		}
	}

	public static ListForStringIconItem CreateNewItem(String in_str, int in_resID) {
		ListForStringIconItem tmp = new ListForStringIconItem(in_str, in_resID);
		return tmp;
	}

	public ListForStringIconAdapter(Context context,
			List<ListForStringIconItem> items) {
		super(context, ListForStringIconAdapter.m_Resource, items);
		// The inflater is fetched once here and reused for every row.
		m_Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused when one is given. Text and icon are set every time, so a
		// reused row never shows the previous item's values.
		if (convertView == null) {
			view = m_Inflater.inflate(m_Resource, parent, false);
		} else {
			view = convertView;
		}
		TextView text = (TextView) view.findViewById(R.id.item_date);
		text.setText(getItem(position).getStr());

		ImageView image = (ImageView) view.findViewById(R.id.item_icon);
		image.setImageResource(getItem(position).getIconRes());

		return view;
	}
}

/*
 * Supplies gallery pages, one per HealthMmsItemInfo in the list, each with a title, a background
 * image loaded by URL and up to three indicator dots. getView reuses a recycled view when given
 * one, fills it from the item at the position, shows as many dots as there are items (for one to
 * three items) and highlights the dot at position % 3.
 */
package com.valbeno.zt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbeno.zt.healthmms.HealthMmsItemInfo;
import com.valbeno.zt.imagecache.SimpleImageLoader;

import java.util.ArrayList;

public class MainGalleryAdapter extends BaseAdapter 
{
	private ArrayList<HealthMmsItemInfo> alist;
	private Context context;
    private LayoutInflater mInflater;
	private int screenWidth;
	
	public MainGalleryAdapter(Context context, ArrayList<HealthMmsItemInfo> alist, int screenWidth)
	{
		this.alist = alist;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.screenWidth = screenWidth;
	}
	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the list element; callers look the item up in
		// their own list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_gallery_item, null);
		}
		TextView text_title = (TextView)convertView.findViewById(R.id.main_gallery_title_id);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.gallery_image_lay);
		ImageView image_roll_1 = (ImageView) convertView.findViewById(R.id.image_roll_1);
		ImageView image_roll_2 = (ImageView) convertView.findViewById(R.id.image_roll_2);
		ImageView image_roll_3 = (ImageView) convertView.findViewById(R.id.image_roll_3);
		ImageView image_bg = (ImageView) convertView.findViewById(R.id.main_gallery_image_bg);
		String strimgUrl = alist.get(position).getMms_img_url();
		// A URL of length 0 or 1 loads nothing, so a recycled view keeps the background image it
		// showed before.
		if(strimgUrl != null &&  strimgUrl.length() > 1)
		{
			SimpleImageLoader.display(image_bg, strimgUrl);
		}
		text_title.setText(alist.get(position).getMmsTitle());
		int count = alist.size();
		// With zero or more than three items none of these branches runs, so the dots keep the
		// visibility of the layout or of the recycled view.
		if(count == 1)
		{
			image_roll_1.setVisibility(View.VISIBLE);
			image_roll_2.setVisibility(View.INVISIBLE);
			image_roll_3.setVisibility(View.INVISIBLE);
		}
		else if(count == 2)
		{
			image_roll_1.setVisibility(View.VISIBLE);
			image_roll_2.setVisibility(View.VISIBLE);
			image_roll_3.setVisibility(View.INVISIBLE);
		}
		else if(count == 3)
		{
			image_roll_1.setVisibility(View.VISIBLE);
			image_roll_2.setVisibility(View.VISIBLE);
			image_roll_3.setVisibility(View.VISIBLE);
		}
		
		// position % 3 chooses the highlighted dot, e.g. position 4 gives 1 and highlights the
		// second; the three branches cover every non-negative position.
		if(position % 3 == 0)
		{
			image_roll_1.setImageResource(R.drawable.little_r_pressed);
			image_roll_2.setImageResource(R.drawable.little_r);
			image_roll_3.setImageResource(R.drawable.little_r);
		}
		else if(position % 3 == 1)
		{
			image_roll_1.setImageResource(R.drawable.little_r);
			image_roll_2.setImageResource(R.drawable.little_r_pressed);
			image_roll_3.setImageResource(R.drawable.little_r);
		}
		else if (position % 3 == 2)
		{
			image_roll_1.setImageResource(R.drawable.little_r);
			image_roll_2.setImageResource(R.drawable.little_r);
			image_roll_3.setImageResource(R.drawable.little_r_pressed);
		}
		
		return convertView;
	}

}

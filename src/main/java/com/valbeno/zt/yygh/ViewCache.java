/*
 * Wraps one inflated row view and finds its child views lazily. Each getter calls findViewById
 * only while its field is still null and returns the stored view afterwards, so binding the same
 * row again skips the lookup.
 */
package com.valbeno.zt.yygh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeno.zt.R;

class ViewCache{
	private TextView tv_nameView=null;
	private TextView tv_level=null;
	private TextView tv_addr=null;
	private TextView tv_intro=null;
	private TextView tv_wait=null;
	private ImageView imageView=null;
	private ImageView img_hot=null;
	
	private View baseView=null;
	private ImageView img_hospic=null;
	
	private LinearLayout mlay_01=null;
	/**
	 * baseView must be the layout that holds these ids; a missing id leaves the field null, and
	 * that getter then repeats the search on every call.
	 */
	public ViewCache(View baseView){  
        this.baseView=baseView;  
    } 
	
	public TextView getNameView() {
		if(tv_nameView==null)
		{
				tv_nameView=(TextView)baseView.findViewById(R.id.TextView01);
		}
		return tv_nameView;
	}
	
	public TextView getLevelView() {
		if(tv_level==null)
		{
			tv_level=(TextView)baseView.findViewById(R.id.TextView02);
		}
		return tv_level;
	}
	
	
	public TextView getAddrView() {
		if(tv_addr==null)
		{
			tv_addr=(TextView)baseView.findViewById(R.id.TextView03);
		}
		return tv_addr;
	}
		
	/**
	 * Looked up by R.id.btnHospitalDetail and returned as a TextView, so that view must be a
	 * TextView or a subclass such as Button.
	 */
	private TextView 	bt_HospitalDetail=null;
	
	public TextView getInfoBtnView() {
		if(bt_HospitalDetail==null)
		{
			bt_HospitalDetail=(TextView)baseView.findViewById(R.id.btnHospitalDetail);
		}
		return bt_HospitalDetail;
	}
	
	
	public LinearLayout getlay01view(){
		
		if(mlay_01==null)
		{
			mlay_01=(LinearLayout)baseView.findViewById(R.id.lay_01);
		}
		return mlay_01;
	}
	
	public ImageView gethosPic() {
		if(img_hospic==null)
		{
			img_hospic=(ImageView)baseView.findViewById(R.id.hospitalpic);
		}
		return img_hospic;
	}
	
}

/*
 * Shows the user's personal center: a login or membership status header and a two-group expandable
 * list, with favorites in group 0 and orders in group 1, filled from server requests. Screen
 * startup, onResume and returns from child screens all follow the same path. If the shared
 * ValbeNoApplication.mAccountInfo already has a non-zero user id, the screen requests both lists.
 * Otherwise initAccountInfo logs in with the stored account and password, and OnLoginOK then
 * requests both lists. Each remote callback replaces one slot of mPCArrayList and calls init(),
 * which rebuilds the whole screen and installs a fresh adapter that reads those slots directly.
 */
package com.valbeno.zt.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.MainSetActivity;
import com.valbeno.zt.R;
import com.valbeno.zt.healthmms.HealthMmsDbService;
import com.valbeno.zt.healthmms.HealthMmsGetMyFavoriteListActivity;
import com.valbeno.zt.mainpage.MainWin8StyleActivity;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.yygh.HealthReserveRemoteEngine;
import com.valbeno.zt.yygh.LoginActivity;
import com.valbeno.zt.yygh.ReserveOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalDefaultActivity extends Activity
implements HCLoadingView.HCLoadingViewListener,	PersonalCenterRemoteEngineListener,
HCNavigationTitleView.HCNavigationTitleViewListener
{
	
	/**
	 * Filled by the MyExpandableListAdapter constructor and used by its group and child view
	 * builders.
	 */
	private LayoutInflater inflater;
	/**
	 * One holder shared by every row; its fields are overwritten each time a row is built, so they
	 * only describe the row currently being built.
	 */
	private ViewCache viewCache;	
	private ExpandableListView m_exlistview;
	private ArrayList<HashMap<String,Object>> m_ArrayList;
	private Button btn_set = null;
	private Button btn_state=null;
	private Button btn_home=null;
	private Button btn_exit=null;
	private TextView tv_functionintro=null;
	private TextView tv_state=null;
	/**
	 * Loaded from the application's stored values in init(); a non-empty value is what makes
	 * init() draw the logged-in layout.
	 */
	private String m_str_account="";
	ValbeNoApplication app = null;
	private View laylogin=null;
	private View laynologin=null;
	private View laymemberlogin=null;
    private View laynonmember=null;
	private ListView lv = null;
	private  int mLoginType = 0;//0-no login 1-phone 2-email
	
	/*true 打开展开信息， false：关闭展开信息*/
	private boolean isExpandaed = false;
	
	/**
	 * Last group expanded, or -1 for none; getGroupViewByLayout uses it to draw the up arrow.
	 */
	private int thisGroupPosition = -1;
	/**
	 * Last group collapsed, or -1; it is checked after thisGroupPosition, so if a group was
	 * expanded and then collapsed, the down arrow wins.
	 */
	private int thisGroupCollesp = -1;
	
	/**
	 * Used for the login request and then for the favorites request, each new engine replacing the
	 * last; onDestroy cancels whichever one is held.
	 */
	private PersonalCenterRemoteEngine remote_engine = null;
	/**
	 * Held apart from remote_engine so the order request can run alongside the favorites request
	 * and still be cancelled in onDestroy.
	 */
	private PersonalCenterRemoteEngine remote_engine_order = null;
	private HealthReserveRemoteEngine remote_engineR = null;
	List<ReserveOrderInfo> mOrderOutList = new ArrayList<ReserveOrderInfo>();
	private HCLoadingView loadingv;
	private HCNavigationTitleView title_bar = null;
    private View root_container = null;
    
    /**
     * Two lists indexed by group position (0 favorites, 1 orders). A slot can hold a single
     * placeholder item, the server's list, or null after a failed request; getChildrenCount
     * reports null as zero children.
     */
    private List<PersonalCenterFavoriteItemInfo>[] mPCArrayList;
    private String[] mFavoriteListTitle;
    private ExpandableListAdapter mAdapter;
    
    /**
     * 0 means a non-member; it is refreshed from mAccountInfo only when that object exists, so
     * otherwise it keeps its previous value.
     */
    private int mAccountIsVip = 0;
    private PlayGifTask mGifTask;
    private MyCustomView mView;
    
    private HealthMmsDbService dbService = null;
	private Cursor cursor = null;
	
	//处理折叠展开状态变化 
	private OnGroupCollapseListener CollapseListener =new OnGroupCollapseListener() 
	{
		@Override
		public void onGroupCollapse(int groupPosition) 
		{
			Log.i("onGroupCollapse", groupPosition + ""); 
			isExpandaed = false;
			// Remembered so the next group-view build draws this group with the down arrow.
			thisGroupCollesp = groupPosition;
		}  
	};
	/**
	 * Works as an accordion for the two groups: expanding either one collapses the other, so at
	 * most one group is open at a time.
	 */
	private OnGroupExpandListener ExpandListener = new OnGroupExpandListener() {
		@Override
		public void onGroupExpand(int groupPosition) 
		{
			Log.i("onGroupExpand", groupPosition + "");  
			isExpandaed = true; 
			thisGroupPosition = groupPosition;
			if(groupPosition == 0)
			{
				if(m_exlistview!=null)	
					m_exlistview.collapseGroup(1);
			}
			else
			{	
				if(m_exlistview!=null)	
					m_exlistview.collapseGroup(0);
			}
		}
	}; 
	
	/**
	 * Routes a child tap by the item's mModuleID. 101 opens the associate-set screen flagged
	 * "reserve_order", and 202 opens the health-message favorites list. Both use request code 1,
	 * so returning from either makes onActivityResult reload both lists.
	 */
	private OnChildClickListener listener = new OnChildClickListener()
	{		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			Intent it_back = new Intent();  
			Bundle bd_module = new Bundle();
			bd_module.putString("city_selected", mPCArrayList[groupPosition].get(childPosition).mModuleName); 
			it_back.putExtras(bd_module);
			int imoduleid = mPCArrayList[groupPosition].get(childPosition).mModuleID;
		    switch(imoduleid)
		    {
		      case 101://reserve_order
		      {
					Intent intent = new Intent(PersonalDefaultActivity.this, PersonalAssociateSetActivity.class);
					intent.putExtra("it_flag", "reserve_order");
					PersonalDefaultActivity.this.startActivityForResult(intent, 1);
		    	  break;
		      }
		      case 202://healthmms
		      {
		    	  Intent intent = new Intent(PersonalDefaultActivity.this, HealthMmsGetMyFavoriteListActivity.class);
		    	  PersonalDefaultActivity.this.startActivityForResult(intent, 1);
		    	  break;
		      }
		    }			
			// Returns true for every id, including ones that match no case, so the tap is always
			// treated as handled.
			return true;
		}
	};
	/**
	 * Rebuilds the whole screen from the current state: background bitmaps, status header, button
	 * listeners and a new list adapter. The remote callbacks rely on this call to show new data.
	 */
	private void init()  // 这个方法是每次都调用的。负责界面布局
	{   //初始化页面布局
		  getIntent();
		  View container = findViewById(R.id.personalcontain);
		 	Bitmap bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_bg);
		 	if (bm != null)
		     	container.setBackgroundDrawable(new BitmapDrawable(bm));
		 	
		 	View l = findViewById(R.id.id2);
		 	bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_title2light);
		 	l.setBackgroundDrawable(new BitmapDrawable(bm));
		 	
		 	l = findViewById(R.id.laynologin);
		 	bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_bg);
		 	l.setBackgroundDrawable(new BitmapDrawable(bm));
		 	l = findViewById(R.id.laylogin);
		 	bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_bg);
		 	l.setBackgroundDrawable(new BitmapDrawable(bm));
		 	l = findViewById(R.id.idcollection);
		 	bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_bg);
		 	l.setBackgroundDrawable(new BitmapDrawable(bm));
		 	l = findViewById(R.id.idmyorder);
		 	bm = SQAObject.readBitMap(PersonalDefaultActivity.this, R.drawable.personal_bg);
		 	l.setBackgroundDrawable(new BitmapDrawable(bm));
		 	
		 	tv_functionintro=(TextView)findViewById(R.id.gongnengintro);
		 	tv_functionintro.setText("在线专家：获取在线专家信息并通过4001234567与专家连线；\n预约挂号：“找对专家看对病”，寻找最适合的专家并提交预约挂号订单；\n"+
		 			"预约体检：获取体检机构信息预约体检；\n营养配餐：了解最科学的配餐信息；\n"+"寻医问药：查询医院、科室、专家、药品信息；\n"
		 	   + "健康咨询：在线向专家提出健康相关问题并得到专家及时的指导\n");
		 	
		 	btn_exit = (Button) findViewById(R.id.btnexit);
		    laynologin = findViewById(R.id.laynologin);
		    laylogin = findViewById(R.id.laylogin);
		    laynonmember = findViewById(R.id.laynonmember);
		    laymemberlogin = findViewById(R.id.laymemberlogin);
		    
	        btn_state=(Button)findViewById(R.id.btnstate);
		    btn_state.setBackgroundResource(R.drawable.personal_title2_right1);		  
		    // Swaps the pressed and released backgrounds. Returning false lets the event go on to
		    // the button's click listener.
		    btn_state.setOnTouchListener(new OnTouchListener() {
			    public boolean onTouch(View v, MotionEvent event) {
				    if (event.getAction() == MotionEvent.ACTION_DOWN) {
					     v.setBackgroundResource(R.drawable.personal_title2_right2);
				      }else if (event.getAction() == MotionEvent.ACTION_UP) {
				    	  v.setBackgroundResource(R.drawable.personal_title2_right1);
				    }
				    return false;
				}
		    	 
			});
		    Button btn_regist=(Button)findViewById(R.id.btnregist);
		    btn_regist.setBackgroundResource(R.drawable.personal_title2_right1);		  
		    btn_regist.setOnTouchListener(new OnTouchListener() {
			    public boolean onTouch(View v, MotionEvent event) {
				    if (event.getAction() == MotionEvent.ACTION_DOWN) {
					     v.setBackgroundResource(R.drawable.personal_title2_right2);
				      }else if (event.getAction() == MotionEvent.ACTION_UP) {
				    	  v.setBackgroundResource(R.drawable.personal_title2_right1);
				    }
				    return false;			
				}
		    	 
			});
			 
		    tv_state=(TextView)findViewById(R.id.txtstate);
		    
		    // Login state here comes only from the stored account string, not from mAccountInfo,
		    // so the header can show logged in before the server login finishes.
		    m_str_account=app.getStringValue("account");
		    if(ValbeNoApplication.mAccountInfo!=null)
		    	mAccountIsVip = ValbeNoApplication.mAccountInfo.mIsVip;
		    if(m_str_account.length()>0)
		    {
		    	Log.d("****", "account name:" + m_str_account);
		    	laynologin.setVisibility(View.GONE);
		    	laylogin.setVisibility(View.VISIBLE);
		    	btn_regist.setVisibility(View.GONE);
		    	// Non-member branch: the button opens OpenMemberActivity with request code 2, and
		    	// onActivityResult answers that code by logging in again to refresh the membership
		    	// flag.
		    	if(mAccountIsVip == 0)
		    	{
		    		Log.d("****", "no vip!!!");
		    		laymemberlogin.setVisibility(View.GONE);
		    		laynonmember.setVisibility(View.VISIBLE);
		    		
			    	btn_state.setText("开通会员");
					btn_state.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getApplicationContext(), OpenMemberActivity.class);
							PersonalDefaultActivity.this.startActivityForResult(intent, 2);
						}
					});
					tv_state.setText(m_str_account+", "+"您尚未开通会员！");
		    	}
		    	else
		    	{
		    		Log.d("****", "yes vip!!!");
		    		laymemberlogin.setVisibility(View.GONE);
		    		laynonmember.setVisibility(View.VISIBLE);
		    		btn_state.setVisibility(View.GONE);
		    		tv_state.setText("尊敬的" + m_str_account + "会员用户，您好！");
		    	}
				// After confirmation, clears every stored credential and patient value and the
				// shared account object, then calls init() again, which now finds an empty account
				// and draws the logged-out layout.
				btn_exit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new AlertDialog
						  	.Builder(PersonalDefaultActivity.this)
						  	.setMessage("确定要退出登录吗？")
						  	.setPositiveButton("确定",
						  			new DialogInterface.OnClickListener() {

						  				@Override
						  				public void onClick(DialogInterface dialog,
						  						int which) {
						  					app.setStringValue("account", "");
						  					app.setStringValue("passwd", "");
						  					app.setStringValue("guid", "");
						  					app.setStringValue("patient_id", "");
											app.setStringValue("patient_name", "");
											app.setStringValue("patient_addr", "");
											ValbeNoApplication.mAccountInfo = null;
											init();
						  				}
						  			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						  				@Override
						  				public void onClick(DialogInterface dialog,
						  						int which) {
						  				}
						  			}).show();
					}
				});
		    	
		    }
		    else
		    {
		    	// Logged-out branch. The login screen is started without a result code, so the
		    	// refresh on return comes from onResume.
		    	Log.d("****", "account name: no login");
		    	btn_state.setVisibility(View.VISIBLE);
		    	btn_state.setText("登录");
				btn_state.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PersonalDefaultActivity.this, LoginActivity.class);
						intent.putExtra("flag", "0");
						startActivity(intent);
					}
				});

		    	// The register button is hidden but still wired; tapping it opens registration
		    	// with a slide animation and finishes this screen.
		    	btn_regist.setVisibility(View.GONE);
		    	btn_regist.setText("注册");
				btn_regist.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PersonalDefaultActivity.this, PersonalCenterRegisterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
						finish();
					}
				});
		    	
		    	tv_state.setText("您尚未登录，请登录！");
		    	laynologin.setVisibility(View.VISIBLE);
		    	laylogin.setVisibility(View.GONE);
		    	
		    }
			 //ExpandableList这个界面
		    mFavoriteListTitle = getResources().getStringArray(R.array.favoritelist_title);
			viewCache = new ViewCache();
			m_exlistview = (ExpandableListView) findViewById(R.id.collectionlist);
			// A fully transparent hint, so the list does not draw a solid cache color behind rows
			// while scrolling.
			m_exlistview.setCacheColorHint(Color.TRANSPARENT);
			m_exlistview.setDivider(null);
			m_exlistview.setOnChildClickListener(listener);
			m_exlistview.setOnGroupCollapseListener(CollapseListener);
			m_exlistview.setOnGroupExpandListener(ExpandListener);
			m_exlistview.setBackgroundColor(Color.WHITE);
			m_exlistview.setGroupIndicator(null);
			// A new adapter on every init() is what makes a replaced mPCArrayList slot show up;
			// the adapter keeps no copy of the data.
			mAdapter = new MyExpandableListAdapter(); 
			m_exlistview.setAdapter(mAdapter);

	}
	/**
	 * Redraws first, then uses the same dispatch as onCreate. With no usable user id it logs in;
	 * otherwise it asks for both lists, and binit then reflects only the order request.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		init();  //这也是核心方法，负责所有界面布局
		//直接在此布置loadingv来获取是否已经登录
		boolean binit;
		if (ValbeNoApplication.mAccountInfo == null || ValbeNoApplication.mAccountInfo.mUserID == 0){
			binit = initAccountInfo();
		}else{ //就是说已经登录成功了。
			onGetFavoriteNumList();
			binit = onGetOrderList();

		}
		

		// When no request was sent, no callback will arrive to hide the loading view, so it is
		// hidden and the screen redrawn here.
		if(!binit) {
			loadingv.hide();
			title_bar.showProgress(false);
			init();
		}

	}
	/**
	 * Sets up the title bar, loading view, placeholder groups and hotline button, then runs the
	 * same load dispatch as onResume.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_center);
      	//Get our reference to the title bar view
        title_bar = (HCNavigationTitleView)findViewById(R.id.sqa_navigator_bar); 
        title_bar.registerNavigationTitleListener(this);
        title_bar.setLeftButtonParams(null,R.drawable.main_navigation_back_bg, 45);
        title_bar.setRightButtonParams(null,R.drawable.personalcenter_set, 43);
        title_bar.showLeftButton(true); //back to main
        title_bar.showRightButton(true);//go to set 
        title_bar.setTitle("个人中心");
        
		app = (ValbeNoApplication) getApplication();
        root_container = findViewById(R.id.personalcontain);
        Bitmap tmp;
        // A failure to load the background is ignored so the rest of the screen still gets built.
        try{
	        tmp = SQAObject.readBitMap(getApplicationContext(), R.drawable.personal_bg);
	        root_container.setBackgroundDrawable(new BitmapDrawable(tmp));
        }catch(Exception e)
        {
        	
        }
        
		loadingv = (HCLoadingView) findViewById(R.id.pc_loading_status);
		loadingv.registerReloadListener(this);
	    loadingv.hide();
	    
	    // Each group starts with one placeholder row, so both groups have a child to show before
	    // any server data arrives.
	    mPCArrayList = new ArrayList[2];
	    mPCArrayList[0] = new ArrayList<PersonalCenterFavoriteItemInfo>();
	    mPCArrayList[0].add(new PersonalCenterFavoriteItemInfo());
	    mPCArrayList[0].get(0).mModuleName = "暂无收藏";
	    
	    mPCArrayList[1] = new ArrayList<PersonalCenterFavoriteItemInfo>();
	    mPCArrayList[1].add(new PersonalCenterFavoriteItemInfo());
	    mPCArrayList[1].get(0).mModuleName = "暂无订单";
		
	    // Asks for confirmation, then places the call with ACTION_CALL, which on Android needs the
	    // CALL_PHONE permission.
	    ImageButton mgifcall_lay = (ImageButton)findViewById(R.id.imgbtn_kefu);
	    mgifcall_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    new AlertDialog.Builder(PersonalDefaultActivity.this).setTitle("客服热线").setMessage("是否转接智慧健康客服专线？")  
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			        @Override  
			        public void onClick(DialogInterface dialog, int which) { 
			        	Intent intent= new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"1000000000")); 
			        	startActivity(intent);
			        }  
			    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			        @Override  
			        public void onClick(DialogInterface dialog, int which) {  
			        }  
			    }).show(); 
			}
		});
		// Shown before the dispatch; the callbacks, or the !binit branch below, hide it again.
		loadingv.show();	
	    loadingv.showLoadingStatus();
	    title_bar.showProgress(true);
	   // 这个是首先加载个人信息，通过login来判断是否已经登录
	    boolean binit;
	    if(ValbeNoApplication.mAccountInfo!=null&&ValbeNoApplication.mAccountInfo.mUserID!=0)
	    		{
	     		//就是说已经登录成功了。
	    			onGetFavoriteNumList();
	    			binit = onGetOrderList();
	
	    		}else{
	    			binit = initAccountInfo();
	    		}
	  	if(!binit) {
		loadingv.hide();
		title_bar.showProgress(false);
		init();
		}
	}
	
 
	
	
	public boolean isEmail(String email){
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
        Pattern p=Pattern.compile(str);  
        Matcher m=p.matcher(email);       
        return m.matches();  
}
	 /** 
    * 11位手机号码判断，只接受153、189、133、180、181号段
    */ 
	   public static boolean isPhoneNumberValid(String phoneNumber) { 
	        boolean isValid = false; 
	        // Example: "18912345678" has 11 digits and prefix "189", so it is valid, while
	        // "+8618912345678" fails the length check.
	        if (phoneNumber.length() == 11 && TextUtils.isDigitsOnly(phoneNumber)) {
	        	String prefix = phoneNumber.substring(0, 3);
	        	if (prefix.equals("153") || prefix.equals("189") || prefix.equals("133")
	        			|| prefix.equals("180") || prefix.equals("181")) {
	        		isValid = true;
	        	}
	        }
	       return isValid; 
	    } 

	/**
	 * Returns true only when a login request was actually sent. The account and password are
	 * copied onto the shared account object before the format check, so they are kept there even
	 * when the method returns false.
	 */
	public boolean initAccountInfo() {
		Log.d("------","initAccountInfo");
		String strName = app.getStringValue("account");
		String strPassword = app.getStringValue("passwd");	
		// No stored account means no login is attempted; the caller sees false and hides the
		// loading view itself.
		if(strName==null||strName.length()<=0)
			return false;
		
		//Ensure there is a Account object to work with
		if(ValbeNoApplication.mAccountInfo == null)
			ValbeNoApplication.mAccountInfo = new PersonalCenterAcountInfo();
		
		ValbeNoApplication.mAccountInfo.mUserAccount = strName;
		ValbeNoApplication.mAccountInfo.mAccountPwd = strPassword;
		//Needed for switching between requesting phone number and e-mail address details
		boolean bisEmail = isEmail(strName);
		boolean bisPhone = isPhoneNumberValid(strName); 
		//备注：这里的email 和 phone 都是通过账户名的格式进行判断的。
		if((!bisEmail) && (!bisPhone))
		{
			Log.d("initAccountInfo","account default info is error:"+strName);
			return false;
		}
		else{
			// Phone takes digits only, so no account matches both formats. The type is copied onto
			// the account info in OnLoginOK.
			if(bisPhone) mLoginType = 1; else if(bisEmail) mLoginType = 2;
		}
		
		PersonalCenterRequestLoginParam param = new PersonalCenterRequestLoginParam();
		// The type goes to the server as the string "1" for phone or "2" for e-mail.
		param.mLoginType = Integer.toString(mLoginType);
		param.macount = strName;
		param.mpassword = strPassword;
		
		//Show loading and hide error messages
		loadingv.show();	
	    loadingv.showLoadingStatus();
		title_bar.showProgress(true);
		
		//Log in on server
		remote_engine = new PersonalCenterRemoteEngine();
		remote_engine.listener = this;
		remote_engine.personalCenterLogin(param);
        
        // The outcome arrives later through OnLoginOK or OnLoginFalied.
        return true;
	}

	/**
	 * The back key is consumed (true) and sent to OnBackPressed; other keys get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OnBackPressed();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * MAIN_2_CENTER == 10 marks that this screen was reached from Main0Activity. The flag is then
	 * reset to 0 and that screen brought back; otherwise MainWin8StyleActivity is opened.
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and removes the activities above it.
	 */
	public void OnBackPressed()
	{
		if(ValbeNoApplication.MAIN_2_CENTER == 10){
    		Intent intent = new Intent(this, Main0Activity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		ValbeNoApplication.MAIN_2_CENTER = 0;
		}else{
			Intent intent = new Intent(this, MainWin8StyleActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}
	public void OnMenuClick(View target)
	{
		OnBackPressed();
	}
	public void OnSetClick(View target)
	{
        Intent intent = new Intent(getApplicationContext(), MainSetActivity.class);
        startActivity(intent);
	}
	/**
	 * Closes the database service and cursor and cancels any remote engines still held.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		if(dbService != null){
			dbService.close();
		}
		
		if(cursor != null){
			cursor.close();
		}
		if(remote_engine != null) {
			remote_engine.cancel();
			remote_engine = null;
		}
		if(remote_engine_order != null) {
			remote_engine_order.cancel();
			remote_engine_order = null;
		}
		HCResourceMngr.clearnResource(this);
	}
	
	/**
	 * Code 1 comes from the child-click screens: both groups go back to placeholders, the
	 * open-arrow marker is reset, and the lists are fetched again. Code 2 comes from the
	 * membership screen and repeats the login to refresh the membership flag. resultCode is not
	 * checked, so this also happens when the child screen was cancelled.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
          		mPCArrayList[0] = null;
          		mPCArrayList[0] = new ArrayList<PersonalCenterFavoriteItemInfo>();
          	    mPCArrayList[0].add(new PersonalCenterFavoriteItemInfo());
          	    mPCArrayList[0].get(0).mModuleName = "暂无收藏";
          	    
          	    mPCArrayList[1] = null;
          	    mPCArrayList[1] = new ArrayList<PersonalCenterFavoriteItemInfo>();
          	    mPCArrayList[1].add(new PersonalCenterFavoriteItemInfo());
          	    mPCArrayList[1].get(0).mModuleName = "暂无订单";
          	    
          	    loadingv.show();
          	    loadingv.showLoadingStatus();
          	    title_bar.showProgress(true);
          	    
          	  thisGroupPosition = -1;//初始化收藏夹为收缩状态
          	    
          	    boolean binit;
          	    if(ValbeNoApplication.mAccountInfo!=null&&ValbeNoApplication.mAccountInfo.mUserID!=0)
          	    		{
          	     		//就是说已经登录成功了。
          	    			onGetFavoriteNumList();
          	    			binit = onGetOrderList();
          	    		}else{
          	    			binit = initAccountInfo();
          	    		}
          	  	if(!binit) {
          		loadingv.hide();
          		title_bar.showProgress(false);
          		init();
          		}
          	  	break;
            }  
            case 2: {
          	   initAccountInfo();
          	  	break;
            }  
            
        }
    }

	/**
	 * Returns false only when there is no account object. It reuses the remote_engine field, so
	 * when called from OnLoginOK it replaces the engine that delivered the login.
	 */
	public boolean onGetFavoriteNumList() {
		Log.d("------","onGetFavoriteNumList");
		if(ValbeNoApplication.mAccountInfo==null)
			return false;
		PersonalCenterRequestGetFavoriteListParam param = new PersonalCenterRequestGetFavoriteListParam();
		param.mUserId= Integer.toString(ValbeNoApplication.mAccountInfo.mUserID);
		//Request the favorite list from the server
		remote_engine = new PersonalCenterRemoteEngine();
		remote_engine.listener = this;
		remote_engine.personalCenterGetFavoriteList(param);
		return true;
	}
	
	/**
	 * Same rule as onGetFavoriteNumList: it sends mUserID and replaces remote_engine_order.
	 */
	public boolean onGetOrderList() {
		if(ValbeNoApplication.mAccountInfo==null)
			return false;
		
		PersonalCenterRequestGetOrderListParam param = new PersonalCenterRequestGetOrderListParam();
		param.mUserId= Integer.toString(ValbeNoApplication.mAccountInfo.mUserID);
		//Request the order list from the server
		remote_engine_order = new PersonalCenterRemoteEngine();
		remote_engine_order.listener = this;
		remote_engine_order.personalCenterGetOrderList(param);
		return true;
	}
	
	@Override
	public void OnRegisterOK(PersonalCenterResponseRegisterResult result) {
	}

	@Override
	public void OnRegisterFalied(PersonalCenterError error) {
	}
	/**
	 * A non-empty server list is stored as the group's data; an empty or null one becomes the
	 * placeholder row. The favorites and orders callbacks share one loading view, so whichever
	 * finishes first hides it.
	 */
	@Override
	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result) {
		loadingv.hide();
		title_bar.showProgress(false);
		if(result.favoriteList != null && result.favoriteList.size() > 0) {
			mPCArrayList[0] = result.favoriteList;
		}
		else
		{
	    	mPCArrayList[0] = null;
	    	mPCArrayList[0] = new ArrayList<PersonalCenterFavoriteItemInfo>();
	    	mPCArrayList[0].add(new PersonalCenterFavoriteItemInfo());
	    	mPCArrayList[0].get(0).mModuleName = "暂无收藏";
		}	
		init();
	}

	/**
	 * A null slot makes the favorites group show no children. The loading view switches to its
	 * network message, and its reload action comes back through onReload.
	 */
	@Override
	public void OnGetFavoriteListFalied(PersonalCenterError error) {
		loadingv.showNetworkInfo();
		title_bar.showProgress(false);
    	mPCArrayList[0] = null;
    	init();
	}	

	@Override
	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result) {
		loadingv.hide();
		title_bar.showProgress(false);
		// The order result also carries its list in a field named favoriteList.
		if(result.favoriteList != null && result.favoriteList.size() > 0) {
			mPCArrayList[1] = result.favoriteList;
		}else
		{
			mPCArrayList[1] = null;
			mPCArrayList[1] = new ArrayList<PersonalCenterFavoriteItemInfo>();
		    mPCArrayList[1].add(new PersonalCenterFavoriteItemInfo());
		    mPCArrayList[1].get(0).mModuleName = "暂无订单";
		}
		init();
	}

	@Override
	public void OnGetOrderListFalied(PersonalCenterError error) {
		loadingv.showNetworkInfo();
		title_bar.showProgress(false);
		mPCArrayList[1] = null;
		init();
	}
	
	
	/**
	 * Resets both groups to empty lists with no placeholder row, unlike the other resets in this
	 * class.
	 */
	public void initPCArrayList(){
		
	    mPCArrayList[0] = new ArrayList<PersonalCenterFavoriteItemInfo>();
		   
		mPCArrayList[1] = new ArrayList<PersonalCenterFavoriteItemInfo>();
  
		
	}

	/**
	 * When the response carries account info, stores it with the login type, shows the loading
	 * view, requests both lists and redraws. Without account info nothing changes.
	 */
	@Override
	public void OnLoginOK(PersonalCenterResponseLoginResult result) {
		PersonalCenterAcountInfo mUserAcountInfo = result.mPCAcountInfo;
		
		//Check the response is valid before saving the data and updating the UI
		if(mUserAcountInfo != null) {			
			//Set the type of account we logged in with (e-mail or phone)
			mUserAcountInfo.mAccountType = mLoginType;			
			ValbeNoApplication.mAccountInfo = mUserAcountInfo;
			
			loadingv.show();	
		    loadingv.showLoadingStatus();
			title_bar.showProgress(true);
			
			onGetFavoriteNumList();	
			onGetOrderList();

			init();
			
		}
	}

	/**
	 * Clearing the shared account object means the next onResume or onActivityResult will try to
	 * log in again.
	 */
	@Override
	public void OnLoginFalied(PersonalCenterError error) {
		loadingv.showNetworkInfo();
		title_bar.showProgress(false);
		ValbeNoApplication.mAccountInfo = null;
		init();
		
	}

	@Override
	public void OnIsVipOK(PersonalCenterResponseIsVipResult result) {
		
	}
	@Override
	public void OnIsVipFalied(PersonalCenterError error) {
		
	}
	/**
	 * Retry from the loading view's network message: logging in again also refetches both lists on
	 * success.
	 */
	@Override
	public void onReload() {
		initAccountInfo();
		
	}
	/**
	 * onBackPressed here is the framework method, separate from OnBackPressed above; its default
	 * finishes this activity. The same target selection as OnBackPressed then runs.
	 */
	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
		if(ValbeNoApplication.MAIN_2_CENTER == 10){
    		Intent intent = new Intent(this, Main0Activity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		ValbeNoApplication.MAIN_2_CENTER = 0;
		}else{
			Intent intent = new Intent(this, MainWin8StyleActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
	}

	/**
	 * Not attached to rows as a tag; the adapter refills the single shared instance for each row
	 * it inflates.
	 */
	private class ViewCache {        	  
		public TextView title;
		public TextView count;
		public ImageView flag_group;
		public TextView flag_child;
	}
	

	
	/**
	 * MyExpandableListAdapter.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		public MyExpandableListAdapter() {
			inflater = getLayoutInflater();
		}
		public Object getChild(int groupPosition, int childPosition) {
			return mPCArrayList[groupPosition].get(childPosition).mModuleName;
		}
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		public int getChildrenCount(int groupPosition) {
			// A slot set to null by a failure callback counts as zero children.
			return mPCArrayList[groupPosition] == null ? 0 : mPCArrayList[groupPosition].size();
		}
		/**
		 * convertView is ignored, so every child row is inflated fresh.
		 */
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {             
		      return getChildViewByLayout(groupPosition, childPosition);	        
		}
		public Object getGroup(int groupPosition) {	      
			// Titles depend only on position: 0 is favorites, and any other position is orders.
			return groupPosition == 0 ? "我的收藏" : "我的订单";
		}
		public int getGroupCount() {
			// Always 2, the length of the array created in onCreate.
			return mPCArrayList.length;
		}
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			Log.i("getGroupView",groupPosition + "");
			// Row height is 50 dip converted to pixels for the current screen density.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, SQAObject.convertDipOrPx(PersonalDefaultActivity.this, 50));
			
			convertView = getGroupViewByLayout(groupPosition);
			convertView.setLayoutParams(lp);	
			return convertView;
		}
		
		public boolean hasStableIds() {
			return true;
		}
		
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		private TextView getGenericView() {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 38);                
			TextView textView = new TextView(PersonalDefaultActivity.this);
			textView.setLayoutParams(lp);
			// Center the text vertically
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Set the text starting position
			textView.setPadding(38, 0, 0, 0);
			return textView;
		}
		
		private View getGroupViewByLayout(int groupPosition) {
			View view=inflater.inflate(R.layout.personalcenter_list_group, null);
		
			viewCache.title = (TextView) view.findViewById(R.id.weather_city_group_tv_name);
			viewCache.title.setTextSize(17);
			viewCache.flag_group = (ImageView) view.findViewById(R.id.weather_city_group_tv_flag);           
			viewCache.title.setText(" "+getGroup(groupPosition).toString());
			
			// Example: expand group 0, then collapse it. thisGroupPosition and thisGroupCollesp
			// are both 0, the up arrow is set and then replaced by the down arrow.
			if(thisGroupPosition == groupPosition)
		      {
		      	viewCache.flag_group.setBackgroundResource(R.drawable.personal_list_triangleup);
		      }
			if(thisGroupCollesp == groupPosition)
		      {
		      	viewCache.flag_group.setBackgroundResource(R.drawable.personal_list_triangledown);
		      }
			return view;
		}
		
		private View getChildViewByLayout(int groupPosition, int childPosition) 
		{			
			View view=inflater.inflate(R.layout.personal_listitem, null); 
			viewCache.title = (TextView) view.findViewById(R.id.txtcategory);
			viewCache.count = (TextView) view.findViewById(R.id.txtcount);          
			viewCache.title.setText(getChild(groupPosition, childPosition).toString());
			// A count of zero or below shows as empty text.
			if(mPCArrayList[groupPosition].get(childPosition).mCount<=0)
			{
				viewCache.count.setText("");
			}else
			{
				viewCache.count.setText(Integer.toString(mPCArrayList[groupPosition].get(childPosition).mCount));
			}
			Log.i("getChildView",groupPosition+" "+childPosition + " "+ mPCArrayList[groupPosition].size());
			// The row background depends on position: the first row gets the top style, the last
			// the bottom style, and the rest the middle style. A one-row group takes the top
			// style, and a two-row group gets top then bottom.
			if(childPosition==0)
			{
				view.setBackgroundResource(R.drawable.weather_city_child_top_selector);
			}else if(childPosition==mPCArrayList[groupPosition].size()-1)
			{
				view.setBackgroundResource(R.drawable.weather_city_child_bottom_selector);
			}else
			{
				view.setBackgroundResource(R.drawable.weather_city_child_mid_selector);
			}
			
			return view;
		}
	}


	public class FavoriteArray
	{
		String fTitle;
		List<Object> fList;
	} 

 @Override
	public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result) {
		
	}

	@Override
	public void OnGetValidCodeFalied(PersonalCenterError error) {
	}
	@Override
	public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result) {
	}

	@Override
	public void OnResetpasswordFalied(PersonalCenterError error) {
	}
	@Override
	public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result) {
	}

	@Override
	public void OnCheckVerificationCodeFalied(PersonalCenterError error) {
	}

	@Override
	public void OnTitleRightButtonClick() {
		 Intent intent = new Intent(getApplicationContext(), MainSetActivity.class);
	     startActivity(intent);
	}
	@Override
	public void onBindOK(PersonalCenterResponseResult result) {
		
	}
	@Override
	public void onBindFalied(PersonalCenterError error) {
		
	}
	@Override
	public void onPhoneBindOk(PersonalCenterResponseResult result) {
		
	}
	@Override
	public void onPhoneBindFailed(PersonalCenterError error) {
		
	}
	@Override
	public void onUnPhoneBindOk(PersonalCenterResponseResult result) {
		
	}
	@Override
	public void onUnPhoneBindFailed(PersonalCenterError error) {
		
	}

    /**
     * Plays decoded frames on an ImageView. Each run shows the current frame, posts itself again
     * after that frame's delay, and moves to the next index with wrap-around (for 3 frames: 0, 1,
     * 2, 0 and so on).
     */
    private static class PlayGifTask implements Runnable {    
        ImageView iv;    
        GifHelper.GifFrame[] frames;    
        int i = 0;    
        public PlayGifTask(ImageView iv, GifHelper.GifFrame[] frames) {    
            this.iv = iv;    
            this.frames = frames;    
        }    
        public void run() {    
            // A recycled frame is skipped for display, but the next run is still scheduled.
            if(!frames[i].image.isRecycled()) {    
                iv.setImageBitmap(frames[i].image);    
            }    
            // The post-increment reads the delay of the frame just shown before moving the index.
            iv.postDelayed(this, frames[i++].delay);    
            i %= frames.length;    
        }    
        /**
         * Posts the first run to the view's message queue.
         */
        public void start() {    
            iv.post(this);    
        }    
        /**
         * Removes the pending run, recycles every frame bitmap not already recycled, and drops the
         * view and frame references.
         */
        public void stop() {    
            if(null != iv) {    
                iv.removeCallbacks(this);    
            }    
            iv = null;  
            if(null != frames) {   
                for(GifHelper.GifFrame frame : frames) {    
                    if(null != frame.image && (!frame.image.isRecycled())) {    
                        frame.image.recycle();    
                        frame.image = null;    
                    }    
                }    
                frames = null;    
            }    
        }    
    } 
    
}

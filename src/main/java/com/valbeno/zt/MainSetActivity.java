/*
 * Drives the settings screen: onCreate looks up each settings row, points all of them at one
 * shared click listener, and fills the phone field and version labels from
 * ValbeNoApplication.mAccountInfo and the application's stored string values. The listener
 * switches on the clicked view's id. It then opens another screen, starts the update service,
 * empties the cache directory through the recursive deleteFile, or opens the share sheet.
 * Unbinding a phone runs through two dialogs in order, a bottom sheet and then a confirmation,
 * before PersonalUnbindPhoneActivity opens. onRestart re-reads the account phone so the field
 * shows changes made on the bind and unbind screens, and onDestroy releases what onCreate set up.
 */
package com.valbeno.zt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.valbeno.zt.personalcenter.OpenMemberActivity;
import com.valbeno.zt.personalcenter.PersonalAssociateSetActivity;
import com.valbeno.zt.personalcenter.PersonalBindingPhoneActivity;
import com.valbeno.zt.personalcenter.PersonalUnbindPhoneActivity;
import com.valbeno.zt.personalcenter.StringUtils;
import com.valbeno.zt.service.HCUpdateService;
import com.valbeno.zt.util.HCUtil;
import com.valbeno.zt.yygh.LoginActivity;

import java.io.File;

public class MainSetActivity extends Activity implements
        HCNavigationTitleView.HCNavigationTitleViewListener
{
    /**
     * Request code used when the login screen is started from the not-logged-in dialog, so its
     * result comes back tagged with 101.
     */
    public static final int pageflagCount = 101;
    /**
     * Sent to the login screen under the "flag" extra to tell it which page asked for login.
     */
    public static String pageFlag = "MainSetActivity";
    private HCNavigationTitleView navigation_title = null;
    private ValbeNoApplication app = null;
    private RelativeLayout rlPwdMod = null;
    private RelativeLayout rlPhone = null;
    private RelativeLayout rlFeedbak = null;
    private RelativeLayout rlUpdate = null;
    private RelativeLayout rlIndroduce = null;
    private RelativeLayout rlCacheDel = null;
    private RelativeLayout rlDinggou = null;
    private RelativeLayout rlAboutus = null;
    private RelativeLayout rlSoftwareShare = null;
	private RelativeLayout rlAssociateSet = null;
    private RelativeLayout rlexit = null;
    private ImageView imgVersionNew = null;
	private TextView tvVersion = null;
    private TextView tvVersionNew = null;
    private TextView tvPhone = null;
    private EditText etPhone = null;
    private EditText etEmail = null;
    /**
     * Last phone number written into etPhone. It can become null in onCreate when the account has
     * no phone, which the null check there guards against.
     */
    private String strPhone = "";
    private String strEmail = "";

    /**
     * Shared by every row registered in onCreate and by imgVersionNew. Ids with no case here fall
     * through the switch and do nothing.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.rlPhone:
                case R.id.etPhone:
                {
                    // Nothing happens without a logged-in account. With one, a non-empty phone
                    // field means a number is bound, so the unbind flow starts. An empty field
                    // opens the binding screen instead, and this screen is finished first so that
                    // coming back from binding builds a fresh one.
                    if (null != ValbeNoApplication.mAccountInfo)
                    {
                        if (StringUtils.isNotEmpty(etPhone.getText().toString()))
                        {
                            onShowUnbindDialog();
                        }else
                        {
                            Intent it = new Intent(getApplicationContext(),
                                    PersonalBindingPhoneActivity.class);
                            finish();
                            startActivity(it);
                        }        
                    }
                    break;
                }
                // 个人设置
    			case R.id.rlAssociate:
    			{
    				// uid stays empty when no account is set, which sends the user to the login
    				// prompt instead of the associate settings screen.
    				String uid="";
    				if (ValbeNoApplication.mAccountInfo != null)
    				{
    					uid = String.valueOf(ValbeNoApplication.mAccountInfo.mUserID);
    				}
    				if (uid.length()>0)
    				{
    					Intent it = new Intent(getApplicationContext(),
    							PersonalAssociateSetActivity.class);
    					startActivity(it);
    				}else
    				{
    					dialog();
    				}
    				break;
    			}
                // 反馈
                case R.id.rlFeedback:
                {
                    Intent it = new Intent(getApplicationContext(),
                            FeedbackActivity.class);
                    startActivity(it);
                    break;
                }
                
                case R.id.rlVersion:
                case R.id.imgVersionNew:
                {
                    // The update flag is a string kept by the application and compared with
                    // "true". Any other value means the installed version is current, and only a
                    // toast is shown.
                    if (app.getStringValue("software_need_update").equals("true"))
                    {
                        // A running HCUpdateService means a download is already under way, so a
                        // second one is not started.
                        if (HCUtil.isServiceRunning(MainSetActivity.this,
                                "com.valbeno.zt.service.HCUpdateService"))
                        {
                            Toast.makeText(MainSetActivity.this,
                                    getString(R.string.main_software_updated_tip),
                                    Toast.LENGTH_SHORT).show();
                        }else
                        {
                            // The download needs a usable SD card. The service gets the download
                            // address from the application's "apk_download_url" value under the
                            // "url" extra.
                            if (HCUtil.IsCanUseSdCard())
                            {
                                Intent it = new Intent(MainSetActivity.this,
                                        HCUpdateService.class);
                                it.putExtra("url", app.getStringValue("apk_download_url"));
                                startService(it);
                            }else
                            {
                                Toast.makeText(MainSetActivity.this,
                                        getString(R.string.main_software_update_no_sdcard),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else
                    {
                        Toast.makeText(MainSetActivity.this,
                                getString(R.string.main_set_software_new),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // 缓存清理
                case R.id.rlCacheDel:
                {
                    // deleteFile empties the app's cache directory but leaves the directory itself
                    // in place. It returns 0 only when every entry inside was removed, which
                    // selects the success toast.
                    File file = getCacheDir();
                    if(deleteFile(file)==0)
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), "清理缓存成功", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    else
                    {
                        Toast toast = Toast.makeText(getApplicationContext(), "清理缓存失败", Toast.LENGTH_SHORT);
                        toast.show(); 
                    }
                    break;
                }
                // 叮咕+
                case R.id.rlDingGou:
                {
                	Intent myIntent = new Intent(MainSetActivity.this,OpenMemberActivity.class);  
                    startActivity(myIntent);
                    break;
                }
                // 关于我们
                case R.id.rlAboutus:
                {
                    Intent it = new Intent(getApplicationContext(),
                            AboutUsActivity.class);
                    startActivity(it);
                    break;
                }
                // 软件分享
                case R.id.rlShare:
                {
                    String file_title = getString(R.string.app_name);
                    // The share text is the app info string, a newline, then the share-ending
                    // string, which is also passed as the single entry of urls.
                    String content = new StringBuilder(
                            getString(R.string.main_software_info)).append("\n")
                            .append(getString(R.string.main_software_share_end))
                            .toString();
                    String[] urls = new String[1];
                    urls[0] = getString(R.string.main_software_share_end);
                    HCShareSDK.showShare(getApplicationContext(), false, null,
                            file_title, content, "", urls);
                    break;
                }

            }
        }
    };
    
    /**
     * Login prompt shown when an account-only row is tapped without a login. Confirm opens
     * LoginActivity for a result, and cancel just closes the dialog.
     */
    protected void dialog()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("登录成功后，方可进行收藏操作！");
    	builder.setTitle("您尚未登录");
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
    	{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Intent intent2 = new Intent(MainSetActivity.this,LoginActivity.class);
				intent2.putExtra("flag",pageFlag);
				// CLEAR_TOP lets an existing LoginActivity in the task be reused with the
				// activities above it removed, rather than stacking a second copy.
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent2,pageflagCount);
			}
		});
    	builder.setNegativeButton("取消",  new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
    	builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_set_activity);
        app = (ValbeNoApplication) getApplication();

        // 初始化分享SDK
        ShareSDK.initSDK(this);

        // 初始化顶部栏
        navigation_title = (HCNavigationTitleView) findViewById(R.id.main_navigator_bar);
        navigation_title.setTitle(getString(R.string.main_set_title));
        // The left button returns home and the right button acts as back, through the listener
        // registered below (onTitleLeftButtonClick and OnTitleRightButtonClick).
        navigation_title.setLeftButtonParams(null,
                R.drawable.healthmms_home_updown, 0x42);
        navigation_title.setRightButtonParams(
                getString(R.string.main_navigator_complete),
                R.drawable.main_navigation_rect_bg, 0x39);
        navigation_title.registerNavigationTitleListener(this);
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
        
        tvPhone = (TextView)findViewById(R.id.tvPhone);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etEmail = (EditText) findViewById(R.id.etEmail);
        // Not focusable, so tapping the phone field never opens the keyboard. The tap goes to
        // onclick_handler as a bind or unbind request instead.
        etPhone.setFocusable(false);
        if (null != ValbeNoApplication.mAccountInfo)
        {
            strPhone =ValbeNoApplication.mAccountInfo.mCellPhone;
        }
        if (strPhone != null)
        {
        	etPhone.setText(strPhone);
        }
        rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
        rlPwdMod = (RelativeLayout) findViewById(R.id.rlPwdMod);
        rlFeedbak = (RelativeLayout) findViewById(R.id.rlFeedback);
        rlUpdate = (RelativeLayout) findViewById(R.id.rlVersion);
        rlIndroduce = (RelativeLayout) findViewById(R.id.rlIntroduce);
        rlCacheDel = (RelativeLayout) findViewById(R.id.rlCacheDel);
        rlDinggou = (RelativeLayout) findViewById(R.id.rlDingGou);
        rlAboutus = (RelativeLayout) findViewById(R.id.rlAboutus);
        rlSoftwareShare = (RelativeLayout) findViewById(R.id.rlShare);
		rlAssociateSet = (RelativeLayout) findViewById(R.id.rlAssociate);
        // All rows share one listener, which tells them apart by view id.
        rlPhone.setOnClickListener(onclick_handler);
        etPhone.setOnClickListener(onclick_handler);
        rlPwdMod.setOnClickListener(onclick_handler);
        rlFeedbak.setOnClickListener(onclick_handler);
        rlUpdate.setOnClickListener(onclick_handler);
        rlIndroduce.setOnClickListener(onclick_handler);
        rlCacheDel.setOnClickListener(onclick_handler);
        rlDinggou.setOnClickListener(onclick_handler);
        rlAboutus.setOnClickListener(onclick_handler);
        rlSoftwareShare.setOnClickListener(onclick_handler);
        rlAssociateSet.setOnClickListener(onclick_handler);
        
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvVersionNew = (TextView) findViewById(R.id.tvVersionNew);
        imgVersionNew = (ImageView) findViewById(R.id.imgVersionNew);
        // The current-version label reads the version string resource, a space, then
        // app.getClientVersion().
        tvVersion.setText(new StringBuilder(
                getString(R.string.main_set_software_version_cur)).append(" ")
                .append(app.getClientVersion()).toString());
        // 判断是否需要更新
        if (app.getStringValue("software_need_update").equals("true"))
        {
            // When an update is waiting, the text label is hidden and the image is shown, and only
            // then does the image get the click listener. Otherwise the row itself is the only way
            // to reach the update check.
            tvVersionNew.setVisibility(View.GONE);
            imgVersionNew.setVisibility(View.VISIBLE);
            imgVersionNew.setOnClickListener(onclick_handler);
        }

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Reset first, so that if the account is gone or its phone is empty, the field is cleared
        // rather than keeping the old number.
        strPhone = "";
        if ((null != ValbeNoApplication.mAccountInfo)
				&& (StringUtils.isNotEmpty(ValbeNoApplication.mAccountInfo.mCellPhone)))
        {
        	strPhone = ValbeNoApplication.mAccountInfo.mCellPhone;
        }
        if (strPhone != null)
        {
        	etPhone.setText(strPhone);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        app = null;
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
        HCResourceMngr.clearnResource(this);
    }

    /**
     * Goes back to Main0Activity. CLEAR_TOP with SINGLE_TOP brings an existing instance forward
     * and removes everything above it, then this screen finishes.
     */
    private void homeAction()
    {
        Intent it = new Intent(MainSetActivity.this, Main0Activity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(it);
        this.finish();
    }
    
    /**
     * First step of unbinding: a bottom-aligned dialog with cancel and unbind buttons. Unbind
     * closes it and moves on to the confirmation in dialogShow.
     */
    private void onShowUnbindDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.jkzxDialogTheme);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.personal_unbind_dialog, null);
        
        Button unbind_cancel_button = (Button) layout.findViewById(R.id.unbind_cancel_button);
        unbind_cancel_button.setOnClickListener(new View.OnClickListener()
        {   
            @Override
            public void onClick(View v)
            {
                dialog.dismiss(); 
                
            }
        });
        
        Button unbind_button = (Button) layout.findViewById(R.id.unbind_button);
        unbind_button.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                dialogShow("解綁后你将无法预约挂号");
                
            }
        });
        
        // The dialog spans the full display width and has a fixed height of 250 pixels.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(getWindowManager()
                .getDefaultDisplay().getWidth(), 250));
        dialog.show();
    }
    
    /**
     * Confirmation step of unbinding. The positive button finishes this screen and opens
     * PersonalUnbindPhoneActivity, and the negative one only closes the dialog.
     */
    private void dialogShow(String notice)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notice);
        builder.setTitle(null);

        builder.setPositiveButton(getResources().getString(R.string.main_navigator_complete1), new DialogInterface.OnClickListener(){
        	@Override
        	public void onClick(DialogInterface dialog, int which){
	           	Intent intent = new Intent(MainSetActivity.this,
	            PersonalUnbindPhoneActivity.class);
					dialog.dismiss();
					finish();
	          startActivity(intent);
        	}
	    });
        builder.setNegativeButton(getResources().getString(R.string.main_navigation_cancel), new DialogInterface.OnClickListener()
        {   
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }   
        }
        ); 

        Dialog dialog = builder.show();
        dialog.show(); 
    }

    // 删除文件或文件夹下的所有文件
    // param file 要删除的文件或文件夹
    public int deleteFile(File file) {
      // Deletes a file, or every entry under a directory, returning 0 on full success and -1 if
      // any deletion failed or an exception was thrown. A null or missing file counts as success.
      // A directory passed in is emptied but not deleted itself.
      int tag=0;
      try {
	      if (null!=file&&file.exists()) {
	          if (file.isDirectory()) {
	              File[] tmp = file.listFiles();
	              for (int i = 0; i < tmp.length; i++) {
	                  // Each child is emptied or deleted first, and a child directory is removed
	                  // only after its contents, since a non-empty directory cannot be deleted. A
	                  // failure sets tag but the loop keeps going. For example, with three files
	                  // where the second cannot be removed, the first and third are still deleted
	                  // and -1 is returned.
	                  if (deleteFile(tmp[i]) != 0
	                          || (tmp[i].isDirectory() && !tmp[i].delete())) {
	                      tag = -1;
	                  }
	              }
	          } else {
	              if (!file.delete()) {
	                  tag = -1;
	              }
	          }
	      }
      } catch (Exception e) {
    	  // Any exception, including one from a null listFiles result, turns into -1.
    	  e.printStackTrace(); 
    	  tag=-1;
      }
      return tag;
    }
    
    @Override
    public void onTitleLeftButtonClick()
    {
        homeAction();
    }
    
    @Override
    public void OnTitleRightButtonClick()
    {
        // The right title button behaves like the system back key.
        onBackPressed();
    }
    
}

/*
 * Shows one health article in a WebView and lets the user favourite, praise and share it. onCreate
 * takes the article id from the launching intent and asks HealthMmsRemoteEngine for the article.
 * OnGetMmsArticleOK then stores its URL and praise and favourite flags, sets the button images and
 * posts DATA_NEWS_DETIAL_GET, whose handler calls loadNewsDetail to set up the WebView and load
 * the page. Favourite and praise taps send toggle requests, and the engine's callbacks switch
 * m_mms_fav and m_mms_good between "1" and "2" and swap the images. Back returns an "mmszan"
 * result built from the last praise reply.
 */
package com.valbeno.zt.healthmms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.HCShareSDK;
import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.R;
import com.valbeno.zt.mainpage.HealthClickCountResponseResult;
import com.valbeno.zt.mainpage.MainWin8StyleActivity;
import com.valbeno.zt.smartqa.SQAObject;
import com.valbeno.zt.yygh.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for loading-view reloads, remote engine replies and
 * navigation-bar buttons. Many engine callbacks have empty bodies because this screen acts only on
 * article, favourite and praise replies.
 */
public class HealthMmsContentActivity extends Activity implements
		HCLoadingView.HCLoadingViewListener, HealthMmsRemoteEngineListener,
		HCNavigationTitleView.HCNavigationTitleViewListener {

	private HealthMmsDbService dbService;

	private int screenWidth;
	private int densityDPI;
	private float density, xdpi, ydpi;

	private ListView lvMms;

	private ImageView ibtnHome, ibtnBack;
	private TextView tvTitle;
	private ProgressBar pbMmsList;
	private ProgressBar pbDetail = null;
	private ProgressBar pbDetailBg = null;
	private RelativeLayout rlNewsDetailDefaultBg = null;
	HealthMmsMainListActivity.PaginationAdapter m_mmsItem_adapter = null;

	private WebView wvNewsDetail = null;

	/**
	 * The article state is filled from the intent extras (init) or from the article reply.
	 * m_mms_good and m_mms_fav use "1" for set; a null value or any value other than "1" counts as
	 * not set.
	 */
	private String singleNewsId = "";
	private String singleNewsTitle = "";
	private String m_mms_url = "";
	private String m_mms_good = "";
	private String m_mms_goodnum = "";
	private String m_mms_fav = "";
	/**
	 * Set by the WebViewClient on a load error. It is read and cleared when progress reaches 100,
	 * so that the loading view keeps its network message instead of being hidden.
	 */
	private boolean bWebLoadError = false;
	private Button btMmsFavorite = null;

	private Button btMmsShare = null;
	private Button btMmsDing = null;

	private String array_channel_newsid[] = null;
	private String array_channel_newstitle[] = null;
	private int current_channel_newsIndex = 0;
	private int viewNums = 0;

	private TextView tvCurrentTotalNum = null;

	// 保存本类实例的上下文
	final Activity context = this;

	/**
	 * Read from the "push" extra. It chooses how the article id is taken from the intent and how
	 * onDestroy steps the WebView back.
	 */
	private boolean isPush = false;
	private boolean isZt = false;
	private boolean isReLoad = false;
	/**
	 * Sent back to the caller as "mmszan" on back press; only the praise callbacks change it.
	 */
	private boolean isZan = false;

	private View root_container = null;
	private HCNavigationTitleView title_bar = null;

	/**
	 * Created in onCreate and replaced by a new instance for each favourite or praise request.
	 * onDestroy cancels whichever instance is current.
	 */
	private HealthMmsRemoteEngine remote_engine = null;

	/**
	 * Message codes for HandleDataEvent. In the code shown, only DATA_NEWS_DETIAL_GET is ever
	 * sent; the others fall to their cases only if some other sender posts them.
	 */
	private final int DATA_NEWS_DETIAL_GET = 1;
	private final int DATA_NEWS_DETIAL_OK = 2;
	private final int DATA_NEWS_DETIAL_FAIL = 3;
	private final int DING_NEWS_OK = 4;
	private final int DING_NEWS_ERROR = 5;

	List<HealthMmsContentInfo> mMmsContentList;
	private String m_userId = "";

	private HCLoadingView loadingv;

	/**
	 * Extras of the launching intent, as last read by init.
	 */
	private Bundle pagebd = null;
	/**
	 * Kept so that reload and the return from login can read the article id again.
	 */
	private Intent intent = null;

	// 异步消息处理器
	private DataGetEventHandler m_handler = new DataGetEventHandler();

	/**
	 * Both back ids lead to onBackPressed, and the right navigation button returns to the main
	 * page.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtnBack:
				onBackPressed();
				break;
			case R.id.main_navigation_left_button:
				onBackPressed();
				break;
			case R.id.main_navigation_right_button:
				homeAction();
				break;
			default:
				break;
			}
		}
	};

	// 异步消息处理器
	private class DataGetEventHandler extends Handler {
		public DataGetEventHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			// Handing off keeps all message handling in the activity, on the thread that owns this
			// handler's looper.
			HandleDataEvent(msg);
		}
	}

	// 显示获得新闻详细
	void HandleDataEvent(Message in_msg) {
		// DATA_NEWS_DETIAL_GET shows the progress bar and starts the page load. OK and FAIL hide
		// the bar, and the remaining codes only show a centred toast.
		Toast toast;
		switch (in_msg.what) {
		case DATA_NEWS_DETIAL_GET:
			pbDetail.setVisibility(View.VISIBLE);
			// loadNewsDetail loads m_mms_url, so init or the article reply must have set that
			// field before this message is posted.
			loadNewsDetail(singleNewsId);

			break;
		case DATA_NEWS_DETIAL_OK:
			pbDetail.setVisibility(View.INVISIBLE);
			break;
		case DATA_NEWS_DETIAL_FAIL:
			pbDetail.setVisibility(View.INVISIBLE);
			toast = Toast.makeText(getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case DING_NEWS_OK:

			toast = Toast.makeText(getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			break;
		case DING_NEWS_ERROR:

			toast = Toast.makeText(getApplicationContext(), "",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.healthmms_content);

		intent = getIntent();
		isPush = intent.getBooleanExtra("push", false);

		root_container = findViewById(R.id.healthmms_root_container);

		// If the background bitmap can't be read or set, the exception is swallowed and the
		// container keeps its default background.
		try {
			Bitmap tmp = SQAObject.readBitMap(getApplicationContext(),
					R.drawable.jkzc_main_bg);
			root_container.setBackgroundDrawable(new BitmapDrawable(tmp));
		} catch (Exception ex) {
		}

		title_bar = (HCNavigationTitleView) findViewById(R.id.sqa_navigator_bar);
		title_bar.registerNavigationTitleListener(this);

		// Both navigation buttons show an image only, 45 wide; clicks come back through
		// onTitleLeftButtonClick and OnTitleRightButtonClick.
		title_bar.setLeftButtonParams(null, // 需要显示的文字列表
				R.drawable.main_navigation_back_bg, // 背景图片列表
				45); // 每个按钮的宽度
		title_bar.setRightButtonParams(null, // 需要显示的文字列表
				R.drawable.main_navigation_home_bg, // 背景图片列表
				45); // 每个按钮的宽度
		title_bar.showLeftButton(true);
		title_bar.setTitle("健康顾问");

		loadingv = (HCLoadingView) findViewById(R.id.healthmms_loading_status);
		loadingv.registerReloadListener(this);

		pbDetail = (ProgressBar) findViewById(R.id.main_load_progressbar);

		btMmsFavorite = (Button) findViewById(R.id.btn_detail_favorite);
		btMmsShare = (Button) findViewById(R.id.btn_detail_share);
		btMmsDing = (Button) findViewById(R.id.btn_detail_ding);

		rlNewsDetailDefaultBg = (RelativeLayout) findViewById(R.id.news_detail_bottom2);
		rlNewsDetailDefaultBg.setVisibility(View.INVISIBLE);

		wvNewsDetail = (WebView) findViewById(R.id.mms_detail_webview);
		// 将背景设置为透明
		wvNewsDetail.setBackgroundColor(Color.TRANSPARENT);

		dbService = new HealthMmsDbService(this);

		// With no account, m_userId stays empty, and the favourite handler treats that as not
		// logged in.
		if (ValbeNoApplication.mAccountInfo != null) {
			m_userId = Integer
					.toString(ValbeNoApplication.mAccountInfo.mUserID);
		}

		if (remote_engine == null) {
			remote_engine = new HealthMmsRemoteEngine();
			remote_engine.listener = this;
		}

		HealthMmsRequestArticleParam param = new HealthMmsRequestArticleParam();

		// A normal launch must carry extras with "mms_id". For a push, the id is the text after
		// "id=": for "x?id=42", indexOf finds "id=", the +3 skips those three characters, and "42"
		// is left. If "id=" is missing, indexOf gives -1, so the substring starts at index 2.
		if (isPush == false) {
			param.mmsId = singleNewsId = intent.getExtras().getString("mms_id");

		} else {
			// 推送时从 code 中取 "id=" 之后的部分作为文章 id
			String Code = intent.getStringExtra("code");
			param.mmsId = singleNewsId = Code.substring(Code.indexOf("id=") + 3);

		}

		// The reply comes back through OnGetMmsArticleOK, which is what starts the page load; on
		// failure nothing is loaded.
		remote_engine.getMmsArticle(param);

	}

	/**
	 * Re-reads the extras, resets the article fields when "mms_id" is present, redraws both button
	 * images and posts DATA_NEWS_DETIAL_GET. It runs only through onRefresh.
	 */
	private void init(Intent intent) {

		mMmsContentList = (ArrayList<HealthMmsContentInfo>) intent.getExtras()
				.getSerializable("mms_content");

		Message msg = m_handler.obtainMessage();
		pagebd = intent.getExtras();

		// Without "mms_id" (a push launch), the fields keep the values from the last article
		// reply, so a reload shows the URL already fetched.
		if (pagebd != null && pagebd.containsKey("mms_id")) {

			singleNewsId = pagebd.getString("mms_id");
			singleNewsTitle = pagebd.getString("news_title");
			m_mms_url = pagebd.getString("mms_url");
			m_mms_good = pagebd.getString("mms_good");
			m_mms_goodnum = pagebd.getString("mms_goodnum");
			m_mms_fav = pagebd.getString("mms_fav");
		}

		if (m_mms_good != null && m_mms_good.equalsIgnoreCase("1")) {
			btMmsDing.setBackgroundResource(R.drawable.healthmms_zanok2);
		} else {
			btMmsDing.setBackgroundResource(R.drawable.healthmms_zan2);
		}

		if (m_mms_fav != null && m_mms_fav.equalsIgnoreCase("1")) {
			btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favoriteok2);
		} else {
			btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favorite2);
		}

		// The bundle rides along with the message, but HandleDataEvent reads the activity fields,
		// not the message data.
		msg.setData(pagebd);
		msg.what = DATA_NEWS_DETIAL_GET;
		m_handler.sendMessage(msg);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void loadNewsDetail(String in_news_id) {

		Log.d("webview", "loading begin");

		// Cleared so that an error from an earlier load doesn't stop this load from hiding the
		// loading view.
		bWebLoadError = false;
		loadingv.show();
		loadingv.showLoadingStatus();

		// A new client is installed on each call, so only the latest one handles link clicks and
		// errors.
		wvNewsDetail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				CRequest.UrlPage(url);

				// The keys read from the parsed link are m, Url, Id, IsPraise, PraiseCount and
				// IsFav.
				Map<String, String> dic = CRequest.URLRequest(url);

				// m=1008 的链接在新的页面中打开文章
				if (dic.containsKey("m") && dic.get("m").equals("1008")) {

					// UTF-8 is always supported, so the catch block can't run in practice;
					// decoding turns the percent-encoded Url back into a plain address.
					try {
						dic.put("Url",
								URLDecoder.decode(dic.get("Url"), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}

					Intent intent = new Intent(getApplicationContext(),
							HealthMmsContentActivity.class);
					Bundle bd = new Bundle();
					bd.putString("mms_id", dic.get("Id"));
					bd.putString("mms_url", dic.get("Url"));
					bd.putString("mms_good", dic.get("IsPraise"));
					bd.putString("mms_goodnum", dic.get("PraiseCount"));
					bd.putString("mms_fav", dic.get("IsFav"));
					intent.putExtras(bd);
					startActivity(intent);
					// Returning true tells the WebView the link was handled, so it doesn't load
					// the URL as well.
					return true;
				}

				// Other links are loaded in this WebView.
				WebSettings settings = view.getSettings();

				Log.d("webview", "loading");

				isReLoad = true;

				// Followed links use SINGLE_COLUMN, while the first page keeps NARROW_COLUMNS as
				// set below.
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

				view.getSettings().setJavaScriptEnabled(true);

				view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				// The link is loaded explicitly in this same view, and true is returned so the
				// WebView doesn't load it a second time.
				view.loadUrl(url);

				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Handle the error
				Toast.makeText(HealthMmsContentActivity.this, "load error！", Toast.LENGTH_LONG).show();

				loadingv.show();
				loadingv.showNetworkInfo();

				Log.d("webview", "load error!!!");
				bWebLoadError = true;
			}

		});

		// 加载进度
		wvNewsDetail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

				Log.d("webview", "load progress:" + Integer.toString(progress));

				// Activity.setProgress uses a 0 to 10000 scale, so a WebView progress of 50
				// becomes 5000.
				context.setProgress(progress * 100);
				// At 100 the spinner is hidden. After an error, the flag is cleared and the
				// network message stays; otherwise the bottom bar appears and the loading view is
				// hidden.
				if (progress == 100) {
					pbDetail.setVisibility(View.INVISIBLE);

					if (bWebLoadError == true) {
						bWebLoadError = false;

					} else {
						rlNewsDetailDefaultBg.setVisibility(View.VISIBLE);
						loadingv.hide();
					}
				}
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(HealthMmsContentActivity.this, "load error！", Toast.LENGTH_LONG);
				Log.d("webview", "load error 2");
				loadingv.showNetworkInfo();
			}

		});

		WebSettings settings = wvNewsDetail.getSettings();
		// The first article page fits text columns to the screen width; pages followed later
		// switch to SINGLE_COLUMN.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 列宽在页面上针对移动设备进行了优化，文本列的大小设置为接近1宽度。
																			// 则它将适合屏幕的宽度。
		// 获取焦点
		wvNewsDetail.requestFocus();
		// 设置滚动条风格
		wvNewsDetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		settings.setBuiltInZoomControls(false);

		// 是否保存表单数据
		settings.setSaveFormData(true);

		// 自动加载图片
		settings.setLoadsImagesAutomatically(true);

		wvNewsDetail.getSettings().setPluginsEnabled(true);

		wvNewsDetail.getSettings().setLoadsImagesAutomatically(true);

		wvNewsDetail.getSettings().setSupportMultipleWindows(true);
		wvNewsDetail.getSettings().setPluginsEnabled(true);
		wvNewsDetail.getSettings().setLightTouchEnabled(true);
		wvNewsDetail.getSettings().setAllowFileAccess(false);
		wvNewsDetail.getSettings().setJavaScriptEnabled(true);
		wvNewsDetail.getSettings().setDomStorageEnabled(true);

		wvNewsDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);

		wvNewsDetail.getSettings().setSupportZoom(true);
		wvNewsDetail.getSettings().setSavePassword(true);

		wvNewsDetail.getSettings().setLoadWithOverviewMode(true);

		// 不使用缓存，只从网络获取数据
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// The page shown is m_mms_url, not in_news_id.
		wvNewsDetail.loadUrl(m_mms_url);

		// Records where a touch went down and returns false, so the WebView still gets every event
		// for scrolling and link taps.
		wvNewsDetail.setOnTouchListener(new View.OnTouchListener() {

			float x1 = 0;
			float x2 = 0;

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x1 = event.getX();
					System.out.println("ACTION_DOWN  x1 : " + x1);
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Handles the back, favourite, share and praise views by id.
	 */
	public void onNewsDetailClick(View target) {
		switch (target.getId()) {
		case R.id.ibtnBack:
			onBackPressed();

			break;

		case R.id.btn_detail_favorite:

			// The user id is read again from the account on each tap. An empty id or "0" shows the
			// login prompt, and its OK button starts LoginActivity with request code 10, which
			// onActivityResult handles.
			if (singleNewsId != null) {

				if (ValbeNoApplication.mAccountInfo != null) {

					m_userId = Integer
							.toString(ValbeNoApplication.mAccountInfo.mUserID);
				}

				if (m_userId == null || m_userId.length() <= 0
						|| m_userId.equalsIgnoreCase("0")) {

					// 未登录时提示先登录
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("登录成功后，方可操作！");
					builder.setTitle("您尚未登录");
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									Intent intent = new Intent(
											HealthMmsContentActivity.this,
											LoginActivity.class);
									HealthMmsContentActivity.this
											.startActivityForResult(intent, 10);
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else
				{

					// When already favourited, ioperate 2 is sent; otherwise 1. m_mms_fav and the
					// image change only when OnSetMmsFavOK arrives.
					if (m_mms_fav != null && m_mms_fav.equalsIgnoreCase("1")) {

						HealthMmsRequestMmsFavParam param = new HealthMmsRequestMmsFavParam();

						param.mmsId = singleNewsId;
						param.userId = m_userId;
						param.ioperate = 2;

						remote_engine = new HealthMmsRemoteEngine();
						remote_engine.listener = this;

						remote_engine.setMmsFav(param);

					} else {

						HealthMmsRequestMmsFavParam param = new HealthMmsRequestMmsFavParam();

						param.userId = m_userId;
						param.mmsId = singleNewsId;
						param.ioperate = 1;

						remote_engine = new HealthMmsRemoteEngine();
						remote_engine.listener = this;

						remote_engine.setMmsFav(param);

					}

				}
			}

			break;

		case R.id.btn_detail_share:

			// The shared text is the module title, article title, article URL and closing text,
			// joined by newlines. ShareSDK is initialised before the share sheet opens.
			String modleName = getString(R.string.healthmms_top_title);
			String file_title = singleNewsTitle;
			String content = modleName + "\n" + singleNewsTitle + "\n" + m_mms_url
					+ "\n" + getString(R.string.main_software_share_end);

			String[] urls = { m_mms_url };

			ShareSDK.initSDK(this);
			HCShareSDK.showShare(getApplicationContext(), false, null,
					file_title, content, "", urls);

			break;

		case R.id.btn_detail_ding:

			// Same toggle as for favourites: when already praised, isZan "2" with ioperate 2 is
			// sent, otherwise "1" with 1. State changes wait for OnSetMmsZanOK.
			if (m_mms_good != null && m_mms_good.equalsIgnoreCase("1")) {

				HealthMmsRequestMmsZanParam param = new HealthMmsRequestMmsZanParam();

				param.mmsId = singleNewsId;
				param.userId = m_userId;
				param.isZan = Integer.toString(2);
				param.ioperate = 2;

				remote_engine = new HealthMmsRemoteEngine();
				remote_engine.listener = this;
 
				remote_engine.setMmsZan(param);

			} else {

				HealthMmsRequestMmsZanParam param = new HealthMmsRequestMmsZanParam();

				param.mmsId = singleNewsId;
				param.userId = m_userId;
				param.isZan = Integer.toString(1);
				param.ioperate = 1;

				remote_engine = new HealthMmsRemoteEngine();
				remote_engine.listener = this;

				remote_engine.setMmsZan(param);

			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从登录页面返回后重新获取文章
		if (requestCode == 10) {

			HealthMmsRequestArticleParam param = new HealthMmsRequestArticleParam();

			if (isPush == false) {
				param.mmsId = intent.getExtras().getString("mms_id");

			} else {
				String Code = intent.getStringExtra("code");
				param.mmsId = Code.substring(Code.indexOf("id=") + 3);

			}

			// The current engine may be one made for a favourite or praise request; its listener
			// is still this activity, so the article reply arrives as usual.
			remote_engine.getMmsArticle(param);

		}

	}

	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {

	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {

		pbMmsList.setVisibility(View.INVISIBLE);

	}

	@Override
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result) {

		// Any value other than 1 is treated as removed and sets "2", so the next tap sends
		// ioperate 1. When resultMessage is null or empty, a default text is shown.
		if (result.isFavOK == 1) {
			
            m_mms_fav = "1";        			
			
			btMmsFavorite
					.setBackgroundResource(R.drawable.healthmms_favoriteok2);

			Toast toast = Toast.makeText(getApplicationContext(), "收藏成功",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			
            m_mms_fav = "2";        			
			
			
			btMmsFavorite
					.setBackgroundResource(R.drawable.healthmms_favorite2);

			String s = result.resultMessage;
			if (s == null || "".equals(s)) {
				s = "取消收藏";
			}

			Toast toast = Toast.makeText(getApplicationContext(), s,
					Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}

	}

	@Override
	public void OnSetMmsFavFalied(HealthMmsError error) {

		// A failure leaves m_mms_fav and the image unchanged, so the next tap sends the same
		// operation again.
		Toast toast = Toast.makeText(getApplicationContext(),
				"网络错误，请检查网络",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	@Override
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result) {

	}

	@Override
	public void OnGetMmsFavListFalied(HealthMmsError error) {

	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {

	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {

	}

	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {

		// The reply's flags replace any values from the intent, and the buttons are redrawn from
		// them. Loading then goes through the handler queue instead of running inside this
		// callback.
		singleNewsTitle = result.mmsItem.getMmsTitle();
		m_mms_url = result.mmsItem.mmsUrl;
		m_mms_good = result.mmsItem.getMmsGood();
		m_mms_goodnum = result.mmsItem.mmsItemGoodNum;
		m_mms_fav = result.mmsItem.mmsItemFav;
		
		if (m_mms_good != null && m_mms_good.equalsIgnoreCase("1")) {
			btMmsDing.setBackgroundResource(R.drawable.healthmms_zanok2);
		} else {
			btMmsDing.setBackgroundResource(R.drawable.healthmms_zan2);
		}

		if (m_mms_fav != null && m_mms_fav.equalsIgnoreCase("1")) {
			btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favoriteok2);
		} else {
			btMmsFavorite.setBackgroundResource(R.drawable.healthmms_favorite2);
		}

		Message msg = m_handler.obtainMessage();
		msg.what = DATA_NEWS_DETIAL_GET;
		m_handler.sendMessage(msg);

	}

	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {

	}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {
		
		// isZan follows the last reply: true when it praised, false when it cancelled.
		int praiseOk = result.IsPraiseOK;
		// m_mms_good follows the reply, "1" or "2", so the next tap sends the opposite operation.
		isZan = praiseOk == 1;
		if (praiseOk == 1) {
			
			m_mms_good = "1";

			btMmsDing.setBackgroundResource(R.drawable.healthmms_zanok2);

			Toast toast = Toast.makeText(getApplicationContext(), "赞成功",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			
			m_mms_good = "2";
			
			btMmsDing.setBackgroundResource(R.drawable.healthmms_zan2);

			Toast toast = Toast.makeText(getApplicationContext(), "取消赞",
					Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
		
		// A failed request clears isZan, so back reports "0", while m_mms_good and the image stay
		// as they were.
		isZan = false;

		Toast toast = Toast.makeText(getApplicationContext(), (String) getResources()
				.getText(R.string.healthmms_failed), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	@Override
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result) {

		
	}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {

		
	}

	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {
		
		
	}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// A normal launch steps the WebView back one page when it has history; a push launch does
		// so only when isZt is also true.
		if (isPush == false){

			if (wvNewsDetail.canGoBack() ) {
				wvNewsDetail.goBack();
			}
		}else{
			if (isZt == true && wvNewsDetail.canGoBack() ) {
				wvNewsDetail.goBack();
			}
		}


		// The most recently created engine is cancelled and the field is cleared.
		if (remote_engine != null) {
			remote_engine.cancel();
			remote_engine = null;
		}

		HCResourceMngr.clearnResource(this);

	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing main page to the front, removing the activities
	 * above it, and delivers the intent to that instance instead of creating a new one.
	 */
	private void homeAction() {
		Intent it = new Intent(this, MainWin8StyleActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		finish();
	}

	@Override
	public void onBackPressed() {//当按下回退按钮执行的动作
		Intent intent = new Intent();
		
		// The caller gets "1" only when the last praise reply set isZan.
		if (isZan == true)
		{
		  intent.putExtra("mmszan", "1");
		}
		else
		{
			intent.putExtra("mmszan", "0");
		}
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		setResult(RESULT_OK, intent);

		super.onBackPressed();

		finish();
	}

	// 重新加载webview
	public void onRefresh() {

		// Reloads from the intent that started this activity.
		init(intent);
	}

	@Override
	public void onReload() {
		// Called by the loading view when the user asks to retry after a failure.
		onRefresh();
	}

	@Override
	public void onTitleLeftButtonClick() {

		// The left navigation button acts the same as the back key, including the "mmszan" result.
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {
		// The right navigation button goes back to the main page.
		homeAction();

	}

	@Override
	public void OnGetClickCountFalied(HealthMmsError error) {


		
	}

	@Override
	public void OnGetClickCountOK(HealthClickCountResponseResult result) {

		
	}

	@Override
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result) {
		
	}

	@Override
	public void OnGetTopADFalied(HealthMmsError error) {
		
	}

}

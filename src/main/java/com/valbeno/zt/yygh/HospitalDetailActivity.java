/*
 * Shows one hospital's details. onCreate reads the name, code, phone, address and city from the
 * launching Intent, fills the text views and buttons, then calls OngetHospitalDetailInfo so the
 * remote engine fetches the summary and photo URL, which OnGetHosDetailOK renders. A second path
 * runs through m_handler: an info-request message starts HospitalInfoGetThread, and its success
 * message fills the introduction and posts an image-request message that starts
 * HospitalImageGetThread, which downloads the photo with getHttpBitmap. The worker threads share
 * m_hospital_info and mBitmap with the main thread, never touch views, and report only through
 * handler messages.
 */
package com.valbeno.zt.yygh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbeno.zt.HCLoadingView;
import com.valbeno.zt.HCNavigationTitleView;
import com.valbeno.zt.HCResourceMngr;
import com.valbeno.zt.R;
import com.valbeno.zt.imagecache.SimpleImageLoader;
import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;
import com.valbeno.zt.smartqa.SQAObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HospitalDetailActivity extends Activity implements HCLoadingView.HCLoadingViewListener, HCNavigationTitleView.HCNavigationTitleViewListener, HealthReserveRemoteEngineListener {
    private static final String TAG = "FindHospitalDetailActivity";
    /**
     * The Handler is created while the activity object is built, so it binds to that thread's
     * Looper (the main thread) and HandleDataEvent runs there; that is why the worker threads post
     * messages instead of updating views.
     */
    private DataGetEventHandler m_handler = new DataGetEventHandler();
    private TextView tvTitle;


    /**
     * Message codes for the image download: the REQ case starts a thread, and the thread answers
     * with OK or FAIL. They differ from the info codes 15 to 17, so one switch can dispatch both.
     */
    private final int HOSPITAL_IMG_GET_REQ = 12;
    private final int HOSPITAL_IMG_GET_OK = 13;
    private final int HOSPITAL_IMG_GET_FAIL = 14;

    private final int HOSPITAL_INFO_GET_REQ = 15;
    private final int HOSPITAL_INFO_GET_OK = 16;
    private final int HOSPITAL_INFO_GET_FAIL = 17;


    private TextView m_tv_hospital = null;
    private TextView m_tv_introduction = null;
    private TextView m_tv_address = null;
    private TextView m_tv_tel = null;
    /**
     * Written by HospitalImageGetThread before it posts its result message, then read by the
     * IMG_GET_OK case.
     */
    private Bitmap mBitmap;

    private Button m_bt_general = null;
    private Button m_btn_bac = null;
    private String m_str_hospital_code = "";
    private String m_str_hospital_name = "";
    private String m_str_hospital_intro = "";
    private String m_str_hospital_tel = "";
    private String m_str_hospital_address = "";
    private String m_str_hospitalImgUrl = "";
    private String m_hospitalCode = "";
    private String m_str_city_code = "";

    private HealthReserveRemoteEngine remote_engine = null;
    private ProgressDialog m_dialog = null;
    private HospitalImageGetThread m_hospitalImg_thread = null;
    private HospitalInfoGetThread m_hospitalInfo_thread = null;
    private ImageView mHospitalImgView = null;
    /**
     * Output object passed to getHospitalInfo on the worker thread and read by the INFO_GET_OK
     * case afterward; the same instance is reused for every fetch.
     */
    private HospitalBriefInfoR m_hospital_info = new HospitalBriefInfoR();

    private HCLoadingView loading_v = null;
    private ImageButton reload_button = null;

    private Message msg = null;

    private HCNavigationTitleView navigation_bar = null;
    private ProgressBar hdPro = null;

    /**
     * Runs on the main thread for each message m_handler receives. Request cases start a worker;
     * result cases clear the worker reference and update views. A successful info fetch chains
     * into the image fetch by storing the photo URL and posting IMG_GET_REQ, so the image thread
     * starts only after the summary is shown.
     */
    void HandleDataEvent(Message in_msg) {
        switch (in_msg.what) {
            case HOSPITAL_IMG_GET_REQ:
                m_hospitalImg_thread = new HospitalImageGetThread(m_str_hospitalImgUrl);
                m_hospitalImg_thread.start();
                break;
            case HOSPITAL_IMG_GET_OK:// data get ok
                // Dropping the finished thread's reference lets the next request create a fresh
                // one.
                m_hospitalImg_thread = null;
                mHospitalImgView.setImageBitmap(mBitmap);
                break;
            case HOSPITAL_IMG_GET_FAIL:// get fail
                m_hospitalImg_thread = null;
                mHospitalImgView.setImageResource(R.drawable.reserve_none_hospital);
                break;
            case HOSPITAL_INFO_GET_REQ:
                loading_v.show();
                loading_v.showLoadingStatus();
                hdPro.setVisibility(View.VISIBLE);
                m_hospitalInfo_thread = new HospitalInfoGetThread(m_str_hospital_code);
                m_hospitalInfo_thread.start();
                break;
            case HOSPITAL_INFO_GET_OK:
                loading_v.hide();
                hdPro.setVisibility(View.INVISIBLE);

                m_hospitalInfo_thread = null;
                String strIntro = m_hospital_info.m_hos_summary;

                // An empty summary is replaced with fallback text before the header is prepended.
                if (m_hospital_info.m_hos_summary.equalsIgnoreCase("")) {
                    strIntro = "医院介绍:\n正在完善数据，暂无医院介绍\n";
                }

                m_tv_introduction.setText("医院介绍:\n" + strIntro + "\n");

                // Must be set before IMG_GET_REQ is posted, because that case builds the image
                // thread from this field.
                m_str_hospitalImgUrl = m_hospital_info.m_hos_photourl;
                m_handler.sendEmptyMessage(HOSPITAL_IMG_GET_REQ);
                break;
            case HOSPITAL_INFO_GET_FAIL:
                loading_v.hide();
                hdPro.setVisibility(View.INVISIBLE);
                m_hospitalInfo_thread = null;
                mHospitalImgView.setImageResource(R.drawable.reserve_none_hospital);
            default:
                break;
        }
    }

    /**
     * Forwards every message to HandleDataEvent on the Handler's thread.
     */
    private class DataGetEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            HandleDataEvent(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate call");

        Intent it = getIntent();
        // getStringExtra returns null for a missing key rather than throwing, so absent extras
        // leave null fields; only an exception here resets all five to empty strings.
        try {
            m_str_hospital_code = it.getStringExtra("code");
            m_str_hospital_name = it.getStringExtra("name");
            m_str_hospital_tel = it.getStringExtra("tel");
            m_str_hospital_address = it.getStringExtra("address");
            m_str_city_code = it.getStringExtra("cityCode");
        } catch (Exception e) {
            m_str_hospital_code = "";
            m_str_hospital_name = "";
            m_str_hospital_tel = "";
            m_str_hospital_address = "";
            m_str_city_code = "";
        }
        SQAObject.debugMemoryInfo("HospitalDetailActivity[begin]");
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reserve_hospital_detail);

        navigation_bar = (HCNavigationTitleView)findViewById(R.id.reserve_hospitaldetail_navigator_bar);
        navigation_bar.setLeftButtonParams(null, R.drawable.main_navigation_back_bg, 45);
        navigation_bar.registerNavigationTitleListener(this);
        navigation_bar.showLeftButton(true);
        navigation_bar.setRightButtonParams(null, R.drawable.reserve_btn_map_background1, 45);
        navigation_bar.showRightButton(false);

        tvTitle = (TextView) findViewById(R.id.sqa_navigation_title);
        tvTitle.setText(m_str_hospital_name);

        // get UI view
        loading_v =
                (HCLoadingView)findViewById(R.id.reserve_loading_status);
        loading_v.registerReloadListener(this);
        hdPro = (ProgressBar)findViewById(R.id.main_load_progressbar);
        reload_button = (ImageButton) findViewById(R.id.reload_button);

        final Button m_bt_Phone = (Button) findViewById(R.id.btnPhone);
        final Button m_btn_Checksec = (Button) findViewById(R.id.btnChecksec);
        final Button m_bt_PhoneHospital = (Button) findViewById(R.id.btnPhoneHospital);
        final Button m_img_mapHospital = (Button) findViewById(R.id.sqa_navigation_right_button);

        // Swaps the background on press and on release; returning false lets the view carry on
        // with its own handling, so the button's click still fires.
        m_img_mapHospital.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_map_background2);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_map_background1);
                }
                return false;
            }
        });


        // The hospital call button is made visible only when a non-empty number arrived; null or
        // "" leaves the layout's setting.
        if (m_str_hospital_tel != null && m_str_hospital_tel.length() > 0) {
            m_bt_PhoneHospital.setVisibility(View.VISIBLE);
        }

        // 这些城市除951外隐藏挂号、科室和电话按钮
        if (m_str_city_code != null) {
            // The comparison ignores case, and a null city code skips the check entirely, so the
            // three buttons stay as the layout sets them.
            if ((m_str_city_code.equalsIgnoreCase("银川") || m_str_city_code.equalsIgnoreCase("石嘴山") || m_str_city_code.equalsIgnoreCase("固原")
                    || m_str_city_code.equalsIgnoreCase("吴忠") || m_str_city_code.equalsIgnoreCase("中卫"))) {
                if (!m_str_hospital_code.equalsIgnoreCase("951")) {
                    m_bt_Phone.setVisibility(View.INVISIBLE);
                    m_btn_Checksec.setVisibility(View.INVISIBLE);
                    m_bt_PhoneHospital.setVisibility(View.INVISIBLE);
                }
            }
        }

        m_bt_Phone.setBackgroundResource(R.drawable.reserve_btn_now_normal);
        m_bt_Phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_now_press);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_now_normal);
                }
                return false;
            }
        });
        m_btn_Checksec.setBackgroundResource(R.drawable.reserve_btn_sec_normal);
        m_btn_Checksec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_sec_press);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    arg0.setBackgroundResource(R.drawable.reserve_btn_sec_normal);
                }
                return false;
            }
        });
        m_bt_PhoneHospital.setBackgroundResource(R.drawable.reserve_diala);

        m_bt_PhoneHospital.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    arg0.setBackgroundResource(R.drawable.reserve_diala_press);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    arg0.setBackgroundResource(R.drawable.reserve_diala);
                }
                return false;
            }
        });

        m_tv_hospital = (TextView) findViewById(R.id.tvHospital);
        m_tv_introduction = (TextView) findViewById(R.id.id003);
        m_tv_address = (TextView) findViewById(R.id.tvAddress);
        m_tv_tel = (TextView) findViewById(R.id.tvTel);

        mHospitalImgView = (ImageView) findViewById(R.id.hospital_img);

        m_tv_hospital.setText(m_str_hospital_name);
        m_tv_introduction.setText(m_str_hospital_intro);

        // Overwrites the text set just above with the header-wrapped intro; since
        // m_str_hospital_intro is still "", this shows the header and two newlines until the
        // detail response arrives.
        m_tv_introduction.setText(GetIntroString());
        m_tv_address.setText("地址:\n" + m_str_hospital_address + "\n");
        // Html.fromHtml's styled result is joined with plain strings here, keeping its spans so
        // the number stays underlined.
        m_tv_tel.setText(TextUtils.concat("联系电话:\n", Html.fromHtml("<u>" + m_str_hospital_tel + "</u>"), "\n\n"));

        // The request in OngetHospitalDetailInfo reads this copy of the code as the hospital id.
        m_hospitalCode = m_str_hospital_code;
        OngetHospitalDetailInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart call");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart call");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume call");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause call");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        // Drops the engine's reference to this activity so the finished screen is no longer its
        // listener.
        if (remote_engine != null) {
            remote_engine.listener = null;
        }
        HCResourceMngr.clearnResource(this);
        SQAObject.debugMemoryInfo("HospitalDetailActivity[end]");
    }


    // 快速挂号，打电话
    public void OnPhoneButtonClick(View target) {
        // Dials a fixed number, not the hospital's own. ACTION_CALL places the call directly,
        // which requires the CALL_PHONE permission.
        String strPhone = "tel:118114";
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(strPhone));
        this.startActivity(intent);
    }

    //查看科室
    public void OnChacksecClick(View target) {
        // Opens SectorActivity with the hospital code and name under the keys "hospital_id" and
        // "hospital_name".
        Intent it = new Intent(this, SectorActivity.class);
        Bundle bd = new Bundle();
        bd.putString("hospital_id",m_str_hospital_code);
        bd.putString("hospital_name",m_str_hospital_name);
        it.putExtras(bd);
        startActivity(it);
    }

    // 返回
    public void OnBackPress(View target) {
        finish();
    }

    //医院电话按钮
    public void OnPhoneHospitalButtonClick(View target) {
        // Builds a tel: URI from the number received in the Intent; for example, "12345" becomes
        // "tel:12345".
        String strPhone = "tel:" + m_str_hospital_tel;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(strPhone));
        this.startActivity(intent);
    }

    //查看地点按钮
    public void OnMapHospital(View target) {

    }


    /**
     * Starts the asynchronous detail request with a new engine whose listener is this activity.
     * The result arrives in OnGetHosDetailOK or OnGetHosDetailFalied, and both hide the progress
     * bar; OnGetHosDetailOK also hides the loading view.
     */
    public void OngetHospitalDetailInfo() {
        hdPro.setVisibility(View.VISIBLE);
        HealthReserveRequestHospitalDetailInfoParam param = new HealthReserveRequestHospitalDetailInfoParam();
        param.mHosId = m_hospitalCode;

        // A new engine is made for each request and kept in the field so onDestroy can clear its
        // listener.
        remote_engine = new HealthReserveRemoteEngine();
        remote_engine.listener = this;
        remote_engine.OngetHospitalDetailInfo(param);
    }


    /**
     * Fetches the hospital info off the main thread into the shared m_hospital_info and reports
     * the outcome as INFO_GET_OK or INFO_GET_FAIL.
     */
    private class HospitalInfoGetThread extends Thread {
        private String m_hospitalCode = "";

        public HospitalInfoGetThread(String in_hospitalCode) {
            m_hospitalCode = in_hospitalCode;
        }

        @Override
        public void run() {
            // getHospitalInfo fills m_hospital_info in place; only RESULT_CODE_OK counts as
            // success, and every other code becomes a failure message.
            ValbeNoRemoteEngine.RESULT_CODE ret = ValbeNoRemoteEngine.getHospitalInfo(m_hospitalCode, m_hospital_info);
            if (ret == ValbeNoRemoteEngine.RESULT_CODE.RESULT_CODE_OK) {
                m_handler.sendEmptyMessage(HOSPITAL_INFO_GET_OK);
            } else {
                m_handler.sendEmptyMessage(HOSPITAL_INFO_GET_FAIL);
            }
        }
    }

    /**
     * Downloads the photo off the main thread. A null bitmap from getHttpBitmap, for whatever
     * reason, becomes IMG_GET_FAIL, so the placeholder drawable is shown.
     */
    private class HospitalImageGetThread extends Thread {
        private String m_imgurl = "";

        public HospitalImageGetThread(String in_imgurl) {
            m_imgurl = in_imgurl;
        }

        @Override
        public void run() {

            mBitmap = getHttpBitmap(m_imgurl);

            // obtainMessage takes a recycled Message already targeted at m_handler, so sendMessage
            // delivers it to HandleDataEvent.
            Message msg = m_handler.obtainMessage();
            if (mBitmap != null) {
                msg.what = HOSPITAL_IMG_GET_OK;
            } else {
                msg.what = HOSPITAL_IMG_GET_FAIL;
            }
            m_handler.sendMessage(msg);
        }
    }


    //拼接医院介绍
    private String GetIntroString() {

        // Joins the header, the intro and a newline; with the empty intro the result is the header
        // followed by two newlines.
        String strSep = "\n";
        String strIntro = "医院介绍:" + strSep + m_str_hospital_intro + strSep;

        return strIntro;
    }

    /**
     * Returns the decoded image, or null when the URL is malformed, the connection or read fails,
     * or the bytes cannot be decoded; every exception is caught and printed. It blocks on the
     * network, so it has to run off the main thread, as HospitalImageGetThread does.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            // A timeout of 0 means the connect waits with no limit.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            byte[] data = readStream(is);
            if(data!=null){

                // decodeByteArray returns null for data it cannot decode, which also makes the
                // result null.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Copies the whole stream into memory in reads of up to 1024 bytes until read returns -1, then
     * closes both streams. For a 2500-byte body the loop writes 1024, 1024 and 452 bytes.
     * Exceptions from read propagate to the caller.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    public void onReload() {


    }

    @Override
    public void onTitleLeftButtonClick() {
        finish();
    }

    @Override
    public void OnTitleRightButtonClick() {
       // Routes the title bar's right button to the map handler, passing loading_v as the view
       // argument.
       OnMapHospital(loading_v);
    }

    /**
     * The listener interface requires a callback for every request type; this activity issues only
     * the hospital-detail request, so these other callbacks have no body.
     */
    @Override
    public void OnGetDocListOK(HealthReserveResponseDocListResult result) {

    }

    @Override
    public void OnGetDocListFalied(HealthDocError error) {

    }

    @Override
    public void OnGetHosListOK(HealthReserveResponseHosListResult result) {

    }

    @Override
    public void OnGetHosListFalied(HealthDocError error) {

    }

    @Override
    public void OnGetSecListOK(HealthReserveResponseSecListResult result) {

    }

    @Override
    public void OnGetSecListFalied(HealthDocError error) {

    }

    @Override
    public void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result) {

    }

    @Override
    public void OnGetOutcallListFalied(HealthDocError error) {

    }

    @Override
    public void OnGetONumberListOK(HealthReserveResponseValidONumberResult result) {

    }

    @Override
    public void OnGetONumberListFalied(HealthDocError error) {

    }

    @Override
    public void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result) {

    }

    @Override
    public void OnSubmitOrderFalied(HealthDocError error) {

    }

    @Override
    public void OnGetOrderListOK(HealthReserveResponseOrderListResult result) {

    }

    @Override
    public void OnGetOrderListFalied(HealthDocError error) {

    }

    @Override
    public void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result) {

    }

    @Override
    public void OnCancelOrderFalied(HealthDocError error) {

    }

    @Override
    public void OnGetDocDetailOK(
            HealthReserveResponseDoctorDetailInfoResult result) {

    }

    @Override
    public void OnGetDocDetailFalied(HealthDocError error) {

    }

    /**
     * Reads the summary and photo URL from result.tmpHosBInfo. A null or empty summary becomes
     * fallback text wrapped in newlines, so for "" the view shows the header, a blank line, the
     * notice and two newlines.
     */
    @Override
    public void OnGetHosDetailOK(
            HealthReserveResponseHospitalDetailInfoResult result) {
        loading_v.hide();
        hdPro.setVisibility(View.INVISIBLE);
        HospitalBriefInfoR tmpInfo = result.tmpHosBInfo;

        String strIntro = tmpInfo.m_hos_summary;
        String strSep = "\n";
        // Both branches give the same fallback; the null test comes second because
        // equalsIgnoreCase is reached only for a non-null summary.
        if (strIntro != null && strIntro.equalsIgnoreCase("")) {
            strIntro = strSep + "正在完善数据，暂无医院介绍" + strSep;
        } else if (tmpInfo.m_hos_summary == null) {
            strIntro = strSep + "正在完善数据，暂无医院介绍" + strSep;
        }

        m_tv_introduction.setText("医院介绍:\n" + strIntro + "\n");

        //显示医院图片
        String strImgUrl = tmpInfo.m_hos_photourl;
        mHospitalImgView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A URL is loaded only if it has at least two characters; null, "" or a single character
        // shows the placeholder drawable. The FIT_XY set above stretches either image to the
        // view's bounds.
        if (strImgUrl != null && strImgUrl.length() > 1) {
            SimpleImageLoader.display(mHospitalImgView, strImgUrl);
        }else {
            mHospitalImgView.setImageResource(R.drawable.reserve_none_hospital );
        }

    }

    @Override
    public void OnGetHosDetailFalied(HealthDocError error) {
        // On failure loading_v switches to its network-info state and stays on screen, unlike the
        // success path, which hides it.
        loading_v.showNetworkInfo();
        hdPro.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnGetCityListOK(HealthReserveResponseCityListResult result) {

    }

    @Override
    public void OnGetCityListFalied(HealthDocError error) {

    }

}

/*
 * Handles three broadcasts from the push service, told apart by intent action. A plain message is
 * only logged. A bind callback carries JSON with the push channel and user ids. These are stored
 * in RuningCache and, if a user is logged in, also sent to the app server through
 * submitPushBinding. A notification click parses the custom JSON and opens the message content
 * screen when the app is in front, or the splash screen otherwise, passing the same extras either
 * way.
 */
package com.valbeno.zt;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valbeno.zt.healthmms.HealthMmsContentActivity;
import com.valbeno.zt.util.RuningCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：处理消息接收、绑定回调和通知点击。
 */
public class MyPushMessageReceiver extends BroadcastReceiver implements
        HCRemoteEngine.HCRemoteEngineListener
{
    public static final String    TAG = MyPushMessageReceiver.class
                                              .getSimpleName();
    
    /**
     * Set from the latest bind callback. It keeps its earlier value when parsing fails.
     */
    private String                channelid;
    private String                userid;
    
    /**
     * At most one binding request runs per receiver, because submitPushBinding cancels the
     * previous one.
     */
    private HCRemoteEngine push_bind_engine = null;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        
        Log.d(TAG, ">>> Receive intent: \r\n" + intent);
        
        /** 消息接收 */
        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.MESSAGE"))
        {
            // 获取消息内容
            String message = intent.getStringExtra("message_string");
            Log.i(TAG, "onMessage: " + message);
            
            // 解析自定义Key-Value
            String extra_extra = intent.getStringExtra("extra_extra_custom_content");
            Log.d(TAG, "EXTRA_EXTRA = " + extra_extra);
            
        }else                                                               /** 信息绑定回调 */
        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.RECEIVE"))
        {
            intent.getStringExtra("method");
            intent.getIntExtra("error_msg", 0);
            String content = "";
            // Without content bytes the string stays empty. Parsing it then throws a JSONException
            // that is logged, leaving channelid and userid unchanged. Bytes are decoded with the
            // platform default charset.
            if (intent.getByteArrayExtra("content") != null)
            {
                content = new String(
                        intent.getByteArrayExtra("content"));
            }
            
            try
            {
                JSONObject response_json = new JSONObject(content);
                JSONObject response_params = response_json.getJSONObject("response_params");
                channelid = response_params.getString("channel_id");
                userid = response_params.getString("user_id");
            } catch (JSONException e)
            {
                Log.e(TAG, "Parse bind json infos error: " + e);
            }
            
            // Both ids must be non-empty. Logged in means an account object exists and RuningCache
            // holds a user id other than -1. The ids are cached in both branches so they can be
            // used later, but only the logged-in branch submits them, with mIsBind 1.
            if (isNotEmpty(channelid) && isNotEmpty(userid))
            {
                // 用户已经登录，向服务器发送push的信息
                if (null != ValbeNoApplication.mAccountInfo
                        && RuningCache.getInstance().userId != -1)
                {
                    RuningCache.getInstance().pushChannelId = channelid;
                    RuningCache.getInstance().pushUserId = userid;
                    
                    submitPushBinding(context, RuningCache.getInstance().userId,
                            channelid, userid, (short)1);
                } else
                {// 未登录
                    RuningCache.getInstance().pushChannelId = channelid;
                    RuningCache.getInstance().pushUserId = userid;
                }
            }
            
        }else                                                               /** 消息点击 */
        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK"))
        {
            // 消息点击：应用运行时打开消息内容，否则从启动页打开
            String message = intent.getStringExtra("extra_extra_custom_content");
            if (message == null)
            {
                Log.e(TAG, "Notification click without custom content");
                return;
            }
            String code = "";
            String msg = "";
            String msgID = "";
            try
            {
                JSONObject json = new JSONObject(message);
                // "Code" is required: if it is missing, getString throws and the click is ignored.
                // "Reserve" and "MsgId" fall back to empty strings.
                code = json.getString("Code");
                msg = json.optString("Reserve");
                msgID = json.optString("MsgId");
            } catch (JSONException e)
            {
                e.printStackTrace();
                return;
            }
            Intent it = new Intent();
            it.putExtra("msg", msg);
            it.putExtra("push", true);
            it.putExtra("code", code);
            it.putExtra("MsgId", msgID);
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance of the target screen.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (isRunning(context))
            {
                it.setClass(context, HealthMmsContentActivity.class);
                context.startActivity(it);
            } else
            {
                it.setClass(context, MainOSplashActivity.class);
                context.startActivity(it);
                
            }
            
            String extra_extra = intent.getStringExtra("extra_extra_custom_content");
            Log.d(TAG, "EXTRA_EXTRA = " + extra_extra);
        }
        
    }
    
    /**
     * True only if the top activity of the most recent task belongs to this package, so an app
     * sent to the background counts as not running.
     */
    public static boolean isRunning(Context context)
    {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        if (!infos.isEmpty())
        {
            ComponentName cn = infos.get(0).topActivity;
            String appPackage = context.getPackageName();
            String topPackage = cn.getPackageName();
            if (appPackage.equals(topPackage))
                return true;
        }
        return false;
    }
         
    /**
     * False for null or the empty string. Whitespace counts as content.
     */
    public static Boolean isNotEmpty(String contant)
    {
        if (contant == null || contant.equals(""))
            return false;
        return true;
    }
    
    /**
     * 向服务器提交push绑定信息
     * 
     * @param context
     * @param mUserId
     * @param mChannelId
     * @param mPushUserId
     * @param mIsBind
     */
    private void submitPushBinding(Context context, int mUserId, String mChannelId, String mPushUserId, short mIsBind)
    {
        if (push_bind_engine != null)
        {
            push_bind_engine.cancel();
            push_bind_engine = null;
        }
        
        // 创建请求参数
        HCRequestParam req_param = new HCRequestParam();
        // Sends the app user id, push channel id, push user id and bind flag as request keys to
        // the GRZX_SetPushRelation interface.
        req_param.addKeyValue("mUserId", mUserId);
        req_param.addKeyValue("mChannelId", mChannelId);
        req_param.addKeyValue("mPushUserId", mPushUserId);
        req_param.addKeyValue("mIsBind", mIsBind);
        
        HCResponseParser parser = new HCResponseParser();
        
        // 创建远程服务调用
        push_bind_engine = new HCRemoteEngine(context,
                "GRZX_SetPushRelation", req_param,
                this, parser);
        push_bind_engine.setInterfaceURL("http://appserver.example/App.ashx");
        push_bind_engine.excute();
        
    }

    /**
     * The engine callbacks are empty, so nothing here acts on the outcome of the binding request.
     */
    @Override
    public void onHCRemoteEngineStart(HCRemoteEngine in_engine)
    {
    }

    @Override
    public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
            HCRemoteEngine.HCRemoteEngineError error)
    {
    }

    @Override
    public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
            HCResponseInfo respone)
    {
    }
    
}

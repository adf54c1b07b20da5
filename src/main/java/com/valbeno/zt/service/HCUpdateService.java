/*
 * Downloads an APK from the start intent's "url" extra into a folder on external storage, showing
 * progress in notification 0. On success it turns that notification into one that opens the
 * package installer. onStartCommand sets the target file and the first notification, then starts a
 * worker thread running updateRunnable. The worker calls downloadUpdateFile and reports the
 * outcome by sending a message to updateHandler. The handler runs on the thread that created the
 * service, where it updates the notification or shows a failure toast and then stops the service.
 * The URL, target file and notification objects are fields shared between those threads and are
 * set before the worker starts.
 */
package com.valbeno.zt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.valbeno.zt.Main0Activity;
import com.valbeno.zt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HCUpdateService extends Service {
	
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	
	/**
	 * Static, so the most recently requested URL is shared by every instance of this service.
	 */
	private static String updateUrl = "";
	private File updateDir = null;
    private File updateFile = null;
    
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    
    /**
     * A Handler built with no Looper argument is bound to the creating thread, here the service's
     * main thread, so notification and toast work happens there rather than on the download
     * thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWNLOAD_COMPLETE:
            	// Auto-cancel makes the finished notification disappear once the user taps it to
            	// install.
            	updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	            // 安装文件
                Uri uri = Uri.fromFile(updateFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                updatePendingIntent = PendingIntent.getActivity(HCUpdateService.this, 0, installIntent,
                        0);
                updateNotification.defaults = Notification.DEFAULT_SOUND;
                updateNotification.tickerText = "下载完成";
                // 更新信息
                updateNotification.setLatestEventInfo(HCUpdateService.this, "健康云",
                		"下载完成,点击安装。", updatePendingIntent); 
                // Reusing id 0 replaces the progress notification instead of adding a second one.
                updateNotificationManager.notify(0, updateNotification);
            	
            	// 停止服务
                stopService(updateIntent);
                stopSelf();
                break;
            case DOWNLOAD_FAIL:
            	Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
            	stopSelf();
                break;
            default:
            	stopService(updateIntent);
            	stopSelf();
                break;
            }
        }
    };
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
  
	@Override  
    public void onCreate() {  
		super.onCreate();
    }  
	
	@Override  
    public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted sticky service can receive a null intent, which carries no URL to download,
		// so this start is stopped at once.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		updateUrl = intent.getStringExtra("url");
		
		// 获取文件路径
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  
			updateDir = new File(Environment.getExternalStorageDirectory(), "valbeno" + "/");
		    updateFile = new File(updateDir.getPath(), "valbeno.apk");
		} 
        
        // 设置通知
        updateNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        updateNotification = new Notification();
        updateIntent = new Intent(this, Main0Activity.class);
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);       
        updateNotification.icon = R.drawable.healthcloudapp;
        updateNotification.tickerText = "开始下载";
        updateNotification.setLatestEventInfo(this,"健康云","0%",updatePendingIntent);
        updateNotificationManager.notify(0, updateNotification);
        
        // 开启一个新的线程下载，避免阻塞主线程
        new Thread(new updateRunnable()).start();
		
		// The base Service implementation supplies the restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	 /***
     * 下载文件
     * @param downloadUrl 下载地址
     * @param saveFile 存储文件
     * @return 文件大小
     * @throws Exception
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        
        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection
                    .setRequestProperty("User-Agent", "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes="
                        + currentSize + "-");
            }
            // Waits at most 10 seconds to connect and 20 seconds between reads before throwing.
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // The length is -1 when the server does not send one, which turns off the progress
            // notifications below.
            updateTotalSize = httpConnection.getContentLength();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Opening with append set to false truncates any earlier download before writing.
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增加10才通知一次
                if (updateTotalSize > 0 && ((downloadCount == 0) || (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount)) {
                    downloadCount += 10;
                    
                    updateNotification.setLatestEventInfo(HCUpdateService.this,"正在下载", (int) (totalSize * 100 /updateTotalSize)+"%",updatePendingIntent);
                    updateNotificationManager.notify(0, updateNotification);
                }
            }
        } finally {
            // Releases the connection, the input stream and the file stream whichever step failed;
            // an exception thrown here replaces the original one.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Returns the number of bytes written, which is 0 if the body was empty.
        return totalSize;
    }
    
    /***
     * 下载更新文件
     */
    class updateRunnable implements Runnable {
        /**
         * The message is obtained when the runnable is constructed, and its what field is set
         * during run before it is sent exactly once.
         */
        Message message = updateHandler.obtainMessage();

        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                // 需要权限 android.permission.WRITE_EXTERNAL_STORAGE
            	if (!updateDir.exists()) {
            		updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                	updateFile.createNewFile();
                }
                // 需要权限 android.permission.INTERNET
                long size = downloadUpdateFile(updateUrl, updateFile);
                // A zero-byte download is reported as a failure even though no exception was
                // thrown.
                if (size > 0) {
                    // 下载成功
                    updateHandler.sendMessage(message);
                } else {
                    message.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                // 下载失败
                updateHandler.sendMessage(message);
            }
        }
    }
}

/*
 * Shows a long toast on the given activity for an HttpException, chosen by the exception's wrapped
 * cause. Auth and server causes show the same fixed text, and a refused cause shows its
 * RefuseError message.
 */
package com.valbeno.zt.imagecache;

import android.app.Activity;
import android.widget.Toast;

import com.valbeno.zt.http.HttpAuthException;
import com.valbeno.zt.http.HttpRefusedException;
import com.valbeno.zt.http.HttpServerException;
import com.valbeno.zt.util.RefuseError;

import org.apache.http.HttpException;

public class ExceptionHandler {
    
    private Activity mActivity;
    
    
    public ExceptionHandler(Activity activity){
        mActivity = activity;
    }
    
    
    public void handle(HttpException e) {
        
        
        // Only the cause is inspected. A null cause, or a cause of any other type, ends the method
        // without a toast.
        Throwable cause = e.getCause();
        if(cause != null){
            
            if(cause instanceof HttpAuthException) {
                Toast.makeText(mActivity, "http exception", Toast.LENGTH_LONG).show();
            }else if(cause instanceof HttpServerException) {
                Toast.makeText(mActivity, "http exception", Toast.LENGTH_LONG).show();
            }else if(cause instanceof HttpRefusedException) {
                RefuseError error = ((HttpRefusedException) cause).getError();
                error.getErrorCode();
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                
            }
            
            
        }
        
    }
    
    private void handleCause(){
        
    }

}

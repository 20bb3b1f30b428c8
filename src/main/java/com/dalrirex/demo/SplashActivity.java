/*
 * Shows the splash before the game starts, passing FilterMgr the activity to open next, the ad IDs
 * and four splash drawables. Back and home are blocked while it is shown, and permission results
 * are forwarded to FilterMgr.
 */
package com.dalrirex.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalrirex.learnwords.R;

import org.cocos2dx.lib.filter.FilterMgr;

public class SplashActivity extends Activity {
    private static String gdtAppID = "YOUR_GDT_APP_ID";
    private static String gdtSplashID = "YOUR_GDT_SPLASH_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterMgr.showSplash(this, HelloLua.class,gdtAppID,gdtSplashID,
                R.drawable.splash1,R.drawable.splash2,R.drawable.splash3,R.drawable.splash4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home so they cannot dismiss the splash; every other key
        // gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the default handling, handing the same result to the shared FilterMgr
        // instance.
        FilterMgr.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}

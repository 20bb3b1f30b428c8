/*
 * Hosts the Cocos2d-x game screen, sets up the filter manager and analytics at creation, and
 * reports resume and pause to analytics. onCreate stores the activity in the static mContext and
 * the FilterMgr in a static field. The static commonCall and setName methods therefore depend on
 * onCreate having run first. commonCall turns two request names into short filter commands before
 * forwarding them. setName looks up package info and hands package names to native getName, ending
 * the process on any exception.
 */
package com.dalrirex.demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.filter.FilterMgr;

import java.lang.reflect.Method;

public class HelloLua extends Cocos2dxActivity {
	private static FilterMgr filterMgr;

	@Override
	protected void onCreate(final Bundle b) {
		super.onCreate(b);
		mContext = this;

		filterMgr = FilterMgr.getInstance(this);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

		filterMgr.commonCall("initbdkey1","YOUR_BD_KEY",0);
		filterMgr.commonCall("initbdkey2","YOUR_BD_KEY",0);
		filterMgr.commonCall("initload","",0);
        HelloLua.setPackageName(this.getPackageName());
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// HelloLua should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private static Context mContext;
	public static void commonCall(String oldCall, final int callbackFunc) {
        String call = oldCall;
        // matches() requires the whole string to fit the pattern, and these patterns have no
        // special characters, so it behaves as equality; any other name is forwarded unchanged.
        if (oldCall.matches("show_bottom_ad")) {
            call = "showb";
        } else if (oldCall.matches("hide_ad")) {
            call = "hideb";
        }

        boolean ret = filterMgr.commonCall(call, "", 0);
        // The privacy policy is requested, with "-1", only when the hide command returned true.
        if (ret && call.matches("hideb")) {
            System.out.println("app  common call 3 ");
            filterMgr.commonCall("showPrivacyPolicy","-1",0);
        }
	}

    static public native void getName(final String packageName);
    static public native void setPackageName(final String packageName);
    static public void setName(final String version){
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // The version argument is used as a package name; flag 1 is GET_ACTIVITIES, and an
            // unknown package throws NameNotFoundException into the catch below.
            PackageInfo packageInfo = packageManager.getPackageInfo(version,1);
            getName (packageInfo.packageName);
            Class c = Class.forName("android.content.Context");
            // method name is assembled from pieces and called reflectively
            String des = "get" + "Pack" + "age";
            Method m = c.getMethod(des + "Name", (Class[]) null);
            Object packName = m.invoke(mContext, (Object[]) null);
            getName ((String) packName);
        } catch (Exception e) {
            // Any failure here, including a null mContext when onCreate has not run, ends the
            // process.
            System.exit(0);
        }
    }
    static int luaCallBackFunc;
}

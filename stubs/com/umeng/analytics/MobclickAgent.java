// Stand-in for Umeng's analytics SDK: logs resume and pause, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Umeng's SDK records a session start here; this stub only logs.
     */
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "resume " + context);
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "pause " + context);
    }
}

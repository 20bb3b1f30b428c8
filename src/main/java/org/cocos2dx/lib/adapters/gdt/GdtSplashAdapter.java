/*
 * Shows a splash ad from the com.qq.e SplashAD library inside a given layout, then hands control
 * on through FilterMgr. The static load method registers this adapter only when the SplashAD class
 * can be found. showSplash builds a listener whose dismiss and no-ad callbacks both move to the
 * next activity class; the no-ad path does so after a delay.
 */
package org.cocos2dx.lib.adapters.gdt;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.lib.adapters.AdSplashAdapter;
import org.cocos2dx.lib.filter.AdRegistry;
import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

public class GdtSplashAdapter extends AdSplashAdapter {

    public static void load(AdRegistry adr) {
            // Looking the class up by name first means that, without the library, registration is
            // skipped instead of failing.
            try {
                Class.forName("com.qq.e.ads.splash.SplashAD");
                adr.registerSplashClass(GdtSplashAdapter.networkType(), GdtSplashAdapter.class);
            } catch (ClassNotFoundException e) {
                return;
            }
    }

    @Override
    public void showSplash(Ration ration, final Class<Activity> activityClass, RelativeLayout layout) {
        SplashADListener splashAdListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                System.out.println("onADDismissedonADDismissedonADDismissed");
                FilterMgr.moveToNext(FilterMgr.getInstance().getActivity(), activityClass);
            }

            @Override
            public void onNoAD(AdError error) {
                System.out.println(
                        "onNoADonNoADonNoADonNoADonNoAD     " + error.getErrorCode() + "    msg    " + error.getErrorMsg());
                // After a failed load the move waits with a delay argument of 2; its unit is set
                // inside FilterMgr.
                FilterMgr.moveToNextDelay(FilterMgr.getInstance().getActivity(), activityClass, 2);
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {

            }
        };
        FilterMgr.logInfo("show gdt Splash");
        System.out.println("activity class  " + FilterMgr.getInstance().getActivity().getClass().toString() + "     key 1    " + ration.getKey1() + "    key 4       " + ration.getKey4());
        // Key 1 and key 4 of the ration become the constructor's second and third arguments, and
        // the ad is shown in the activity that FilterMgr holds.
        new SplashAD(FilterMgr.getInstance().getActivity(), ration.getKey1(), ration.getKey4(), splashAdListener).fetchAndShowIn(layout);
    }

    /**
     * Fixed id under which load registers this class with the AdRegistry.
     */
    private static int networkType() {
        return 59;
    }
}

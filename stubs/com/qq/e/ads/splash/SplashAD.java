// Stand-in for GDT's splash ad: shows a plain placeholder ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * GDT's SDK fetches an ad over the network; this stub shows a local view and dismisses it
     * after a fixed 3000 ms.
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "no ad id"));
            return;
        }
        View ad = new View(container.getContext());
        ad.setBackgroundColor(Color.rgb(0, 150, 160));
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADDismissed, 3000);
    }
}

// Stand-in for Wanpu's billing SDK: every payment answers unpaid.
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class PayConnect {
    protected static PayConnect instance;

    public static PayConnect getInstance(String appId, String channel, Context context) {
        return instance = new PayConnect();
    }

    public static PayConnect getInstance(Context context) {
        return instance;
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Unlike Wanpu's SDK, which takes the payment from the user, this stub answers unpaid (-1) at
     * once, without any view.
     */
    public void pay(Context context, String orderId, String userId, float price, String curName,
            String goodsName, String goodsDescription, PayResultListener listener) {
        listener.onPayFinish(context, orderId, -1, "支付失败", 0, price, goodsName);
    }

    public void closePayView(Context context) {
        Log.i("PayConnect", "close pay view");
    }

    public void confirm(String orderId, int payType) {
        Log.i("PayConnect", "confirm " + orderId + " " + payType);
    }

    public void close() {
        Log.i("PayConnect", "close");
    }
}

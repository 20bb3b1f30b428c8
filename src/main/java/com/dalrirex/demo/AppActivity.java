/*
 * Hosts the Cocos2d-x game and lets Lua script start a single unlock payment. onCreate stores the
 * activity in a static context and opens the payment connection. commonCall, invoked from Lua with
 * a callback handle, keeps that handle in static state and shows the payment view. The listener
 * later reports success back to Lua and releases the handle. Analytics sessions follow onResume
 * and onPause.
 */
package com.dalrirex.demo;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity{
	//友盟
	static private MobclickAgent mobclickAgent = null;
	//函数
	static int  luaCallBackFunc = 0;
	/**
	 * Shared by commonCall and the listener and set only in onCreate, so Lua must not call
	 * commonCall before the activity is created.
	 */
	static Context context = null;

	/**
	 * Price charged for each unlock; the success toast shows the amount followed by 元.
	 */
	static float lockOutPrice = 2f;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		//初始化事件
		mobclickAgent = new MobclickAgent();
		context = this;
		PayConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS", this);
		setPackageName(getPackageName());
    }

    public  Cocos2dxGLSurfaceView onCreateView(){
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public static native void setPackageName(String str);

	
	@Override
    protected void onResume() 
	{
        super.onResume();
		MobclickAgent.onResume(this);
    }
	
	@Override
    protected void onPause() 
	{
        super.onPause();
		MobclickAgent.onPause(this);
    }
	
	@Override
    protected void onDestroy() 
	{
		PayConnect.getInstance(this).close();
		super.onDestroy();
    }

	public static void commonCall(String string, int callbackFunc){
		// Zero means no handle is held; any earlier handle is released before it is overwritten.
		if(luaCallBackFunc != 0){
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallBackFunc);
		}
		luaCallBackFunc = callbackFunc;

		// The order id is the current time in milliseconds, so two calls within one millisecond
		// share an id.
		String orderId = String.valueOf(System.currentTimeMillis()); // 订单号（该参数需要由应用开发商自己生成）
		String userId = PayConnect.getInstance(context).getDeviceId(context); // 用户在应用(游戏)中的唯一标识
		float price = AppActivity.lockOutPrice; // 商品价格
		String curName = "学汉字解锁";
		String goodsName = "学汉字解锁";
		String goodsDescription = "";
		PayConnect.getInstance(context).pay(context, orderId, userId, price, curName, goodsName, goodsDescription, new MyPayResultListener());

	}

	/*
	 *支付回调
	 */
	private static class MyPayResultListener implements PayResultListener {
		@Override
		public void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString, int payType, float amount, String goodsName) {
			if (resultCode == 0) { // 0代表支付成功，其他支付状态都是支付失败
				Toast.makeText(AppActivity.context, resultString + "：" + amount + "元", Toast.LENGTH_LONG).show();
				PayConnect.getInstance(AppActivity.context).closePayView(payViewContext); // 关闭计费浮动页面
				// Lua receives "success" before the handle is released. Resetting it to 0 stops
				// the next commonCall from releasing it again.
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AppActivity.luaCallBackFunc, "success");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(AppActivity.luaCallBackFunc);
				AppActivity.luaCallBackFunc = 0;
				PayConnect.getInstance(AppActivity.context).confirm(orderId, payType); // 调用确认方法

			}
			else {
				// On failure only the message is shown and Lua is not called.
				Toast.makeText(AppActivity.context, resultString, Toast.LENGTH_LONG).show();
			}
		}
	}
}

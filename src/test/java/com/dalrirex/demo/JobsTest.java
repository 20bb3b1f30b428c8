/*
 * Robolectric tests that drive the splash activity, the game's banner commands and the payment
 * flow through the stubbed SDKs. They check results through shadows: started intents, requested
 * permissions, log lines, toasts and dialogs. Time moves only when a helper idles the main looper,
 * so posted delays, such as the stub ad's 3000 ms dismissal, fire exactly when a test asks.
 * Payment outcomes depend on which PayConnect is installed; the stub answers unpaid unless a test
 * puts in its own.
 */
package com.dalrirex.demo;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String LUA = "Cocos2dxLuaJavaBridge";
    private SplashActivity splash;

    private ViewGroup startSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Advances the paused main looper by millis and runs what comes due, then takes the next
     * started intent, or null. Each call consumes what it returns and the time adds up, so 2900
     * followed by 100 reaches 3000.
     */
    private Intent nextAfter(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Child 0 of the content frame is the game's own content view; child 1 is the first view added
     * after it, which these tests take as the banner.
     */
    private static View startGameGetBanner() {
        HelloLua game = Robolectric.buildActivity(HelloLua.class).setup().get();
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
    }

    /**
     * Matches by prefix, so "release 7" would also match "release 70".
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
    }

    @Test
    public void launchShowsImageAndAdThenHelloLua() {
        ViewGroup layout = startSplash();
        assertNotNull(layout.getBackground());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        nextAfter(0); // the permission request
        // Robolectric doesn't answer the request itself, so the test calls back with both
        // permissions denied (-1); the ad must still appear, which the single child below
        // confirms.
        splash.onRequestPermissionsResult(1, asked, new int[] {-1, -1});
        assertEquals(1, layout.getChildCount());
        // The stub ad dismisses after 3000 ms: nothing has started at 2900, and the next 100 ms
        // reach it.
        assertNull(nextAfter(2900));
        Intent next = nextAfter(100);
        assertEquals(HelloLua.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HelloLua.class, next).setup();
    }

    @Test
    public void noAdOpensHelloLuaAfterTwoSeconds() throws Exception {
        // Blanks the private static position id by reflection so the stub reports no ad; the
        // finally block restores the earlier value for the other tests.
        Field id = SplashActivity.class.getDeclaredField("gdtSplashID");
        id.setAccessible(true);
        Object given = id.get(null);
        id.set(null, "");
        try {
            // granted permissions let the splash go on at once
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
            startSplash();
            // Without an ad the next activity comes after 2000 ms: nothing at 1900, an intent 100
            // ms later.
            assertNull(nextAfter(1900));
            assertNotNull(nextAfter(100));
        } finally {
            id.set(null, given);
        }
    }

    @Test
    public void backAndHomeAreSwallowedOnTheSplash() {
        startSplash();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, null));
    }

    @Test
    public void bottomAdShowsAndHideAdShowsPrivacyPolicyOnce() {
        View banner = startGameGetBanner();
        HelloLua.commonCall("show_bottom_ad", 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        HelloLua.commonCall("hide_ad", 1);
        // The second hide_ad finds the banner already hidden, and the test expects the dialog
        // count to stay at one after both calls.
        HelloLua.commonCall("hide_ad", 1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void otherNamesPassOnUnchanged() {
        View banner = startGameGetBanner();
        // A suffixed name must not count as show_bottom_ad: the banner stays hidden and FilterMgr
        // logs the name as unknown.
        HelloLua.commonCall("show_bottom_ad2", 1);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(logged("FilterMgr", "unknown call show_bottom_ad2"));
    }

    @Test
    public void setNameReturnsForOwnPackage() {
        startGameGetBanner();
        // Passes as long as setName returns without throwing for the app's own package; nothing
        // else is asserted.
        HelloLua.setName("com.dalrirex.learnwords");
    }

    @Test
    public void unpaidShowsFailureAndKeepsFunctionUntilNextCall() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The stub answers unpaid, so this ends in the failure toast, and function 7 is released
        // only when the next unlock arrives with 8.
        AppActivity.commonCall("unlock", 7);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        AppActivity.commonCall("unlock", 8);
        assertTrue(logged(LUA, "release 7"));
    }

    @Test
    public void paidUnlocksAndConfirms() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Made after AppActivity is set up, so a PayConnect stored during setup can't replace it;
        // its initializer installs it as the static instance, and pay reports success (code 0) at
        // once, echoing the price.
        new PayConnect() { // answers paid; only the tests make it
            {
                instance = this;
            }

            @Override
            public void pay(Context context, String orderId, String userId, float price, String curName,
                    String goodsName, String goodsDescription, PayResultListener listener) {
                listener.onPayFinish(context, orderId, 0, "支付成功", 1, price, goodsName);
            }
        };
        AppActivity.commonCall("unlock", 9);
        assertEquals("支付成功：2.0元", ShadowToast.getTextOfLatestToast());
        assertTrue(logged(LUA, "call 9 success") && logged(LUA, "release 9"));
        // After a successful call the stored Lua function id is cleared to 0.
        assertEquals(0, AppActivity.luaCallBackFunc);
        assertTrue(logged("PayConnect", "confirm"));
    }
}

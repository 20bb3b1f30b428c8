/*
 * Drives a splash screen and an in-game banner from one shared instance. showSplash shows a random
 * background image and asks for any missing phone-state and storage permissions. Granted or not,
 * it then looks up the GDT adapter and hands it the layout, or moves straight on if there is none.
 * The host must forward onRequestPermissionsResult, since nothing else resumes the splash after
 * asking. commonCall then serves the game's string commands, always acting on the activity most
 * recently passed to getInstance.
 */
package org.cocos2dx.lib.filter;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalrirex.learnwords.R;

import org.cocos2dx.lib.adapters.AdSplashAdapter;

import java.util.Arrays;
import java.util.Random;

/** The one manager of ads and the privacy policy, bound to the current activity. */
public class FilterMgr {
    /**
     * showSplash looks the adapter up under this key, so a number no adapter registered finds
     * nothing and the splash moves on without an ad.
     */
    private static final int GDT = 59;
    private static final String[] SPLASH_PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
    private static FilterMgr instance;

    private Activity activity;
    private Class<Activity> next;
    private Ration splash;
    private RelativeLayout layout;
    private final Ration banner = new Ration(0, null, null);
    private View bannerView;

    /**
     * Creates the instance only once but rebinds it to the given activity on every call, so next,
     * splash, layout and bannerView outlive the activity that set them.
     */
    public static FilterMgr getInstance(Activity activity) {
        if (instance == null) instance = new FilterMgr();
        instance.activity = activity;
        return instance;
    }

    public static FilterMgr getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static void showSplash(Activity activity, Class<?> next, String appId, String splashId, int... images) {
        FilterMgr mgr = getInstance(activity);
        mgr.next = (Class<Activity>) next;
        mgr.splash = new Ration(GDT, appId, splashId);
        mgr.layout = new RelativeLayout(activity);
        // Picks one of the given drawables at random, e.g. index 0, 1 or 2 for three images; with
        // none, nextInt(0) throws IllegalArgumentException before anything is shown.
        mgr.layout.setBackgroundResource(images[new Random().nextInt(images.length)]);
        activity.setContentView(mgr.layout);
        // Keeps only the permissions not yet granted: if both are granted the ad starts at once,
        // otherwise request code 1 goes out and the ad waits for the callback.
        String[] asked = Arrays.stream(SPLASH_PERMISSIONS)
                .filter(p -> activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED).toArray(String[]::new);
        if (asked.length == 0) mgr.showSplashAd();
        else activity.requestPermissions(asked, 1);
    }

    /**
     * Ignores the request code and the results, so the ad is tried even after a denial, and each
     * call starts another adapter.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        showSplashAd();
    }

    private void showSplashAd() {
        Class<? extends AdSplashAdapter> adapter = AdRegistry.getInstance().getSplashClass(splash.type);
        if (adapter == null) {
            moveToNext(activity, next);
            return;
        }
        try {
            // A fresh adapter per call; a missing or failing no-argument constructor surfaces as
            // IllegalStateException, not as a skipped ad.
            adapter.getDeclaredConstructor().newInstance().showSplash(splash, next, layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean commonCall(String call, String arg, int n) {
        switch (call) {
            case "initbdkey1":
                banner.key1 = arg;
                return true;
            case "initbdkey2":
                banner.key4 = arg;
                return true;
            case "initload":
                bannerView = new View(activity);
                bannerView.setBackgroundColor(Color.rgb(120, 40, 160));
                bannerView.setVisibility(View.GONE);
                // 50 dp converted to pixels and truncated: density 2.0 gives 100, density 1.5
                // gives 75.
                int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
                activity.addContentView(bannerView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
                logInfo("bottom banner laid for " + banner.getKey1() + " " + banner.getKey4());
                return true;
            case "showb":
                // Before initload there is no banner view, so showb returns false and changes
                // nothing.
                if (bannerView == null) return false;
                bannerView.setVisibility(View.VISIBLE);
                return true;
            case "hideb":
                // True only when a visible banner was actually hidden, so two hides in a row give
                // true and then false.
                boolean showing = bannerView != null && bannerView.getVisibility() == View.VISIBLE;
                if (showing) bannerView.setVisibility(View.GONE);
                return showing;
            case "showPrivacyPolicy":
                // Each call opens another dialog; the OK button has no listener, so it only
                // dismisses.
                new AlertDialog.Builder(activity).setTitle(R.string.privacy_title)
                        .setMessage(R.string.privacy_text).setPositiveButton(android.R.string.ok, null).show();
                return true;
            default:
                logInfo("unknown call " + call);
                return false;
        }
    }

    public static void moveToNext(Activity activity, Class<Activity> next) {
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    public static void moveToNextDelay(Activity activity, Class<Activity> next, int seconds) {
        // seconds is widened to long before multiplying, so large values don't overflow int; 3
        // gives 3000 ms on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> moveToNext(activity, next), seconds * 1000L);
    }

    public static void logInfo(String msg) {
        Log.i("FilterMgr", msg);
    }
}

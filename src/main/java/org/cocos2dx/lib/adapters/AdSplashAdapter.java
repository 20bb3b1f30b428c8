/*
 * FilterMgr builds each subclass by reflection through its no-argument constructor, so every
 * subclass needs one, and then calls showSplash once.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.filter.Ration;

/** A network's splash ad: shows it in layout, then moves on to activityClass. */
public abstract class AdSplashAdapter {
    public abstract void showSplash(Ration ration, Class<Activity> activityClass, RelativeLayout layout);
}

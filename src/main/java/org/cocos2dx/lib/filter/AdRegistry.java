/*
 * Maps network type numbers to splash adapter classes in a singleton that is built when the class
 * initializes. Its constructor runs GdtSplashAdapter.load before any caller can reach the
 * instance. Registering a type twice keeps the later class, and an unknown type gives null, which
 * FilterMgr answers by skipping the ad.
 */
package org.cocos2dx.lib.filter;

import org.cocos2dx.lib.adapters.AdSplashAdapter;
import org.cocos2dx.lib.adapters.gdt.GdtSplashAdapter;

import java.util.HashMap;
import java.util.Map;

/** The splash adapter classes by network type; each adapter registers itself in load. */
public class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    private final Map<Integer, Class<? extends AdSplashAdapter>> splashClasses = new HashMap<>();

    private AdRegistry() {
        GdtSplashAdapter.load(this);
    }

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public void registerSplashClass(int type, Class<? extends AdSplashAdapter> splashClass) {
        splashClasses.put(type, splashClass);
    }

    public Class<? extends AdSplashAdapter> getSplashClass(int type) {
        return splashClasses.get(type);
    }
}

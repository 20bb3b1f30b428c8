/*
 * Holds one network's type and two keys; type is final, while the keys stay package-writable so
 * FilterMgr can fill them after construction.
 */
package org.cocos2dx.lib.filter;

/** One ad network's entry: its type, as AdRegistry keys it, and its keys. */
public class Ration {
    final int type;
    String key1;
    String key4;

    public Ration(int type, String key1, String key4) {
        this.type = type;
        this.key1 = key1;
        this.key4 = key4;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey4() {
        return key4;
    }
}

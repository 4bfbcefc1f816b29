// Stand-in for the AT Internet (Xiti) SDK's ATTag: instead of sending hits it keeps them in memory for tests to read.
package com.atinternet.tag;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ATTag {
    private static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());

    private ATTag() {
    }

    public static ATTag init(Context context, String subdomain, String siteId, String subsiteId) {
        return new ATTag();
    }

    public void setModeDebug(boolean debug) {
    }

    public void stop() {
    }

    /**
     * Every hit sent so far, oldest first: "xtn2=LEVEL2&p=PAGE" for a page, "xtn2=LEVEL2&p=NAME&clic=A"
     * for an action click. The live list: a test may clear() it.
     */
    public static List<String> sentHits() {
        return HITS;
    }

    static void record(String hit) {
        HITS.add(hit);
    }
}

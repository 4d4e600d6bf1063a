// Stand-in for Umeng analytics (com.umeng.umsdk:analytics), which needs the Umeng common SDK that does not
// load under Robolectric (see UMConfigure). Analytics have no host here: what would be sent (custom events,
// page views) is counted in memory once the SDK is initialized, and nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    static PageMode pageMode = PageMode.AUTO;
    static boolean catchUncaughtExceptions = true;
    private static final List<String> events = new ArrayList<>();
    private static final List<String> pages = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static boolean isAutoPageMode() {
        return pageMode == PageMode.AUTO || pageMode == PageMode.LEGACY_AUTO;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d("MobclickAgent", eventId + " " + values);
        record(events, eventId);
    }

    public static void onPageStart(String page) {
        record(pages, page);
    }

    /** The custom event ids counted so far, in order. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The pages (activity class names) counted so far, in order. */
    public static List<String> getPages() {
        synchronized (pages) {
            return new ArrayList<>(pages);
        }
    }

    private static void record(List<String> list, String item) {
        if (!UMConfigure.isInit()) {
            return; // the SDK drops what comes before init
        }
        synchronized (list) {
            list.add(item);
        }
    }
}

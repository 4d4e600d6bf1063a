/*
 * Stores small app settings in SharedPreferences: the search history as one JSON array string
 * under a single key, plus a login name and a logged-in flag in two other preference files.
 * Changes to the history read the whole list through getSearchHistory, edit it in memory and write
 * it all back with a synchronous commit.
 */
package cn.fenlador.core.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.fenlador.baselib.BaseModule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPrefs {

    public static void removeSearchHistory(String keyword) {

        SharedPreferences.Editor sp = getEditor("search_history_preference");

        //获取现在的历史记录
        List histories = getSearchHistory();
        // A keyword not in the list leaves it unchanged, yet the list is still rewritten.
        histories.remove(keyword);

        Gson gs = new Gson();
        String json = gs.toJson(histories);

        // clear() empties this preference file, and the editor applies it before the put, so only
        // the new history key remains.
        sp.clear();
        sp.putString("search_history_key", json);
        sp.commit();

    }

    private static SharedPreferences.Editor getEditor(String prefName) {
        return getPreferences(prefName).edit();
    }

    private static SharedPreferences getPreferences(String prefName) {
        return BaseModule.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static void addSearchHistory(String keyword) {

        // Null or empty keywords are not stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        SharedPreferences.Editor sp = getEditor("search_history_preference");

        Gson gs = new Gson();

        //获取现在的历史记录
        List histories = getSearchHistory();

        // Keeps each keyword once, in first-added order. Re-adding an existing keyword does not
        // move it.
        if (!histories.contains(keyword)) {

            histories.add(keyword);

        }
        String json = gs.toJson(histories);

        sp.clear();
        sp.putString("search_history_key", json);
        sp.commit();

    }

    public static List getSearchHistory() {

        ArrayList resultlist = new ArrayList();

        SharedPreferences sp = getPreferences("search_history_preference");

        String jsonStr = sp.getString("search_history_key", "");

        // With no stored value, a new empty, modifiable list is returned.
        if (TextUtils.isEmpty(jsonStr)) {

            return resultlist;
        }

        Gson gs = new Gson();
        // The raw List type lets Gson pick element types, so a stored string array comes back as
        // strings.
        return (List) gs.fromJson(jsonStr, new TypeToken<List>() {
        }.getType());
    }

    public static String getLoginName() {

        return getPreferences("setting_preferences").getString("logininfo_name", "");
    }

    public static void saveLoginName(String name) {

        SharedPreferences.Editor edit = getEditor("setting_preferences");

        edit.putString("logininfo_name", name);

        edit.commit();

    }

    public static void clearSearchHistory() {

        SharedPreferences.Editor edit = getEditor("search_history_preference");
        // Only the history key is removed, unlike the clear() used when rewriting.
        edit.remove("search_history_key");
        edit.commit();

    }

    public static void setLoggedIn(Boolean b) {

        SharedPreferences.Editor sp = getEditor("logininfo_preferences");
        // b must not be null, since it is unboxed for putBoolean.
        sp.putBoolean("logininfo_islogin", b);
        sp.commit();

    }

    public static Boolean isLoggedIn() {

        SharedPreferences sp = getPreferences("logininfo_preferences");

        // Defaults to false when the flag was never saved.
        return sp.getBoolean("logininfo_islogin", false);

    }
}

/*
 * Static wrapper over one private SharedPreferences file. It provides typed put/get for plain
 * values, plus Gson JSON storage for the logged-in LoginBean under USER_KEY and for BaseBean
 * objects under caller keys. Every read and write goes through sp(), so Baseapplicton.getContext()
 * must already return a context. Writes use apply(): they are visible at once and reach disk
 * asynchronously. Many methods are aliases of a single implementation, and the singleton instance
 * exists only for getAppUser.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralteno.ddc.base.Baseapplicton;
import com.ralteno.ddc.bean.AppUserBean;
import com.ralteno.ddc.bean.BaseBean;
import com.ralteno.ddc.bean.LoginBean;

/**
 * The app's preferences: plain values, the logged-in user (as JSON under "login_bean") and cached
 * config beans (as JSON under their keys). The several user getters are the same read.
 */
public class SpUtils {
    private static final String FILE = "ddc_sp";
    private static final String USER_KEY = "login_bean";
    private static final Gson GSON = new Gson();
    private static final SpUtils INSTANCE = new SpUtils();

    private static SharedPreferences sp() {
        // Android keeps one SharedPreferences object per file name, so fetching it on each call
        // returns the same instance.
        return Baseapplicton.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's account, or null when nobody is logged in. */
    public AppUserBean getAppUser() {
        LoginBean bean = getLoginBean();
        return bean == null ? null : bean.getAppUser();
    }

    // ---- plain values: the type of the default decides the stored type

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // The runtime class picks the storage type: put("n", 5) stores an int and put("n", 5L) a
        // long. Any other object, such as a LoginBean, is stored as its Gson JSON string.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so a later get returns the caller's default.
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        // The default's class picks the getter, so it must match how the key was written; put(key,
        // 5) read back with an Integer default works, but read with a String default it throws
        // ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // A String, null or any other default falls through to a string read; a non-string default
        // is passed as its toString().
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static Object getValue(String key, Object def) {
        return get(key, def);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    // ---- cached config beans

    public static BaseBean get(String key) {
        String json = sp().getString(key, null);
        // A missing key gives null; whatever string is stored is parsed as BaseBean, so the key
        // must hold JSON written from a BaseBean-shaped object.
        return json == null ? null : GSON.fromJson(json, BaseBean.class);
    }

    public static BaseBean getBean(String key) {
        return get(key);
    }

    public static BaseBean getBaseBean(String key) {
        return get(key);
    }

    public static BaseBean getCacheBean(String key) {
        return get(key);
    }

    public static BaseBean getGlobalConfig(String key) {
        return get(key);
    }

    public static BaseBean getPrice(String key) {
        return get(key);
    }

    // ---- the logged-in user

    public static void saveLoginBean(LoginBean bean) {
        // Goes through put's Gson branch; a null bean removes the key, which getLoginBean then
        // reports as nobody logged in.
        put(USER_KEY, bean);
    }

    public static void saveLoginInfo(LoginBean bean) {
        saveLoginBean(bean);
    }

    public static void saveUser(LoginBean bean) {
        saveLoginBean(bean);
    }

    public static void setLoginBean(LoginBean bean) {
        saveLoginBean(bean);
    }

    public static LoginBean getLoginBean() {
        String json = sp().getString(USER_KEY, null);
        // The bean is parsed anew on each call, so changing the returned object does not change
        // what is stored until it is saved again.
        return json == null ? null : GSON.fromJson(json, LoginBean.class);
    }

    public static LoginBean getLoginInfo() {
        return getLoginBean();
    }

    public static LoginBean getUserInfo() {
        return getLoginBean();
    }

    public static LoginBean getUser() {
        return getLoginBean();
    }

    public static LoginBean getUserBean() {
        return getLoginBean();
    }

    public static LoginBean getUserData() {
        return getLoginBean();
    }

    public static LoginBean getLoginUser() {
        return getLoginBean();
    }

    /** Forgets the logged-in user and the token. */
    public static void clearLogin() {
        // Removes only the user and "app_token"; other keys, such as chat and config values, stay.
        // clear() below wipes the whole file.
        sp().edit().remove(USER_KEY).remove("app_token").apply();
    }

    public static void clearLoginInfo() {
        clearLogin();
    }

    /** Forgets everything stored. */
    public static void clear() {
        sp().edit().clear().apply();
    }

    public static void clearAll() {
        clear();
    }
}

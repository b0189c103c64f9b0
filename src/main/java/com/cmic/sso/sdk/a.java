/*
 * Keeps values in a ConcurrentHashMap under string keys, with typed put overloads named a and
 * typed getters named b, c and a. Puts skip null keys, and also null values for object types,
 * because the map rejects both. Getters return the caller's default when the key is null or
 * absent. Two fixed keys, "logBean" and "current_config", each hold one object, and their getters
 * hand back a fresh instance when nothing is stored.
 */
package com.cmic.sso.sdk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的键值数据缓存
 */
public class a {

    /**
     * Shared by all overloads; values are stored boxed, so each getter only works for a key that
     * was put with the matching type.
     */
    public ConcurrentHashMap<String, Object> a;

    /**
     * capacity only sizes the map at the start; it does not limit how many entries it can hold.
     */
    public a(int capacity) {
        a = new ConcurrentHashMap<>(capacity);
    }


    /****************PUT操作*****************/
    /**
     * 设置当前的日志数据
     */
    public void a(com.cmic.sso.sdk.d.b logBean) {
        if (logBean != null) {
            a.put("logBean", logBean);
        }
    }

    /**
     * 设置请求配置
     */
    public void a(com.mobile.auth.f.a umcConfigBean) {
        if (umcConfigBean != null) {
            a.put("current_config", umcConfigBean);
        }
    }

    /**
     * The int is boxed to a non-null Integer, so only the key needs a null check before the put.
     */
    public void a(String key, int value) {
        if (key == null) {
            return;
        }
        a.put(key, value);
    }

    public void a(String key, long value) {
        if (key == null) {
            return;
        }
        a.put(key, value);
    }

    public void a(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        a.put(key, value);
    }

    public void a(String key, boolean value) {
        if (key == null) {
            return;
        }
        a.put(key, value);
    }

    public void a(String key, byte[] value) {
        if (key == null || value == null) {
            return;
        }
        a.put(key, value);
    }

    /**
     * 通过 key 取 byte[]对象，会强转还是会报错
     * 默认返回 null
     */
    public byte[] a(String key) {
        if (key == null) {
            return null;
        }
        // An absent key gives null; a value that was put as another type throws ClassCastException
        // at this cast.
        return (byte[]) a.get(key);
    }

    /**
     * 通过 key 取 int 值，会强转还是会报错
     * 默认返回给定的 defVal
     */
    public int b(String key, int defVal) {
        // containsKey is checked first because unboxing a missing value, which get returns as
        // null, would throw NullPointerException; for example, a stored 5 returns 5 and a missing
        // key returns defVal.
        if (key == null || !a.containsKey(key)) {
            return defVal;
        }
        return (int) a.get(key);
    }

    public long b(String key, long defVal) {
        if (key == null || !a.containsKey(key)) {
            return defVal;
        }
        // Needs a value put through the long overload; one put through the int overload is an
        // Integer and fails this cast.
        return (long) a.get(key);
    }


    /**
     * 有到 key 对应的值，会强转还是会报错
     * 默认返回空字符串
     */
    public String b(String key) {
        return (String) b(key, "");
    }

    /**
     * 有到 key 对应的值，会强转还是会报错
     * 默认返回给定的 defVal
     */
    public String b(String key, String defVal) {
        if (key == null || !a.containsKey(key)) {
            return defVal;
        }
        return (String) a.get(key);
    }

    /**
     * 通过 key 取 boolean值，会强转还是会报错
     * 默认返回给定的 defVal
     */
    public boolean b(String key, boolean defVal) {
        if (key == null || !a.containsKey(key)) {
            return defVal;
        }
        return (boolean) a.get(key);
    }

    /**
     * 通过 key 取 int 值，默认返回 0
     */
    public int c(String key) {
        return (int) b(key, 0);
    }


    /**
     * 获取当前的日志数据
     * 默认返回新的日志对象
     */
    public com.cmic.sso.sdk.d.b a() {
        com.cmic.sso.sdk.d.b logBean = (com.cmic.sso.sdk.d.b) a.get("logBean");
        if (logBean != null) {
            return logBean;
        } else {
            // This fresh object is not put into the map, so each call made while no entry is
            // stored returns a different instance.
            return new com.cmic.sso.sdk.d.b();
        }
    }

    /**
     * 获取当前请求的配置
     * 默认返回默认配置
     */
    public com.mobile.auth.f.a b() {
        com.mobile.auth.f.a umcConfigBean = (com.mobile.auth.f.a) a.get("current_config");
        if (umcConfigBean != null) {
            return umcConfigBean;
        } else {
            // Before the fallback is built with new com.mobile.auth.f.a.a_2().a(), n.c.a is called
            // with a message naming the empty config; the fallback is not stored in the map.
            com.mobile.auth.n.c.a("UmcConfigBean为空", "请核查");
            return new com.mobile.auth.f.a.a_2().a();
        }
    }
}

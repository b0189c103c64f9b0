package com.ralteno.ddc.bean;

/**
 * Static holder of the global config (loaded at start). The app always runs online (1): the diamond,
 * VIP and unlock gates apply.
 */
public final class Global {
    /**
     * null until setGlobalConfig runs, so readers before the config loads get null.
     */
    private static BaseBean globalConfig;
    private static final int ONLINE = 1;

    private Global() {
    }

    public static BaseBean getGlobalConfig() {
        return globalConfig;
    }

    public static void setGlobalConfig(BaseBean globalConfig) {
        Global.globalConfig = globalConfig;
    }

    /**
     * Always returns ONLINE (1); no code path changes it.
     */
    public static int isOnline() {
        return ONLINE;
    }
}

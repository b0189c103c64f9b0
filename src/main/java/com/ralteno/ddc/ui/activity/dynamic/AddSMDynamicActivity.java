package com.ralteno.ddc.ui.activity.dynamic;

/**
 * Publishing from a companion space (SMZoneSettingActivity): the diary publisher with the
 * space's release type (1 images, 2 video) under releaseTypeKey.
 */
public class AddSMDynamicActivity extends AddDynamicActivity {
    /**
     * Extra key under which callers put the space's release type.
     */
    public static final String releaseTypeKey = "release_type";
}

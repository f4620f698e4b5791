package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Plain stand-in for the GDT ad SDK's settings: takes them and changes nothing, as no ad is drawn.
 */
public class GlobalSetting {

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setChannel(int value) {
    }

    public static void setEnableMediationTool(boolean value) {
    }

    public static void setAgreePrivacyStrategy(boolean value) {
    }
}

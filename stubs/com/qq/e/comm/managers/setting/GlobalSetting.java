package com.qq.e.comm.managers.setting;

import java.util.Map;

/**
 * Plain stand-in for the GDT ad SDK's settings: keeps the values it is given.
 */
public class GlobalSetting {
    public static Map<String, Boolean> convOptimizeInfo;
    public static int channel;
    public static boolean enableMediationTool;
    public static boolean agreePrivacyStrategy;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setEnableMediationTool(boolean value) {
        enableMediationTool = value;
    }

    public static void setAgreePrivacyStrategy(boolean value) {
        agreePrivacyStrategy = value;
    }
}

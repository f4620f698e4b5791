/*
 * One-method callback carrying a boolean; in StartupTest, config() calls it with true.
 */
package com.qq.e.adsa;

public interface ConfigCallBack {
    void configApp(boolean isAgreePrivacyStrategy);
}

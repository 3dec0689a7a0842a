// Stand-in for Baidu's navigation SDK (not served): navigation settings.
package com.baidu.navisdk.adapter;

public interface IBNProfessionalNaviSetting {
    void useOldSetting(boolean useOldSetting);
}

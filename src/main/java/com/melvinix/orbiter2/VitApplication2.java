/*
 * Starts Bugly crash reporting before the parent application's onCreate, so crashes during that
 * startup can be reported.
 */
package com.melvinix.orbiter2;

import com.tencent.bugly.crashreport.CrashReport;
import com.melvinix.orbiter.VitApplication;

public class VitApplication2 extends VitApplication {

    @Override
    public void onCreate()
    {
        CrashReport.initCrashReport(this, "BUGLY_APP_ID", false);//bugly appID
        super.onCreate();

    }
}

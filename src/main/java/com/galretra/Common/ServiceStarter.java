/*
 * Broadcast receiver that reads the "StaffMngrData" preferences whenever a broadcast arrives and
 * calls Utils.setAlarm when the stored registration flag is 1.
 */
package com.galretra.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ServiceStarter extends BroadcastReceiver {
    SharedPreferences staffPreference;
    SharedPreferences.Editor sPrefEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Mode 0 is Context.MODE_PRIVATE. A missing "isRegistered" entry reads as the default 1
        // below, so the alarm is also set before any flag has been stored.
        staffPreference = context.getSharedPreferences("StaffMngrData", 0);
        sPrefEditor = staffPreference.edit();
        // Re-schedule the alarm only for registered users
        if (staffPreference.getInt("isRegistered", 1) == 1) {
            Utils.setAlarm(context);
        }
    }
}

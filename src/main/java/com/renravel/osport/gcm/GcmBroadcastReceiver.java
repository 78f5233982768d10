/*
 * Declares a wakeful broadcast receiver whose onReceive is empty, so any broadcast it gets is
 * accepted and ignored.
 */
package com.renravel.osport.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {}
}

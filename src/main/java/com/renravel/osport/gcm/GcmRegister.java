/*
 * On a background thread, asks InstanceID for a token scoped to this package. On the main thread,
 * a non-null token is then handed to AsyncSender together with the register URL. An IOException
 * yields null, and nothing is sent.
 */
package com.renravel.osport.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceID;
import com.renravel.osport.main.Global;

import java.io.IOException;

/**
 * Gets this install's push token in the background, then registers it with the server through
 * AsyncSender.
 */
public class GcmRegister extends AsyncTask<Void, Void, String> {

    private final Context context;

    public GcmRegister(Context context) {
        // Holds the application context, so the running task keeps no reference to the activity
        // that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return InstanceID.getInstance(context).getToken(context.getPackageName(), "GCM");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String token) {
        if (token != null) {
            new AsyncSender(context, Global.apiRegister(token), token).execute();
        }
    }
}

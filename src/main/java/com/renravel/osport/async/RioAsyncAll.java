package com.renravel.osport.async;

import android.content.Context;
import android.os.AsyncTask;

import com.renravel.osport.database.InitService;

/**
 * Pulls the rows changed since the stored stamps, as the start does, then tells the response.
 */
public class RioAsyncAll extends AsyncTask<Void, Void, Boolean> {

    private final RioAllResponse response;
    private final Context context;

    public RioAsyncAll(RioAllResponse response, Context context) {
        this.response = response;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return InitService.getAppUpdates(context);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        response.rioAllResponse();
    }
}

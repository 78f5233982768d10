/*
 * Registers this device with a server by sending an empty POST to the given URL on a background
 * thread. On an HTTP 200 reply it records through Mem.setStoredVariable that registration
 * succeeded, along with the uid. Any other status, or any exception, leaves both stored values
 * unchanged.
 */
package com.renravel.osport.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renravel.qlib.sys.Mem;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The task takes no parameters and returns no result, so callers only start it with execute() and
 * get nothing back.
 */
public class AsyncSender extends AsyncTask<Void, Void,Void>
{
	String urlString;
	Context context;
	String uid;
	
	AsyncSender( Context context, String urlString, String uid ) 
	{
		this.urlString = urlString;
		this.context   = context;
		this.uid = uid;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		// Declared outside the try so that the finally block can disconnect it even when opening
		// or reading fails part way.
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlString);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoInput(true);
		    con.setDoOutput(true);
			// Connect and read each time out after 3000 ms, so a slow server ends in the catch
			// block rather than blocking the worker thread.
			con.setConnectTimeout(3000);
			con.setReadTimeout(3000);
			// Sends the request with no body and waits for the status line.
			int response = con.getResponseCode();
			// The flag and uid are written only on exactly 200, so other 2xx codes are not treated
			// as registered.
			if( response == 200 ) {
				Mem.setStoredVariable(context, "gcm_registered", true);
				Mem.setStoredVariable(context, "uid", uid);
			}
		} catch( Exception e ) {
			e.printStackTrace();
			Log.d("GCM Async", "Something went wrong in Async" );
		} finally {
			if( con != null ) {
				con.disconnect();
			}
		}

		return null;
	}
}

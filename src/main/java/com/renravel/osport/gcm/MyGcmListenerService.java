/*
 * Turns each incoming push message into at most one system notification. The "action" key chooses
 * how the title, text, icon and tap target are built. The "gold" and "start" actions show a
 * notification only when a Reminder row for the given discipline exists and is not set to "no".
 * Messages with no action, an unknown action or missing keys are logged or dropped without
 * notifying.
 */
package com.renravel.osport.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Reminder;
import com.renravel.osport.main.ActivityMain;
import com.renravel.qlib.sys.Quick;

public class MyGcmListenerService extends GcmListenerService
{
	private static final String TAG = "GCM_Logger_Listener";

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender.
	 * @param data Data bundle containing message data as key/value pairs.
	 *             For Set of keys use data.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) 
	{
		Log.d(TAG, "From: " + from);
		sendNotification(data);
	}

	/**
	 * All checks return early before the notification is built, so a message either produces a
	 * complete notification or none at all.
	 */
	private void sendNotification( Bundle extras ) 
	{
		Log.i(TAG,"Send Notification Called");
	    // The default tap target opens the main activity. The "update" and "msglink" branches
	    // replace it with a view intent.
	    Intent resultIntent = new Intent(getApplicationContext(), ActivityMain.class);
	    int iconResource = R.mipmap.ic_launcher;
	    // The title starts as the app name. The "gold" and "start" branches may replace it with a
	    // per-sport value.
	    String content_title = getResources().getString(R.string.app_name);

	    String action = extras.getString("action");
		// When no action is given, the whole else block is skipped and no notification is posted.
		if( action == null ) {
			Log.i(TAG,"No action");
		} else {
			String msg = null;
			// Actions are matched without regard to case, so "Update" and "UPDATE" both take this
			// branch.
			if( action.equalsIgnoreCase("update") ) {
				
				msg = extras.getString("msg");
				if( msg == null ) {
					Log.i(TAG,"No message for action:"+action);
					return;
				}
				
				resultIntent = new Intent(Intent.ACTION_VIEW);
				resultIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renravel.osport"));
				
			} else if( action.equalsIgnoreCase("msg")) {
				msg = extras.getString("msg");

				if( msg == null ) {
					Log.i(TAG,"No message for action:"+action);
					return;
				}
				
			} else if( action.equalsIgnoreCase("msglink")) {
				msg = extras.getString("msg");
				String url  = extras.getString("url");
				
				// Both the text and the link must be present. A missing url would leave nothing to
				// open when the notification is tapped.
				if( msg == null || url == null ) {
					Log.i(TAG,"No message for action:"+action);
					return;
				}
				
				resultIntent = new Intent(Intent.ACTION_VIEW);
				resultIntent.setData(Uri.parse(url));
				
			} else if( action.equalsIgnoreCase("gold") ) {
				
				String who = extras.getString("who");
				String disc = extras.getString("disc");
				String sport = extras.getString("sport");
				
				// All three keys are required, because the sport sets the title and icon, the
				// discipline selects the Reminder row, and the winner goes into the text.
				if( who == null || disc == null || sport == null ) {
					Log.i(TAG,"Not all parameter for avvtion action:"+action);
					return;
				}
				
				// Passes the upper-cased sport code to Quick.strByStr, with the current app-name
				// title as the second argument.
				content_title = Quick.strByStr(getBaseContext(), sport.toUpperCase(), content_title);
				Reminder r = DbAdapterAll.reminderGetForDisc(this, disc);
				
				// The user is notified only when a Reminder row exists for this discipline and its
				// remind value is not "no".
				if( r == null || r.getRemind().equals("no")) {
					Log.i(TAG,"Notofication not enable fo:"+disc);
					return;
				}

				// Builds a resource name from the lower-cased sport. For example, sport "ATH"
				// gives "ic_ath".
				int id = Quick.imgidByStr(this, "ic_" + sport.toLowerCase());
				// When the lookup returns 0, the launcher icon set earlier is kept.
				if( id != 0 ) iconResource = id;
				
				// Only discipline codes longer than 9 characters add a suffix. The first 8
				// characters are passed on. For example, a 10-character code "ABCDEFGHIJ" gives
				// "ABCDEFGH", and the result is appended as "title, result".
				if( disc.length() > 9 ) {
					String onlyd = Quick.strByStr(getBaseContext(), disc.substring(0, 8), "Olympic Event" );
					content_title = content_title + ", " + onlyd;
				}

				msg = String.format(getResources().getString(R.string.gold_for_2),who);
				
			} else  if( action.equalsIgnoreCase("start")) {
				
				String disc = extras.getString("disc");
				String sport = extras.getString("sport");
				 
				if(  disc == null || sport == null ) {
					Log.i(TAG,"No data for action:"+action);
					return;
				}

				Reminder r = DbAdapterAll.reminderGetForDisc(this, disc);
				
				if( r == null || r.getRemind().equals("no")) {
					Log.i(TAG,"Notofication not enable fo:"+disc);
					return;
				}

				content_title = Quick.strByStr(getBaseContext(), sport.toUpperCase(), content_title);
				int id = Quick.imgidByStr(this, "ic_" + sport.toLowerCase());
				if( id != 0 ) iconResource = id;

				// Unlike the gold branch, this one always has an event label, because codes of 9
				// characters or fewer keep this default.
				String onlyd =  "Olympic Event";
				if( disc.length() > 9 ) {
					onlyd  = Quick.strByStr(getBaseContext(), disc.substring(0, 8), "Olympic Event" );
				}
				
				msg = String.format(getResources().getString(R.string.starts),onlyd);

			} else {
				// Unrecognised actions end here without a notification.
				return;	
			}
			    	
		    // Auto-cancel removes the notification once it is tapped. The big-text style shows the
		    // full message when the notification is expanded.
		    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
		    .setSmallIcon(iconResource)
		    .setContentTitle(content_title)
		    .setAutoCancel(true)
		    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
		    .setContentText(msg);

		    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    mBuilder.setSound(alarmSound);
		    
		    // The stack builder object will contain an artificial back stack for the
		    // started Activity.
		    // This ensures that navigating backward from the  Activity leads out of
		    // your app to the Home screen.
		    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
		    // Adds the back stack for the Intent (but not the Intent itself)
		    stackBuilder.addParentStack(ActivityMain.class);
		    // Adds the Intent that starts the Activity to the top of the stack
		    stackBuilder.addNextIntent(resultIntent);
		    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
		    // replaces its extras. FLAG_ONE_SHOT lets it fire only once.
		    PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
		        );
		    mBuilder.setContentIntent(resultPendingIntent);
		    NotificationManager mNotificationManager =
		        (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		    // A fixed id, so a newer notification replaces the previous one.
		    mNotificationManager.notify(911, mBuilder.build());
		}
	}
}

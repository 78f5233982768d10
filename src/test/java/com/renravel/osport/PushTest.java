/*
 * Feeds data messages straight into MyGcmListenerService and checks the one notification it posts.
 * Plain, link and update messages must carry their text and tap target. Messages missing a needed
 * key, or with an unknown action, must post nothing. Gold and start notices appear only while that
 * event's reminder bell is set. Starting the app must register the device token with the server
 * exactly once.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.renravel.osport.gcm.MyGcmListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends RioTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();

    /**
     * Delivers a message as the push host would and returns what it posted, or null.
     */
    private Notification push(String... keysAndValues) {
        // Clearing first means a null result can only come from this message.
        notifications.cancelAll();
        Bundle data = new Bundle();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived("sender", data);
        // A single message may post at most one notice, and the tests read it under id 911.
        assertTrue(shadowOf(notifications).getAllNotifications().size() <= 1);
        return shadowOf(notifications).getNotification(911);
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The tap target is the last intent saved in the notice's PendingIntent.
     */
    private static Intent tap(Notification n) {
        List<Intent> saved = List.of(shadowOf(n.contentIntent).getSavedIntents());
        return saved.get(saved.size() - 1);
    }

    @Test
    public void messagesPostANoticeWithTheirTextAndTapTarget() {
        Notification msg = push("action", "msg", "msg", "Closing ceremony tonight");
        assertEquals("Rio 2016", title(msg));
        assertEquals("Closing ceremony tonight", text(msg));
        assertEquals("com.renravel.osport.main.ActivityMain", tap(msg).getComponent().getClassName());

        Notification link = push("action", "msglink", "msg", "Highlights", "url", "https://example.org/highlights");
        assertEquals("Highlights", text(link));
        assertEquals(Intent.ACTION_VIEW, tap(link).getAction());
        assertEquals("https://example.org/highlights", tap(link).getDataString());

        Notification update = push("action", "update", "msg", "New version");
        assertEquals("https://play.google.com/store/apps/details?id=com.renravel.osport", tap(update).getDataString());
    }

    @Test
    public void incompleteOrUnknownMessagesPostNothing() {
        // Each message here lacks something. The first has no action. The second's action is
        // unknown. The msg and update actions come without text, msglink comes without url, gold
        // without who, and start without disc.
        assertNull(push("msg", "no action"));
        assertNull(push("action", "weather", "msg", "Sunny"));
        assertNull(push("action", "msg"));
        assertNull(push("action", "update"));
        assertNull(push("action", "msglink", "msg", "Highlights"));
        assertNull(push("action", "gold", "disc", "SWM100FR-FNL", "sport", "sw"));
        assertNull(push("action", "start", "sport", "sw"));
    }

    @Test
    public void goldAndStartPostOnlyWhileTheBellIsSet() {
        // Bell 3 on day page 3 is the reminder for SWM100FR-FNL. Before it is set, even a complete
        // gold message posts nothing.
        View bell = all(page(startMain(), 3), R.id.item_schedule_reminder).get(3);
        assertNull(push("action", "gold", "who", "J. Carter", "disc", "SWM100FR-FNL", "sport", "sw"));

        bell.performClick();
        Notification gold = push("action", "gold", "who", "J. Carter", "disc", "SWM100FR-FNL", "sport", "sw");
        assertEquals("Rio 2016, Olympic Event", title(gold));
        assertEquals("Gold for J. Carter", text(gold));
        // The small icon matches the message's sport, sw.
        assertEquals(R.drawable.ic_sw, gold.getSmallIcon().getResId());
        Notification start = push("action", "start", "disc", "SWM100FR-FNL", "sport", "sw");
        assertEquals("Olympic Event starts now", text(start));
        // The judo final has no bell set, so its start posts nothing.
        assertNull(push("action", "start", "disc", "JUW-57KG-FNL", "sport", "ju"));

        bell.performClick();
        // A second tap clears the bell, so the same start message no longer posts.
        assertNull(push("action", "start", "disc", "SWM100FR-FNL", "sport", "sw"));
    }

    @Test
    public void startRegistersOnceWhenTheServerTakesIt() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With the server down the start cannot register, so gcm_registered stays false.
        server.stop();
        startMain();
        assertFalse(prefs.getBoolean("gcm_registered", false));

        serve();
        startMain();
        assertEquals(1, server.tokens.size());
        assertTrue(prefs.getBoolean("gcm_registered", false));
        assertEquals(server.tokens.get(0), prefs.getString("uid", null));

        // With the flag already set, a third start sends no token.
        startMain();
        assertEquals(1, server.tokens.size());
    }
}

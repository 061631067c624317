/*
 * Robolectric tests of the notification MyFirebaseMessagingService posts for a push message: its
 * title from the data key "title", or the school's name without it, its text from "titol", and a
 * tap that opens the communications list. rep adds the text, delivers the message straight to
 * onMessageReceived and returns the notification posted with id 0.
 */
package com.sylavik.provencana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificacioTest {

    MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    Notification rep(RemoteMessage.Builder missatge) {
        // Every message gets the same "titol", so each test only varies the "title" key.
        service.onMessageReceived(missatge.addData("titol", "Sortida al museu").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushPostsANotificationThatOpensTheCommunications() {
        Notification notification = rep(new RemoteMessage.Builder("escola").addData("title", "Avís de l'escola"));
        assertEquals("Avís de l'escola", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sortida al museu", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AndroidXMLParsingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithoutTitleIsTitledExampleSchool() {
        Notification notification = rep(new RemoteMessage.Builder("escola"));
        // Without a "title" key the expected title is "Example School".
        assertEquals("Example School", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}

/*
 * Checks the dock's missed-call and unread-message badges end to end. An in-memory database behind
 * the call_log and sms test providers holds the counts, and the notification settings screens
 * choose which dock apps are badged. Each dock icon of the started Launcher is compared pixel by
 * pixel with what Utilities.drawBadgeCount draws for the expected count. Changes to the database
 * reach the badges through posted or removed notifications, or through a stop and restart of the
 * launcher.
 */
package com.s9.launcher;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static com.s9.launcher.setting.fragment.NotificationPreFragmentTest.choose;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.fragment.MorePreFragmentTest;
import com.s9.launcher.setting.fragment.NotificationPreFragmentTest;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.util.BitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Missed-call and unread-SMS badges on the dock as the started launcher shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgeTest {
    /**
     * installApp uses these components, and assertBadge finds the dock icons by them.
     */
    static final ComponentName PHONE = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
    static final ComponentName MESSAGES = new ComponentName("com.android.messaging",
            "com.android.messaging.ui.conversationlist.ConversationListActivity");

    @Test
    public void badgesShowAtStartAndFollowNewCallsAndMessages() {
        SettingsScreens.freshPrefs();
        Device.installApp("Phone", PHONE, 1_000_000L);
        Device.installApp("Messages", MESSAGES, 1_000_000L);
        // create(null) opens an in-memory database, so nothing stays on disk between runs. It is
        // handed to the provider class registered below under both authorities.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        MorePreFragmentTest.PreparedLauncher.db = db;
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
        db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, read INTEGER)");
        // Type 3 is the platform's missed-call type and new 1 marks the call as unseen, so one
        // missed call.
        db.execSQL("INSERT INTO calls VALUES (1, 3, 1)");
        // Two unread rows and one read row give an unread count of 2.
        db.execSQL("INSERT INTO inbox VALUES (1, 0), (2, 0), (3, 1)");
        Robolectric.setupContentProvider(MorePreFragmentTest.PreparedLauncher.class, "call_log");
        Robolectric.setupContentProvider(MorePreFragmentTest.PreparedLauncher.class, "sms");
        NotificationPreFragmentTest.buyPrime();
        NotificationPreFragmentTest.grantNotificationAccess();
        // In the notification settings, Phone is chosen for the missed-call count and Messages for
        // the unread count.
        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_missed_call_count");
        choose("Phone");
        tap(open(SettingsScreens.start(), "settings_notify"), "pref_more_unread_sms_count");
        choose("Messages");

        ActivityController<Launcher> started = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = started.get();
        // The idle lets the launcher read both counts at start.
        Device.idle();
        assertBadge(launcher, PHONE, 1);
        assertBadge(launcher, MESSAGES, 2);

        // Two more missed calls: the dialer posts its notification.
        db.execSQL("INSERT INTO calls VALUES (2, 3, 1), (3, 3, 1)");
        // The listener service is built and called directly, as the system would call it when a
        // notification is posted or removed.
        UnreadNotificationListener listener = Robolectric.setupService(UnreadNotificationListener.class);
        listener.onNotificationPosted(notification(PHONE));
        Device.idle();
        // One earlier missed call plus two new ones makes 3.
        assertBadge(launcher, PHONE, 3);
        // The messages are read: the messaging app removes its notification.
        db.execSQL("UPDATE inbox SET read = 1");
        listener.onNotificationRemoved(notification(MESSAGES));
        Device.idle();
        assertBadge(launcher, MESSAGES, 0);
        // A message that came while the launcher was away shows when it is back.
        started.pause().stop();
        db.execSQL("INSERT INTO inbox VALUES (4, 0)");
        // No notification comes this time, so the restart alone has to refresh the count, and the
        // phone badge must stay at 3.
        started.restart().resume();
        Device.idle();
        assertBadge(launcher, MESSAGES, 1);
        assertBadge(launcher, PHONE, 3);
    }

    private static StatusBarNotification notification(ComponentName app) {
        // A plain notification on a channel id. StatusBarNotification carries the app's package as
        // both package and op package, with id 1, no tag, uid 1000, initial priority 0, this user
        // and the current time.
        Notification shown = new Notification.Builder(RuntimeEnvironment.getApplication(), "calls").build();
        return new StatusBarNotification(app.getPackageName(), app.getPackageName(), 1, null, 1000, 0, shown,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** The app's dock icon shows the count, drawn on its plain icon; 0 shows the plain icon. */
    private static void assertBadge(Launcher launcher, ComponentName app, int count) {
        // The icon is found by its tag's intent component; tags without an intent are skipped.
        BubbleTextView icon = (BubbleTextView) Device.find(launcher.getHotseat(), View.class,
                view -> view.getTag() instanceof AppShortcutInfo && ((AppShortcutInfo) view.getTag()).intent != null
                        && app.equals(((AppShortcutInfo) view.getTag()).intent.getComponent()));
        assertNotNull("a dock icon for " + app, icon);
        AppShortcutInfo info = (AppShortcutInfo) icon.getTag();
        // The expected image starts from the plain icon at scale 1.0, copied as a mutable
        // ARGB_8888 bitmap so the badge can be drawn on it. With count 0 it is meant to stay
        // plain.
        Bitmap plain = BitmapLoader.scaleBitmap(info.getIcon(launcher.iconCache), 1.0f).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap expected = Utilities.drawBadgeCount(launcher, plain, count, PreferenceUtils.getIconScaleValue(launcher));
        // Index 1 of the compound drawables is the top one. sameAs compares pixels, and the
        // class's native graphics mode is what makes real pixels drawn.
        Bitmap shown = ((FastBitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
        assertTrue(app.getPackageName() + " shows " + count, expected.sameAs(shown));
    }
}

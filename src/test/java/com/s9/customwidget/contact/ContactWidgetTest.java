/*
 * Gives ContactsSelectActivity and ContactWidget a fake address book registered under the contacts
 * authority. The tests check which rows the picker lists and in what order, how a pick reaches the
 * widget's bubble, and which call a tap then starts. They also check how contacts saved straight
 * through ContactStore are shown, and that removing one with a photo deletes the photo file. Picks
 * and saves are written on the prefs thread, so the tests sleep briefly before reading them back.
 */
package com.s9.customwidget.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.rahmen.util.BitmapUtils;
import com.s9.launcher.Launcher;
import com.s9.launcher.Workspace;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.start.Device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactWidgetTest {
    /** The device's address book: two people with a number, one without. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor phones = new MatrixCursor(projection);
            phones.addRow(new Object[]{"Zoe", "555-0100", 0L, 1L});
            phones.addRow(new Object[]{"Adam", "555-0199", 0L, 2L});
            // A contact with no number, which the picker should leave out.
            phones.addRow(new Object[]{"Nobody", null, 0L, 3L});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same address book with a number saved without a name. */
    public static class AddressBookWithANamelessNumber extends AddressBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor phones = (MatrixCursor) super.query(uri, projection, selection, args, order);
            // The nameless row is appended after the three rows of the base address book.
            phones.addRow(new Object[]{null, "555-0142", 0L, 4L});
            return phones;
        }
    }

    @Test
    public void aNumberSavedWithoutANameIsListedByItsNumber() {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Registering under ContactsContract.AUTHORITY makes the picker's contacts queries reach
        // this provider.
        Robolectric.buildContentProvider(AddressBookWithANamelessNumber.class).create(contacts);
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class).setup().get();
        // Four rows come in and the one without a number is dropped, which leaves 3.
        assertEquals(3, picker.getListView().getAdapter().getCount());
        // The nameless contact is listed under its number, and it comes first: '5' sorts before
        // 'A' in character order.
        assertEquals("555-0142", picker.contacts.get(0).getName());
    }

    @Test
    public void thePickedContactShowsOnTheWidgetAndATapCallsIt() throws Exception {
        SettingsScreens.freshPrefs();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(AddressBook.class).create(contacts);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        ContactWidget widget = new ContactWidget(launcher, 11);
        Workspace workspace = launcher.getWorkspace();
        workspace.addInScreen(widget, -100L, workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage())), 0, 0, 1, 1);
        Device.idle();
        TextView bubble = widget.findViewById(R.id.contact_bubble_id);
        // Before a pick, the bubble shows the widget's title text.
        assertEquals(launcher.getString(R.string.contact_widget_title), bubble.getText().toString());

        bubble.performClick();
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = picker.getListView();
        // Only the two contacts with a number are listed.
        assertEquals(2, list.getAdapter().getCount());
        // Zoe comes first in the cursor but Adam is at position 0, so the list is sorted by name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Thread.sleep(200); // the pick is written on the prefs thread before the broadcast is read
        Device.idle();
        assertEquals("Adam", bubble.getText().toString());

        bubble.performClick();
        Intent call = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the picked contact's own number.
        assertEquals("tel:555-0199", call.getDataString());
    }

    @Test
    public void aContactKeptWithoutAPhotoShowsOnTheWidget() throws Exception {
        SettingsScreens.freshPrefs();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ContactWidgetInfo eve = new ContactWidgetInfo();
        eve.setId(12);
        eve.setName("Eve");
        eve.setPhone("555-0123");
        eve.setPhotoPath("");
        // The photo path is left empty, and the widget must still show the name.
        ContactStore.save(eve);
        Thread.sleep(200); // written on the prefs thread
        TextView bubble = new ContactWidget(launcher, 12).findViewById(R.id.contact_bubble_id);
        assertEquals("Eve", bubble.getText().toString());
    }

    @Test
    public void aContactWidgetWithAPhotoShowsItAndItsRemovalDeletesIt() throws Exception {
        SettingsScreens.freshPrefs();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ContactWidgetInfo ann = new ContactWidgetInfo();
        ann.setId(13);
        ann.setName("Ann");
        ann.setPhone("555-0111");
        ann.setPhotoPath(BitmapUtils.saveBitmap(launcher, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ContactStore.save(ann);
        Thread.sleep(200); // written on the prefs thread
        // saveBitmap returns a name that getFileStreamPath resolves to a file in the app's files
        // directory.
        File photo = launcher.getFileStreamPath(ann.getPhotoPath());
        assertTrue(photo.exists());
        assertEquals("Ann", ((TextView) new ContactWidget(launcher, 13).findViewById(R.id.contact_bubble_id)).getText().toString());

        new ContactStore(launcher).remove(launcher, 13); // as ItemDeleteTask does for a removed widget
        // Removing the widget's contact also deletes its photo file.
        assertFalse(photo.exists());
    }
}

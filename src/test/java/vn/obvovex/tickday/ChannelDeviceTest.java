/*
 * Drives the app's method channel from the Dart side under Robolectric and checks the
 * device-facing methods: reading and editing contacts, opening links, ambient sound, GPS fixes and
 * widget settings. setUp builds a fresh DartSide for each test, grants notification permission and
 * starts it, and each test sends a method and reads the answer by its call id. Where a permission
 * prompt comes between, the call is split: call returns an id, handle answers the prompt with a
 * grant or a deny, and only then does reply give the result. FakeContacts is registered under the
 * contacts authority and serves fixed rows, so merging and ordering can be checked against known
 * data.
 */
package vn.obvovex.tickday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel's device jobs: contacts, links, sound, location, widget settings. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDeviceTest {
    /**
     * Built in setUp with a PrintStream over an in-memory buffer that no test reads, so whatever
     * the fixture writes there is dropped.
     */
    AppStart.DartSide dart;

    @Before
    public void setUp() throws Exception {
        dart = new AppStart.DartSide(new PrintStream(new ByteArrayOutputStream()));
        // Granted before start, so every test begins with notification permission already held.
        dart.handle("!grant android.permission.POST_NOTIFICATIONS");
        dart.start();
    }

    /**
     * Shorthand for methods that answer without a prompt: it sends the call and reads its reply at
     * once. Tests that must answer a permission prompt in between use dart.call and dart.reply
     * separately.
     */
    Object call(String method, Object arguments) {
        return dart.reply(dart.call(method, arguments));
    }

    /** The Contacts provider's tables, as readDeviceContacts queries them. */
    public static class FakeContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Picks the table by URI path: /contacts, /data/phones and /data/emails each have
            // fixed rows, and any other path gets the organization and postal-address data rows.
            // Columns are named by the caller's projection, so each row's values must line up with
            // the projection the app sends, in the same order.
            String path = uri.getPath();
            Object[][] rows;
            if (path.equals("/contacts")) {
                // Contact 3 has a blank name and no phone, email or other data, and the test
                // expects it to be left out of the result.
                rows = new Object[][]{{"1", "Đức"}, {"2", "An"}, {"3", "  "}};
            } else if (path.equals("/data/phones")) {
                // An's phone row appears twice so that duplicates must collapse to one number, and
                // id 4 has an empty name and no contacts row, so its phone number becomes its
                // name.
                rows = new Object[][]{{"1", "Đức", "0901"}, {"2", "An", "0902"}, {"2", "An", "0902"}, {"4", "", "0999"}};
            } else if (path.equals("/data/emails")) {
                // The email for id 9 matches no contact and must not add one; the result still has
                // exactly three entries.
                rows = new Object[][]{{"2", "an@x.vn"}, {"9", "nobody@x.vn"}};
            } else {
                // The postal address holds a newline, which the result expects joined as "12 A St,
                // Hanoi"; the organization row's title and company come back as "Giám đốc — Công
                // ty A".
                rows = new Object[][]{
                        {"2", "vnd.android.cursor.item/organization", "Công ty A", "Giám đốc"},
                        {"1", "vnd.android.cursor.item/postal-address_v2", "12 A St\nHanoi", null}};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider only serves queries; every other operation gives an empty answer.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void readDeviceContactsAsksPermissionThenAnswersMergedContactsInVietnameseOrder() throws Exception {
        // Registers FakeContacts under the contacts authority, so the app's contact queries reach
        // the fixed rows above.
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        assertEquals(Boolean.FALSE, call("hasContactsPermission", null));
        // The call stays pending on the permission prompt, which must carry request code 910.
        int id = dart.call("readDeviceContacts", null);
        assertEquals(910, dart.pendingPermissionRequest.requestCode);
        dart.handle("!grant android.permission.READ_CONTACTS");
        // Contacts are expected sorted by name: the phone-only entry named 0999 first, then An,
        // then Đức, so digits come before letters and Đ follows A.
        List<?> contacts = (List<?>) ((Map<?, ?>) dart.reply(id)).get("contacts");
        assertEquals(3, contacts.size());
        Map<?, ?> phoneOnly = (Map<?, ?>) contacts.get(0);
        Map<?, ?> an = (Map<?, ?>) contacts.get(1);
        Map<?, ?> duc = (Map<?, ?>) contacts.get(2);
        assertEquals("0999", phoneOnly.get("name"));
        assertEquals("An", an.get("name"));
        assertEquals("0902", an.get("allPhones"));
        assertEquals("an@x.vn", an.get("email"));
        assertEquals("Giám đốc — Công ty A", an.get("org"));
        assertEquals("Đức", duc.get("name"));
        assertEquals("12 A St, Hanoi", duc.get("address"));
        // Once granted, the permission check answers true.
        assertEquals(Boolean.TRUE, call("hasContactsPermission", null));
    }

    @Test
    public void readDeviceContactsDeniedAnswersPermissionDenied() throws Exception {
        // No grant is set up, so the call waits on a prompt that !deny refuses, and the reply is
        // an error map rather than an empty list.
        int id = dart.call("readDeviceContacts", null);
        dart.handle("!deny");
        assertEquals(Collections.singletonMap("error", "permission_denied"), dart.reply(id));
    }

    @Test
    public void insertOrEditDeviceContactOpensContactsPrefilled() throws Exception {
        Map<String, Object> args = new HashMap<>();
        // The name is padded to check it is trimmed; no email is given, so no email extra may be
        // set.
        args.put("name", " Lan ");
        args.put("phone", "0903");
        args.put("editOrInsert", true);
        assertEquals(Boolean.TRUE, call("insertOrEditDeviceContact", args));
        // The last intent started is the one this call launched.
        Intent intent = dart.started.get(dart.started.size() - 1);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, intent.getAction());
        assertEquals("vnd.android.cursor.item/contact", intent.getType());
        assertEquals("Lan", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("phone_type", 0));
        assertFalse(intent.hasExtra("email"));
    }

    @Test
    public void openExternalUrlOpensALinkAndRefusesAnEmptyOne() throws Exception {
        // The spaces around the link are trimmed before it is parsed, while an empty URL answers
        // false and starts nothing the test checks.
        assertEquals(Boolean.TRUE, call("openExternalUrl", Collections.singletonMap("url", " https://lich.vn ")));
        Intent intent = dart.started.get(dart.started.size() - 1);
        assertEquals(Uri.parse("https://lich.vn"), intent.getData());
        assertEquals(Boolean.FALSE, call("openExternalUrl", Collections.singletonMap("url", "")));
    }

    @Test
    public void setAmbientSoundPlaysUntilTurnedOff() throws Exception {
        assertEquals(Boolean.TRUE, call("setAmbientSound", Collections.singletonMap("mode", "rain")));
        // The thread is read before sound is turned off, because the field is cleared afterwards.
        Thread player = dart.activity.worker;
        assertTrue(player.isAlive());
        assertEquals(Boolean.TRUE, call("setAmbientSound", Collections.singletonMap("mode", "off")));
        // Waits up to five seconds for the player thread to end, so a thread that keeps running
        // fails the test instead of hanging it.
        player.join(5000);
        assertFalse(player.isAlive());
        assertNull(dart.activity.worker);
    }

    @Test
    public void getCurrentGpsLocationAnswersAFreshFix() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(21.03);
        fix.setLongitude(105.85);
        fix.setAccuracy(8f);
        // Stamped with the current time so the fix is recent when the request reads it.
        fix.setTime(System.currentTimeMillis());
        // The last known GPS location is set before the call, so the answer can come from it as
        // soon as the permission is granted.
        shadowOf((LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        int id = dart.call("getCurrentGpsLocation", null);
        dart.handle("!grant android.permission.ACCESS_FINE_LOCATION");
        Map<?, ?> reply = (Map<?, ?>) dart.reply(id);
        assertEquals(21.03, reply.get("lat"));
        assertEquals(105.85, reply.get("lng"));
        assertEquals(8.0, reply.get("accuracy"));
        // No address is looked up for the fix, so the address is an empty string.
        assertEquals("", reply.get("address"));
    }

    @Test
    public void getCurrentGpsLocationAnswersAFixThatArrivesAfterTheRequest() throws Exception {
        // Permission is granted up front, so the call needs no prompt step and the reply can be
        // read directly.
        shadowOf(dart.activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location fix = new Location("gps");
        fix.setLatitude(10.77);
        fix.setLongitude(106.70);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE);
        // The fix arrives one second later on the main looper, so no last known location exists
        // when the request starts and the answer must come from a location update.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> shadowOf(locations).simulateLocation(fix), 1000);
        Map<?, ?> reply = (Map<?, ?>) call("getCurrentGpsLocation", null);
        assertEquals(String.valueOf(reply), 10.77, reply.get("lat"));
        assertEquals(106.70, reply.get("lng"));
        // The location callback is cleared once the fix has been answered.
        assertNull(dart.activity.locationCallback);
    }

    @Test
    public void getCurrentGpsLocationWithoutAFixTimesOutAndDeniedAsksForPermission() throws Exception {
        // No fix is set and none arrives, so after the grant the request ends in the timeout
        // error.
        int id = dart.call("getCurrentGpsLocation", null);
        dart.handle("!grant android.permission.ACCESS_FINE_LOCATION");
        assertEquals("Hết thời gian chờ tín hiệu GPS. Hãy thử lại ở nơi thoáng.", ((Map<?, ?>) dart.reply(id)).get("error"));

        // Permission is denied and the language set to Vietnamese before the second call, so the
        // denial error comes back in Vietnamese.
        shadowOf(dart.activity.getApplication()).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        call("setAppLanguage", Collections.singletonMap("lang", "vi"));
        int denied = dart.call("getCurrentGpsLocation", null);
        dart.handle("!deny");
        assertEquals("Bạn cần cấp quyền Vị trí (GPS) để tự động lấy tọa độ.", ((Map<?, ?>) dart.reply(denied)).get("error"));
    }

    @Test
    public void widgetSettingsAreStoredAndAnsweredTrue() throws Exception {
        assertEquals(Boolean.TRUE, call("setLunarMode", Collections.singletonMap("mode", "always")));
        assertEquals(Boolean.TRUE, call("setAppLanguage", Collections.singletonMap("lang", "en")));
        assertEquals(Boolean.TRUE, call("refreshWidgets", null));
        // Both settings are kept in the tickday_widget_prefs file under lunar_mode and
        // app_language.
        android.content.SharedPreferences prefs = dart.activity.getSharedPreferences("tickday_widget_prefs", 0);
        assertEquals("always", prefs.getString("lunar_mode", null));
        assertEquals("en", prefs.getString("app_language", null));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() throws Exception {
        // An unknown method answers the NOT_IMPLEMENTED value whatever its arguments.
        assertEquals(AppStart.DartSide.NOT_IMPLEMENTED, call("noSuchMethod", Arrays.asList(1, 2)));
    }
}

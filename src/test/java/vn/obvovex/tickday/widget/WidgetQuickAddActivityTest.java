/*
 * Launches WidgetQuickAddActivity with the intents sent by the widgets, the share sheet and the
 * text-selection menu. Each test types into its fields, presses send and reads the saved row back
 * from tickday_vn.db through lastTask, which QuickAddParseTest also uses. Setup stores Vietnamese
 * in tickday_widget_prefs before each launch, so labels and toasts are compared as Vietnamese
 * strings. The camera, PDF and voice paths start other activities or background work. Tests take
 * the started intent from the shadow activity and feed a result back with receiveResult. They then
 * poll with 20 ms sleeps and main-looper idling, up to 100 rounds, until the attachment or photo
 * list fills.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.obvovex.tickday.R;
import vn.obvovex.tickday.RearCameraCaptureActivity;

/** Quick add as the widgets and the share sheet start it: type, press save, read the row from tickday_vn.db. */
@RunWith(RobolectricTestRunner.class)
public class WidgetQuickAddActivityTest {
    /**
     * Ten days ahead, so a date taken from the widget can be told apart from today's default and
     * from dates parsed out of words.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(10);
    private Context context;

    @Before
    public void vietnamese() {
        context = RuntimeEnvironment.getApplication();
        // The preferences file and key the activity reads its language from.
        context.getSharedPreferences("tickday_widget_prefs", 0).edit().putString("app_language", "vi").commit();
    }

    /** The widget's quick-add launch: explicit intent, NEW_TASK|CLEAR_TASK, appWidgetId and the date. */
    private static Intent widgetIntent(Context ctx) {
        Intent intent = new Intent(ctx, WidgetQuickAddActivity.class);
        // The data URI and the extras carry the same widget id 7 and date.
        intent.setData(Uri.parse("tickday://quickadd/7/" + DAY));
        intent.addFlags(268468224);
        intent.putExtra("appWidgetId", 7);
        intent.putExtra("extra_date_iso", DAY.toString());
        return intent;
    }

    private static WidgetQuickAddActivity start(Intent intent) {
        ActivityController<WidgetQuickAddActivity> controller = Robolectric.buildActivity(WidgetQuickAddActivity.class, intent);
        return controller.setup().get();
    }

    private static void idle() {
        // Runs work queued on the main thread; saves and dialog choices post work there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeAndSave(WidgetQuickAddActivity activity, String text) {
        activity.inputEdt.setText(text);
        activity.findViewById(R.id.quick_add_send).performClick();
        // Idled after the click so any posted save work finishes before the database is read.
        idle();
    }

    /** The newest user task row (the contacts' system row left out). */
    static Map<String, String> lastTask(Context ctx) {
        // Opens the database file read-only by path, on its own connection, which the finally
        // block closes.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("tickday_vn.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Takes the row with the largest id, skipping the "__sys_meta__" list.
        try (Cursor c = db.rawQuery("SELECT * FROM tasks WHERE list_id != '__sys_meta__' ORDER BY id DESC LIMIT 1", null)) {
            assertTrue("no task row", c.moveToFirst());
            Map<String, String> row = new HashMap<>();
            // Every column is read as a string, so numbers compare as text such as "3", and SQL
            // NULL comes back as null.
            for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
            return row;
        } finally {
            db.close();
        }
    }

    @Test
    public void widgetTaskIsParsedSavedAndClosed() {
        WidgetQuickAddActivity activity = start(widgetIntent(context));
        // With no initial list in the intent, the inbox is preselected.
        assertEquals("Hộp thư đến", activity.listTxt.getText().toString());
        // "3h chiều" gives 15:00, "!cao" gives priority 3 and "#sale" becomes a tag; all three are
        // cut from the title, and the date stays DAY from the intent.
        typeAndSave(activity, "Gọi khách hàng 3h chiều !cao #sale");

        Map<String, String> row = lastTask(context);
        assertEquals("Gọi khách hàng", row.get("title"));
        assertEquals(DAY.toString(), row.get("due_date"));
        assertEquals("15:00", row.get("due_time"));
        assertEquals("3", row.get("priority"));
        assertEquals("list-inbox", row.get("list_id"));
        assertEquals("[\"sale\"]", row.get("tags_json"));
        // A new row is flagged for sync.
        assertEquals("1", row.get("sync_dirty"));
        assertTrue(activity.isFinishing());
        assertEquals("Đã lưu công việc vào Alenda!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankTitleSavesNothing() {
        WidgetQuickAddActivity activity = start(widgetIntent(context));
        typeAndSave(activity, "   ");
        assertTrue(activity.isFinishing());
        // Whitespace-only input closes the screen without a save toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ideaWidgetSavesANoteWithoutDateIntoItsList() {
        Intent intent = widgetIntent(context);
        intent.putExtra("extra_idea_widget_mode", true);
        intent.putExtra("extra_initial_list_id", "list-ideas");
        intent.putExtra("extra_initial_list_name", "💡 Ideas");
        WidgetQuickAddActivity activity = start(intent);
        // Idea mode starts with no date, shown by this label.
        assertEquals("📌 Không ngày", activity.dateTxt.getText().toString());
        typeAndSave(activity, "Mua sắm mai 9h: sữa, trứng");

        Map<String, String> row = lastTask(context);
        assertEquals("Mua sắm mai 9h", row.get("title"));
        // In idea mode the text splits at its first colon, and the date and time words stay in the
        // title unparsed.
        assertEquals("sữa, trứng", row.get("note_markdown"));
        assertNull(row.get("due_date"));
        assertNull(row.get("due_time"));
        assertEquals("list-ideas", row.get("list_id"));
        assertEquals("[\"__note__\"]", row.get("tags_json"));
    }

    @Test
    public void dateChosenInThePickerWinsOverDateWords() {
        WidgetQuickAddActivity activity = start(widgetIntent(context));
        activity.findViewById(R.id.quick_add_date_row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate chosen = DAY.plusDays(3);
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(chosen.getYear(), chosen.getMonthValue() - 1, chosen.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The options list follows the date; "Lặp lại" (item 1) opens the repeat presets.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // A repeating date gets " ↻" appended to its label.
        assertTrue(activity.dateTxt.getText().toString().endsWith(" ↻"));
        typeAndSave(activity, "Nộp báo cáo mai");

        Map<String, String> row = lastTask(context);
        // The word for "tomorrow" is still cut from the title, but the picked date is kept over
        // it.
        assertEquals("Nộp báo cáo", row.get("title"));
        assertEquals(chosen.toString(), row.get("due_date"));
        assertEquals("FREQ=DAILY;INTERVAL=1;FROM=DUE", row.get("recurrence_rule"));
    }

    @Test
    public void sharedTextJoinsSubjectAndText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClass(context, WidgetQuickAddActivity.class);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Họp nhóm");
        intent.putExtra(Intent.EXTRA_TEXT, "chuẩn bị slide");
        WidgetQuickAddActivity activity = start(intent);
        // Subject and text are joined with " — ".
        assertEquals("Họp nhóm — chuẩn bị slide", activity.inputEdt.getText().toString());
        // No idle follows; the test expects the row to be written by the time performClick
        // returns.
        activity.findViewById(R.id.quick_add_send).performClick();

        Map<String, String> row = lastTask(context);
        assertEquals("Họp nhóm — chuẩn bị slide", row.get("title"));
        assertEquals(LocalDate.now().toString(), row.get("due_date"));
    }

    @Test
    public void processTextBecomesATask() {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
        intent.setClass(context, WidgetQuickAddActivity.class);
        intent.setType("text/plain");
        // The surrounding spaces are trimmed. With no widget date, "ngày mai" resolves against
        // today, giving tomorrow.
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, "  Mua vé tàu ngày mai  ");
        WidgetQuickAddActivity activity = start(intent);
        activity.findViewById(R.id.quick_add_send).performClick();

        Map<String, String> row = lastTask(context);
        assertEquals("Mua vé tàu", row.get("title"));
        assertEquals(LocalDate.now().plusDays(1).toString(), row.get("due_date"));
    }

    @Test
    public void sharedPdfIsAttachedToTheNote() throws Exception {
        Uri uri = Uri.parse("content://docs/bao-gia");
        byte[] pdf = "%PDF-1.4 test".getBytes("US-ASCII");
        // Registers bytes for the content URI so the activity can open it through the
        // ContentResolver.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClass(context, WidgetQuickAddActivity.class);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        ActivityController<WidgetQuickAddActivity> controller = Robolectric.buildActivity(WidgetQuickAddActivity.class, intent).setup();
        WidgetQuickAddActivity activity = controller.get();
        // The PDF is read off the main thread, so the test polls until the attachment list fills.
        for (int i = 0; i < 100 && activity.pdfAttachments.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Turning the device keeps the screen and its attachment.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // configurationChange keeps the same instance, which means the activity handles the
        // rotation itself and keeps its attachments.
        assertSame(activity, controller.get());
        assertEquals(1, activity.pdfAttachments.size());
        // The title is pre-filled with the file name without ".pdf".
        assertEquals("Tai_lieu", activity.inputEdt.getText().toString());
        activity.findViewById(R.id.quick_add_send).performClick();

        Map<String, String> row = lastTask(context);
        assertEquals("Tai_lieu", row.get("title"));
        // The note embeds the file as a data URI, labelled with name, size and type. The 13 is the
        // length of the registered bytes.
        assertEquals("![📎 Tai_lieu.pdf|13|application/pdf](data:application/pdf;base64,JVBERi0xLjQgdGVzdA==)",
                row.get("note_markdown"));
        // The toast names the target list, the inbox here.
        assertEquals("📄 Đã lưu tệp PDF vào \"Hộp thư đến\"!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceResultIsAppendedToTheTitle() {
        Intent intent = widgetIntent(context);
        intent.putExtra("extra_auto_voice", true);
        WidgetQuickAddActivity activity = start(intent);
        activity.inputEdt.setText("Mua");
        // Recognition starts after a delay, so the clock is advanced 200 ms before the started
        // intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The recognizer language follows the stored "vi" setting.
        assertEquals("vi-VN", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        ArrayList<String> results = new ArrayList<>();
        results.add("sữa tươi");
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        // The first result is appended after the typed text, separated by a space.
        assertEquals("Mua sữa tươi", activity.inputEdt.getText().toString());
    }

    @Test
    public void cameraPhotoIsCompressedIntoTheNote() throws Exception {
        // Granting the permission lets the screen start the camera at once instead of asking
        // first.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = widgetIntent(context);
        intent.putExtra("extra_initial_note_mode", true);
        intent.putExtra("extra_auto_camera", true);
        WidgetQuickAddActivity activity = start(intent);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RearCameraCaptureActivity.class.getName(), camera.getComponent().getClassName());
        // The camera intent names the output file; the test writes a JPEG there, as the capture
        // screen would.
        File shot = new File(camera.getStringExtra("extra_output_file_path"));
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && activity.photos.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, activity.photos.size());
        // The temporary shot is deleted once it has been turned into a photo.
        assertTrue(!shot.exists());
        activity.noteEdt.setText("Bảng giá mới");
        // An empty title makes the save take its title from the note text.
        typeAndSave(activity, "");

        Map<String, String> row = lastTask(context);
        assertEquals("Bảng giá mới", row.get("title"));
        // The note keeps its text, then a blank line, then the image as an embedded JPEG data URI.
        assertTrue(row.get("note_markdown"), row.get("note_markdown").startsWith("Bảng giá mới\n\n![Ảnh ý tưởng 1](data:image/jpeg;base64,"));
        // A thumbnail is kept for each photo shown on the screen.
        assertNotNull(activity.photos.get(0).thumbnail);
    }

    @Test
    public void photoTakenWhileTheScreenIsRecreatedReachesTheNewScreen() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = widgetIntent(context);
        intent.putExtra("extra_auto_camera", true);
        ActivityController<WidgetQuickAddActivity> controller = Robolectric.buildActivity(WidgetQuickAddActivity.class, intent).setup();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        File shot = new File(camera.getStringExtra("extra_output_file_path"));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle state = new Bundle();
        // The state is saved and the first screen destroyed before any camera result arrives.
        controller.saveInstanceState(state).pause().stop().destroy();

        // Rebuilt with the same intent and the saved Bundle, as the system does after recreating
        // the screen.
        WidgetQuickAddActivity activity = Robolectric.buildActivity(WidgetQuickAddActivity.class, intent).setup(state).get();
        // The result Intent is null, so the new screen has to find the shot without it.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && activity.photos.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, activity.photos.size());
    }
}

/*
 * Shows a floating card for adding a task or an undated note, optionally with camera photos and
 * PDFs, then saves it through TaskUtils.createTaskFromText. onCreate resolves the date, note mode
 * and target list from intent extras, prefills text from share or process-text intents, and hands
 * shared stream URIs to a background thread. It then passes this activity to listener objects that
 * carry numeric selectors. Public fields hold the draft (date, time, repeat rule, priority, list,
 * tags, photos, PDFs); refreshLabels, updateHints and updateActionButtons redraw from them, and
 * saveAndClose reads them all. Camera capture runs requestCameraThenCapture, then
 * onRequestPermissionsResult when needed, then openRearCamera, then onActivityResult, with
 * pendingPhotoFile carried across recreation by onSaveInstanceState.
 */
package vn.obvovex.tickday.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import unnamed.QuickAddTask;
import unnamed.AttachmentRemoveListener;
import unnamed.BackgroundTask2;
import unnamed.ConfigResult;
import unnamed.ContactFieldMapper;
import unnamed.QuickAddOptionListener;
import unnamed.DispatchRunnable;
import unnamed.EditorDoneListener;
import unnamed.LineIterator;
import unnamed.ListPickerListener;
import unnamed.LunarCalendar;
import unnamed.LunarDay;
import unnamed.PdfFile;
import unnamed.PhotoAttachment;
import unnamed.QuickAddActionListener;
import unnamed.QuickAddClickListener;
import unnamed.QuickAddLayoutListener;
import unnamed.QuickAddTextWatcher;
import unnamed.QuickAddTimeSetListener;
import unnamed.RecurrenceRuleParser;
import unnamed.CollectionUtil;
import unnamed.ColorMath;
import unnamed.StringUtil;
import unnamed.SyncManager;
import unnamed.TaskUtils;
import unnamed.TextUtils;
import unnamed.WidgetRenderer;

import vn.obvovex.tickday.R;
import vn.obvovex.tickday.RearCameraCaptureActivity;

/**
 * Quick Add cho phép người dùng chọn danh sách trước khi lưu task.
 */
public final class WidgetQuickAddActivity extends Activity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Day the item is saved for. onCreate sets it from extra_date_iso, or from today when that
     * extra is missing or unparseable. It feeds the date label, the lunar conversion and every
     * day-based repeat rule built in showRepeatDialog.
     */
    public LocalDate targetDate;
    public boolean reminderEnabled;
    /**
     * Null means no time. showTimePicker reads it as hour, colon, minute, and refreshLabels
     * appends it after the date label.
     */
    public String timeText;
    /**
     * Null means no repeat. Otherwise it holds one of the rule strings built in showRepeatDialog;
     * refreshLabels adds " ↻" to the date and a description from RecurrenceRuleParser to the
     * preview.
     */
    public String repeatRule = null;
    /**
     * refreshLabels maps 1, 2 and 3 to blue, amber and red; 0 and any other value fall to grey.
     */
    public int priority = 0;
    /**
     * Defaults used when onCreate finds no list, including when TaskUtils.loadLists returns an
     * empty list.
     */
    public String listId = "list-inbox";
    public String listName = "Hộp thư đến";
    /**
     * Insertion order is kept and duplicates are dropped; the set is passed in order to
     * createTaskFromText. Entries starting with "__" are internal markers that the tag preview
     * hides. "__note__" or "__note_item__" turns the date label into the undated-note label.
     */
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();
    public boolean lunarCalendar = false;
    public boolean constantAlert = false;
    /**
     * True when the initial-note extra or idea-widget mode is set; it picks the note-style hints
     * and a three-line title limit.
     */
    public boolean infoNoteMode;
    public boolean ideaWidgetMode;
    // 📸 Ảnh đính kèm chụp bằng camera sau
    public final ArrayList<PhotoAttachment> photos = new ArrayList<PhotoAttachment>();
    /**
     * PDF files queued for the note. Each becomes a markdown link in createTaskWithNote, and the
     * last one can supply the title in deriveTitle.
     */
    public final ArrayList<PdfFile> pdfAttachments = new ArrayList<PdfFile>();
    public File pendingPhotoFile;          // ảnh vừa chụp camera chờ nén về dạng data URL
    public boolean fromAutoCamera;          // camera được mở thẳng (đóng hộp thoại nếu huỷ)?
    public boolean finishOnCameraDeny;      // đóng hộp thoại nếu bị từ chối quyền camera?

    public FrameLayout backdropView;
    public LinearLayout cardView;
    public HorizontalScrollView photoScrollView;
    public LinearLayout photoRowView;
    public EditText inputEdt;
    public EditText noteEdt;
    public TextView dateTxt;
    public TextView listTxt;
    public ImageView cameraBtn;
    public ImageView priorityBtn;
    public ImageView tagBtn;
    public ImageView micBtn;
    public ImageView sendBtn;
    public TextView metaPreviewTxt;
    /**
     * Kept so onDestroy can unregister the same instance from the decor view's tree observer.
     */
    public QuickAddLayoutListener layoutListener;

    /**
     * Separate codes let onActivityResult tell speech results from camera results, and let
     * onRequestPermissionsResult pick out the camera request.
     */
    private static final int REQUEST_CODE_SPEECH_QUICK_ADD = 901;
    private static final int REQUEST_CODE_CAMERA_QUICK_ADD = 902;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 903;

    /** Kích thước cạnh dài tối đa (px) của ảnh đính kèm. */
    private static final int PHOTO_MAX_EDGE = 760;
    /** Mục tiêu kích thước JPEG sau khi nén ≈ 46 KB. */
    private static final long PHOTO_TARGET_BYTES = 46_000L;
    /** Thử lần lượt 3 mức chất lượng JPEG (percent). */
    private static final int[] PHOTO_QUALITY_LEVELS = {68, 55, 44};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture started by an earlier instance of this screen comes back to this one.
        String pendingPath = savedInstanceState != null ? savedInstanceState.getString("pending_photo_file") : null;
        if (pendingPath != null) pendingPhotoFile = new File(pendingPath);

        // Only a fresh launch opens the camera automatically. A recreated instance has a non-null
        // bundle and keeps whatever capture is pending.
        boolean autoCamera = savedInstanceState == null
                && getIntent().getBooleanExtra("extra_auto_camera", false);

        // In camera mode the card starts invisible, so the keyboard is kept hidden. Otherwise it
        // opens at once for typing; both modes resize the window when the keyboard shows.
        if (autoCamera) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setContentView(R.layout.activity_widget_quick_add);

        TaskUtils.isEnglishLanguage(getApplicationContext());

        backdropView = findViewById(R.id.quick_add_backdrop);
        cardView = findViewById(R.id.quick_add_card);
        photoScrollView = findViewById(R.id.quick_add_photo_scroll);
        photoRowView = findViewById(R.id.quick_add_photo_row);

        if (autoCamera) {
            // Chế độ "chụp ảnh nhanh": mở thẳng camera, ẩn hộp thoại soạn ý tưởng
            backdropView.setVisibility(View.INVISIBLE);
        }

        // The card fills the screen width minus 32 dp, capped at 530 dp. At density 2.75 on a 1080
        // px screen this gives min(1080 − 88, 1458) = 992 px.
        int dialogWidth = Math.min(getResources().getDisplayMetrics().widthPixels - dpToPx(32), dpToPx(530));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = dpToPx(52);
        cardView.setLayoutParams(layoutParams);

        String dateIso = getIntent().getStringExtra("extra_date_iso");
        LocalDate parsedDate;
        try {
            // LocalDate.parse expects ISO yyyy-MM-dd. Any failure, including a malformed extra,
            // falls back to today rather than aborting the screen.
            parsedDate = dateIso != null ? LocalDate.parse(dateIso) : LocalDate.now();
        } catch (Throwable e) {
            parsedDate = LocalDate.now();
        }
        targetDate = parsedDate;

        // Chế độ "Idea Widget": luôn lưu dạng ghi chú không ngày
        ideaWidgetMode = getIntent().getBooleanExtra("extra_idea_widget_mode", false);
        // Idea-widget mode forces note mode. The "__note__" tag added here is what refreshLabels
        // and saveAndClose later check to treat the item as undated.
        infoNoteMode = getIntent().getBooleanExtra("extra_initial_note_mode", false) || ideaWidgetMode;
        if (infoNoteMode) {
            tags.add("__note__");
        }

        // The list is chosen in this order: an exact id match among the loaded lists; then the id
        // and name from the extras as given, even when unknown, provided both are non-empty; then
        // "list-inbox"; then the first loaded list. With no lists at all the field defaults stay.
        ArrayList<ConfigResult> lists = TaskUtils.loadLists(getApplicationContext());
        String initialListId = getIntent().getStringExtra("extra_initial_list_id");
        // Extras are trimmed, so a blank extra counts the same as a missing one.
        final String targetInitialId = initialListId != null ? TextUtils.trim(initialListId).toString() : "";
        String initialListName = getIntent().getStringExtra("extra_initial_list_name");
        final String targetInitialName = initialListName != null ? TextUtils.trim(initialListName).toString() : "";

        ConfigResult initialList = null;
        if (targetInitialId.length() > 0) {
            for (ConfigResult l : lists) {
                if (l.id.equals(targetInitialId)) {
                    initialList = l;
                    break;
                }
            }
        }

        if (initialList != null) {
            listId = initialList.id;
            listName = initialList.name;
        } else if (targetInitialId.length() > 0 && targetInitialName.length() > 0) {
            listId = targetInitialId;
            listName = targetInitialName;
        } else {
            ConfigResult fallbackList = null;
            for (ConfigResult l : lists) {
                if (l.id.equals("list-inbox")) {
                    fallbackList = l;
                    break;
                }
            }
            if (fallbackList == null) {
                fallbackList = CollectionUtil.firstOrNull(lists);
            }
            if (fallbackList != null) {
                listId = fallbackList.id;
                listName = fallbackList.name;
            }
        }

        inputEdt = findViewById(R.id.quick_add_input);
        noteEdt = findViewById(R.id.quick_add_note);
        dateTxt = findViewById(R.id.quick_add_date);
        listTxt = findViewById(R.id.quick_add_list);
        cameraBtn = findViewById(R.id.quick_add_camera);
        priorityBtn = findViewById(R.id.quick_add_priority);
        tagBtn = findViewById(R.id.quick_add_tag);
        micBtn = findViewById(R.id.quick_add_mic);
        sendBtn = findViewById(R.id.quick_add_send);
        metaPreviewTxt = findViewById(R.id.quick_add_meta_preview);

        inputEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        inputEdt.setHorizontallyScrolling(false);
        // Note mode allows a three-line title, because the separate note field carries the
        // details.
        inputEdt.setMaxLines(infoNoteMode ? 3 : 6);
        noteEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteEdt.setHorizontallyScrolling(false);
        noteEdt.setMaxLines(3);

        // These run after the list is resolved, because the idea-mode hint embeds listName.
        updateHints();
        if (!autoCamera) {
            inputEdt.requestFocus();
        }
        refreshLabels();
        updateActionButtons();

        if (autoCamera) {
            // The true flag asks for the screen to close if the camera is denied or cancelled with
            // nothing captured.
            requestCameraThenCapture(true);
        } else {
            boolean autoVoice = getIntent().getBooleanExtra("extra_auto_voice", false);
            if (autoVoice) {
                // The posted task runs 180 ms later, after the first layout pass.
                inputEdt.postDelayed(new QuickAddTask(this, 0), 180);
            }
        }

        inputEdt.addTextChangedListener(new QuickAddTextWatcher(this, 1));

        Intent externalIntent = getIntent();
        // Prefills the title from text handed over by other apps. SEND and SEND_MULTIPLE read
        // subject and text; PROCESS_TEXT reads the selected text.
        final String action = externalIntent != null ? externalIntent.getAction() : null;
        String receivedText = "";
        if (action != null) {
            // A string switch compares hash codes first, and each case still checks equals, so an
            // unrelated action that happens to share a hash is ignored.
            switch (action.hashCode()) {
                case -1173264947: // SEND
                case -58484670:   // SEND_MULTIPLE
                    if (action.equals("android.intent.action.SEND") || action.equals("android.intent.action.SEND_MULTIPLE")) {
                        String subject = getIntent().getStringExtra("android.intent.extra.SUBJECT");
                        String subjectStr = subject != null ? TextUtils.trim(subject).toString() : "";
                        String text = getIntent().getStringExtra("android.intent.extra.TEXT");
                        String textStr = text != null ? TextUtils.trim(text).toString() : "";

                        // Subject and text are joined only when both are non-empty and the text
                        // does not already contain the subject. For example, subject "Trip" and
                        // text "Book hotel" give "Trip — Book hotel". Otherwise the text is used,
                        // or the subject when the text is empty.
                        if (subjectStr.length() > 0 && textStr.length() > 0 && !TextUtils.contains(textStr, subjectStr, false)) {
                            receivedText = subjectStr + " — " + textStr;
                        } else {
                            receivedText = textStr.length() != 0 ? textStr : subjectStr;
                        }
                    }
                    break;
                case 1703997026: // PROCESS_TEXT
                    if (action.equals("android.intent.action.PROCESS_TEXT")) {
                        CharSequence processed = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                        String processedStr = processed != null ? processed.toString() : null;
                        receivedText = processedStr != null ? TextUtils.trim(processedStr).toString() : "";
                    }
                    break;
            }
        }
        if (receivedText.length() > 0) {
            inputEdt.setText(receivedText);
            // Places the cursor after the inserted text so typing continues at the end.
            inputEdt.setSelection(receivedText.length());
        }
        // 📸 Nhận tệp chia sẻ từ ứng dụng khác và xử lý trên luồng nền
        if (savedInstanceState == null) {
            Intent sendIntent = getIntent();
            // equalsNullSafe tolerates a null intent action, which a plain equals on the action
            // would not.
            boolean hasShare = ColorMath.equalsNullSafe(sendIntent != null ? sendIntent.getAction() : null, Intent.ACTION_SEND)
                    || ColorMath.equalsNullSafe(sendIntent != null ? sendIntent.getAction() : null, Intent.ACTION_SEND_MULTIPLE);
            if (hasShare) {
                Intent shareIntent = getIntent();
                ArrayList<Uri> sharedUris = new ArrayList<Uri>();
                String shareAction = shareIntent.getAction();
                if (shareAction != null) {
                    switch (shareAction.hashCode()) {
                        case -1173264947:
                            if (shareAction.equals(Intent.ACTION_SEND)) {
                                Uri streamUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                                if (streamUri != null) {
                                    sharedUris.add(streamUri);
                                }
                            }
                            break;
                        case -58484670:
                            // Tối đa 8 tệp mỗi lần chia sẻ
                            if (shareAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
                                ArrayList<Uri> streams = shareIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                                if (streams != null && !streams.isEmpty()) {
                                    sharedUris.addAll(CollectionUtil.take(8, streams));
                                }
                            }
                            break;
                    }
                }
                if (!sharedUris.isEmpty()) {
                    String mime = shareIntent.getType();
                    // Locale.ROOT keeps the lowercasing independent of the device language. A
                    // missing type becomes an empty string before it is handed to the background
                    // task.
                    String mimeLower = mime != null ? mime.toLowerCase(Locale.ROOT) : null;
                    final String safeMime = mimeLower != null ? mimeLower : "";
                    // The shared URIs, this activity and the MIME type go to BackgroundTask2, so
                    // reading the files happens off the main thread.
                    new Thread(new BackgroundTask2(sharedUris, this, safeMime, 5)).start();
                }
            }
        }

        inputEdt.setOnEditorActionListener(new EditorDoneListener(this, 0));
        noteEdt.setOnEditorActionListener(new EditorDoneListener(this, 1));

        ((LinearLayout) findViewById(R.id.quick_add_date_row)).setOnClickListener(new QuickAddActionListener(this, 6));
        cameraBtn.setOnClickListener(new QuickAddActionListener(this, 7));
        priorityBtn.setOnClickListener(new QuickAddActionListener(this, 8));
        tagBtn.setOnClickListener(new QuickAddActionListener(this, 9));
        ((LinearLayout) findViewById(R.id.quick_add_list_row)).setOnClickListener(new ListPickerListener(this, lists));
        ((ImageView) findViewById(R.id.quick_add_close)).setOnClickListener(new QuickAddActionListener(this, 0));
        micBtn.setOnClickListener(new QuickAddActionListener(this, 1));
        sendBtn.setOnClickListener(new QuickAddActionListener(this, 2));
        ((ImageView) findViewById(R.id.quick_add_more)).setOnClickListener(new QuickAddActionListener(this, 3));
        backdropView.setOnClickListener(new QuickAddActionListener(this, 5));

        View rootView = getWindow().getDecorView();
        // The listener watches the decor view on every layout pass. It stays registered until
        // onDestroy removes it.
        layoutListener = new QuickAddLayoutListener(rootView, this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void startVoiceInput() {
        // The recognizer language and prompt follow the same English-or-Vietnamese check used
        // throughout the screen.
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEn ? "en-US" : "vi-VN");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, isEn ? "Speak your idea or task..." : "Bạn muốn ghi ý tưởng hay công việc gì?");

        try {
            // If no activity can handle the recognition intent, startActivityForResult throws. The
            // catch turns that into a toast instead of a crash.
            startActivityForResult(intent, REQUEST_CODE_SPEECH_QUICK_ADD);
        } catch (Exception ex) {
            Toast.makeText(this,
                    isEn
                            ? "Google Speech Recognition is not enabled on this device"
                            : "Thiết bị chưa bật dịch vụ nhận diện giọng nói Google",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first recognition result is used, trimmed, and appended to the current trimmed
        // title with one space. For example, "Buy milk" plus "tomorrow" gives "Buy milk tomorrow".
        // An empty result leaves the title alone, and the early return keeps the camera branch
        // from running.
        if (requestCode == REQUEST_CODE_SPEECH_QUICK_ADD && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String raw = results != null ? CollectionUtil.firstOrNull(results) : null;
            String rawStr = raw != null ? TextUtils.trim(raw).toString() : "";
            if (rawStr.length() > 0) {
                String oldTextStr;
                Editable editable = inputEdt.getText();
                String editableStr = editable != null ? editable.toString() : null;
                oldTextStr = editableStr != null ? TextUtils.trim(editableStr).toString() : "";
                String finalText = oldTextStr.length() != 0 ? oldTextStr + " " + rawStr : rawStr;
                inputEdt.setText(finalText);
                inputEdt.setSelection(finalText.length());
            }
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA_QUICK_ADD) {
            // Both capture fields are copied and cleared before branching, so a later result
            // cannot reuse a file or flag from this capture.
            final File file = pendingPhotoFile;
            boolean autoLaunch = fromAutoCamera;
            pendingPhotoFile = null;
            fromAutoCamera = false;
            // A capture counts only when the camera reported success and the file exists with some
            // bytes. Compression then runs on a background thread through DispatchRunnable with
            // this file.
            if (resultCode == RESULT_OK && file != null && file.exists() && file.length() > 0) {
                backdropView.setVisibility(View.VISIBLE);
                // Nén ảnh vừa chụp trên luồng nền
                new Thread(new DispatchRunnable(13, this, file)).start();
            } else {
                // Huỷ chụp ảnh / lỗi: xoá file rác
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }
                // A camera launched straight from onCreate that comes back with no photo and a
                // blank title closes the screen without animation. In every other failed case the
                // card is shown again.
                if (autoLaunch && photos.isEmpty()) {
                    // Mở thẳng camera mà không có ảnh nào và chưa nhập gì → đóng hộp thoại
                    Editable ed = inputEdt.getText();
                    if (ed == null || TextUtils.isBlank(ed)) {
                        finish();
                        overridePendingTransition(0, 0);
                        return;
                    }
                }
                backdropView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) return;
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean finishIfCancelled = finishOnCameraDeny;
        // The flag is consumed here, so it applies only to the request that set it.
        finishOnCameraDeny = false;
        if (granted) {
            openRearCamera(finishIfCancelled);
        } else {
            // Người dùng từ chối quyền camera → hiện lại hộp thoại văn bản như bình thường
            if (finishIfCancelled && photos.isEmpty()) {
                finish();
            } else {
                backdropView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        QuickAddLayoutListener listener = layoutListener;
        // The removal is wrapped in a catch-all so teardown carries on even if the observer call
        // throws.
        if (listener != null) {
            try {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } catch (Throwable ignored) {
            }
        }
        layoutListener = null;
        // 📸 Xoá file ảnh chụp chưa được xử lý
        File orphan = pendingPhotoFile;
        // A photo that was captured but never returned for compression is deleted here, so
        // cancelled flows do not leave files in the cache. An instance that is only recreated
        // hands it on through onSaveInstanceState instead.
        if (orphan != null && isFinishing()) {
            try {
                orphan.delete();
            } catch (Throwable ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the pending capture path so the next instance can restore it in onCreate and
        // still receive the camera result.
        super.onSaveInstanceState(outState);
        if (pendingPhotoFile != null) outState.putString("pending_photo_file", pendingPhotoFile.getPath());
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel. At density 2.75, 530 dp
     * is 1457.5, which rounds to 1458 px.
     */
    public final int dpToPx(float dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    public final void updateHints() {
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());

        // Attachments take precedence over both note modes, because with a file the title becomes
        // optional. The early return skips the branches below.
        if (!photos.isEmpty() || !pdfAttachments.isEmpty()) {
            // 📸 Đã có tệp đính kèm: tiêu đề là tuỳ chọn, ô ghi chú luôn mở
            inputEdt.setHint(isEn
                    ? "\uD83D\uDCA1 Write a title or action for this attachment..."
                    : "\uD83D\uDCA1 Ghi tiêu đề hoặc việc cần làm với tệp/ảnh này...");
            noteEdt.setHint(isEn
                    ? "Extra details / [[Cross-link]] (optional)..."
                    : "Chi tiết thêm / [[Liên kết chéo]] (tùy chọn)...");
            inputEdt.setMinHeight(dpToPx(38));
            noteEdt.setVisibility(View.VISIBLE);
            return;
        }

        // This hint embeds listName, so it must be rebuilt whenever the chosen list changes.
        if (ideaWidgetMode) {
            inputEdt.setHint(isEn
                    ? "\uD83D\uDCA1 Quick idea (saved to " + listName + ")..."
                    : "\uD83D\uDCA1 Ý tưởng bất chợt (lưu vào " + listName + ")...");
            noteEdt.setHint(isEn
                    ? "Details / context / [[Cross-link]] (optional)..."
                    : "Chi tiết / ngữ cảnh / [[Liên kết chéo]] (tùy chọn)...");
            inputEdt.setMinHeight(dpToPx(42));
            noteEdt.setVisibility(View.VISIBLE);
        } else if (infoNoteMode) {
            inputEdt.setHint(isEn
                    ? "Info note title (e.g., Bank account, API...)"
                    : "Tiêu đề thông tin (VD: Vietcombank, API...)");
            noteEdt.setHint(isEn
                    ? "Details (optional)..."
                    : "Nội dung chi tiết (tùy chọn)...");
            inputEdt.setMinHeight(dpToPx(40));
            noteEdt.setVisibility(View.VISIBLE);
        } else {
            // In plain task mode only English sets a hint; Vietnamese keeps the hint from the
            // layout. This branch never changes the note field's visibility.
            if (isEn) {
                inputEdt.setHint("What do you want to get done? (e.g., Tomorrow 3pm !high)");
            }
        }
    }

    public final void refreshLabels() {
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());
        LocalDate today = LocalDate.now();
        String dateLabel;
        // Today, tomorrow and yesterday get words. Any other day gets a short weekday plus dd/MM;
        // for example, a Friday on day 7 of month 3 gives "Fri, 07/03".
        if (targetDate.equals(today)) {
            dateLabel = isEn ? "Today" : "Hôm nay";
        } else if (targetDate.equals(today.plusDays(1))) {
            dateLabel = isEn ? "Tomorrow" : "Ngày mai";
        } else if (targetDate.equals(today.minusDays(1))) {
            dateLabel = isEn ? "Yesterday" : "Hôm qua";
        } else {
            // getValue runs from 1 for Monday to 7 for Sunday, so the default case covers Sunday.
            switch (targetDate.getDayOfWeek().getValue()) {
                case 1:
                    dateLabel = isEn ? "Mon" : "T2";
                    break;
                case 2:
                    dateLabel = isEn ? "Tue" : "T3";
                    break;
                case 3:
                    dateLabel = isEn ? "Wed" : "T4";
                    break;
                case 4:
                    dateLabel = isEn ? "Thu" : "T5";
                    break;
                case 5:
                    dateLabel = isEn ? "Fri" : "T6";
                    break;
                case 6:
                    dateLabel = isEn ? "Sat" : "T7";
                    break;
                default:
                    dateLabel = isEn ? "Sun" : "CN";
                    break;
            }
            dateLabel = String.format(Locale.US, "%s, %02d/%02d", dateLabel,
                    targetDate.getDayOfMonth(), targetDate.getMonthValue());
        }

        // A note marker tag overrides the date, time and repeat display. Otherwise time and repeat
        // are appended, as in "Tomorrow 14:30 ↻".
        final boolean isNoteModeActive = tags.contains("__note__") || tags.contains("__note_item__");
        if (isNoteModeActive) {
            dateTxt.setText(isEn ? "📌 Info Note" : "📌 Không ngày");
        } else {
            dateTxt.setText(dateLabel
                    + (timeText != null ? " " + timeText : "")
                    + (repeatRule != null && repeatRule.length() != 0 ? " ↻" : ""));
        }
        listTxt.setText(listName);

        int activePriorityColor;
        switch (priority) {
            case 1:
                activePriorityColor = Color.parseColor("#5B7CFA");
                break;
            case 2:
                activePriorityColor = Color.parseColor("#F59E0B");
                break;
            case 3:
                activePriorityColor = Color.parseColor("#EF4444");
                break;
            default:
                activePriorityColor = Color.parseColor("#8E929B");
                break;
        }
        priorityBtn.setColorFilter(activePriorityColor);

        // 📸 Nút camera sáng lên khi đã có ít nhất một ảnh
        int activeCameraColor = photos.isEmpty()
                ? Color.parseColor("#9CA3AF")
                : Color.parseColor("#FBBF24");
        cameraBtn.setColorFilter(activeCameraColor);

        // Only user tags count for the tag button colour and the preview; marker tags starting
        // with "__" are skipped.
        ArrayList<String> visibleTags = new ArrayList<String>();
        for (String t : tags) {
            if (!StringUtil.hasPrefix(t, "__")) visibleTags.add(t);
        }
        int activeTagColor = visibleTags.isEmpty()
                ? Color.parseColor("#8E929B")
                : Color.parseColor("#5B7CFA");
        tagBtn.setColorFilter(activeTagColor);

        // Preview segments appear in a fixed order: photos, PDFs, note marker, repeat, lunar date,
        // constant alert, tags.
        ArrayList<String> metaParts = new ArrayList<String>();
        if (!photos.isEmpty()) {
            metaParts.add(isEn
                    ? "📸 " + photos.size() + " photo(s)"
                    : "📸 " + photos.size() + " ảnh đính kèm");
        }
        if (!pdfAttachments.isEmpty()) {
            metaParts.add(isEn
                    ? "📄 " + pdfAttachments.size() + " PDF(s)"
                    : "📄 " + pdfAttachments.size() + " tệp PDF");
        }
        if (isNoteModeActive) {
            metaParts.add(isEn ? "📌 Info Note" : "📌 Mục thông tin");
        }
        String repeatDesc = RecurrenceRuleParser.describe(repeatRule);
        if (repeatDesc != null) {
            metaParts.add("🔁 " + repeatDesc);
        }
        if (lunarCalendar) {
            // The lunar day and month come from converting targetDate, so they follow any later
            // date change once this method runs again.
            LunarDay lunarDate = LunarCalendar.calendar.toLunarDate(targetDate);
            metaParts.add(String.format(Locale.US, "🌙 Lịch Âm: %02d/%02d ÂL",
                    new Object[]{lunarDate.day, lunarDate.month}));
        }
        if (constantAlert) {
            metaParts.add(isEn ? "🔔 Constant alert" : "🔔 Nhắc dai dẳng");
        }
        if (!visibleTags.isEmpty()) {
            metaParts.add(CollectionUtil.joinToString(visibleTags, " ", null, null, new ContactFieldMapper(5), 30));
        }

        // The preview line is removed from layout when there is nothing to show.
        if (metaParts.isEmpty()) {
            metaPreviewTxt.setVisibility(View.GONE);
        } else {
            metaPreviewTxt.setVisibility(View.VISIBLE);
            metaPreviewTxt.setText(CollectionUtil.joinToString(metaParts, "  •  ", null, null, null, 62));
        }
    }

    public final void updateActionButtons() {
        CharSequence inputText = inputEdt.getText();
        String trimmed = inputText != null ? TextUtils.trim(inputText.toString()).toString() : null;
        // A title of only whitespace counts as empty.
        boolean isEmpty = trimmed == null || trimmed.length() == 0;

        // With an attachment present, saving is possible without a title, so send is always
        // offered. Without one, mic and send swap depending on whether the title is empty.
        if (!photos.isEmpty() || !pdfAttachments.isEmpty()) {
            // 📸 Khi có tệp đính kèm luôn hiện cả nút mic và nút gửi
            micBtn.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        } else {
            micBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            sendBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    public final void showTimePicker() {
        // With no time set the picker opens at 09:00. An existing "14:05" opens at 14 and 5. A
        // part that does not parse falls back to 9 or 0.
        int hour = 9;
        if (timeText != null) {
            String hourStr = timeText;
            int colonIndex = TextUtils.indexOf(hourStr, ':', 6);
            String hourPart = colonIndex != -1 ? hourStr.substring(0, colonIndex) : hourStr;
            Integer parsedHour = StringsKt.toIntOrNull(hourPart);
            hour = parsedHour != null ? parsedHour : 9;
        }

        int minute = 0;
        String currentTimeText = timeText;
        if (currentTimeText != null) {
            String minuteStr = TextUtils.substringAfter(currentTimeText, ':');
            Integer parsedMinute = StringsKt.toIntOrNull(minuteStr);
            minute = parsedMinute != null ? parsedMinute : 0;
        }

        // The final true selects a 24-hour clock, which matches the hour:minute text read above.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                new QuickAddTimeSetListener(this),
                hour,
                minute,
                true
        );

        if (timeText != null) {
            // The clear-time button is added only when a time already exists.
            timePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Xóa giờ",
                    new QuickAddOptionListener(this, 4));
        }
        timePickerDialog.show();
    }

    public final void showRepeatDialog() {
        String[] weekdayNames = new String[]{"Thứ Hai", "Thứ Ba", "Thứ Tư", "Thứ Năm", "Thứ Sáu", "Thứ Bảy", "Chủ Nhật"};
        String[] weekdayCodes = new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
        // DayOfWeek values 1 to 7 become array indexes 0 to 6; coerceIn keeps the index within the
        // seven-entry arrays.
        int weekdayIndex = targetDate.getDayOfWeek().getValue() - 1;
        weekdayIndex = RangesKt.coerceIn(weekdayIndex, 0, 6);

        final LunarDay targetLunarDate = LunarCalendar.calendar.toLunarDate(targetDate);
        final int solarDay = targetDate.getDayOfMonth();
        final int solarMonth = targetDate.getMonthValue();
        final int lunarDay = targetLunarDate.day;
        final int lunarMonth = targetLunarDate.month;

        // Runs parallel to choiceLabels: index 0 is null for no repeat, and the last entry is the
        // "__CUSTOM__" sentinel. The rules embed targetDate; for day 15 of month 8 the monthly
        // rule is "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=15;FROM=DUE".
        final String[] rules = new String[]{
                null,
                "FREQ=DAILY;INTERVAL=1;FROM=DUE",
                "FREQ=WEEKLY;INTERVAL=1;BYDAY=" + weekdayCodes[weekdayIndex] + ";FROM=DUE",
                "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=" + solarDay + ";FROM=DUE",
                "FREQ=YEARLY;INTERVAL=1;BYMONTHDAY=" + solarDay + ";BYMONTH=" + solarMonth + ";FROM=DUE",
                "FREQ=YEARLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=" + lunarDay + ";BYMONTH=" + lunarMonth + ";FROM=DUE",
                "FREQ=WORKDAYS;INTERVAL=1;FROM=DUE",
                "FREQ=VN_WORKDAYS;INTERVAL=1;FROM=DUE",
                "FREQ=MONTHLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=1,15;FROM=DUE",
                "FREQ=MONTHLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=" + lunarDay + ";FROM=DUE",
                "__CUSTOM__"
        };

        String[] choiceLabels = new String[]{
                "Không có",
                "Hàng ngày",
                "Hàng tuần (" + weekdayNames[weekdayIndex] + ")",
                "Hàng tháng (Ngày " + solarDay + ")",
                "Hàng năm (vào ngày " + solarDay + " Th" + solarMonth + ")",
                "🌙 Hàng năm theo Âm lịch (" + lunarDay + "/" + lunarMonth + " ÂL - Giỗ chạp / Lễ Âm)",
                "Mỗi Ngày Làm Việc (Thứ Hai - Thứ Sáu)",
                "Ngày đi làm thực tế VN (Trừ Lễ, tính Làm bù)",
                "🌙 Âm lịch Hàng tháng (Mùng 1 & Rằm)",
                "🌙 Âm lịch Hàng tháng (Ngày " + lunarDay + " Âm)",
                "Tùy chỉnh (Chọn Thứ 2..CN / Chu kỳ)..."
        };

        // A stored rule is matched as an exact string. If targetDate moved after a weekly, monthly
        // or yearly rule was chosen, the embedded day no longer matches, and the dialog falls back
        // to the custom entry.
        int matchIndex = -1;
        for (int i = 0; i < rules.length; i++) {
            if (!ColorMath.equalsNullSafe(rules[i], "__CUSTOM__") && ColorMath.equalsNullSafe(rules[i], repeatRule)) {
                matchIndex = i;
                break;
            }
        }
        int currentSelection = 0;
        if (matchIndex >= 0) {
            // A null repeatRule matches the null at index 0, so "none" is preselected; an
            // unmatched non-null rule selects the custom entry at index 10.
            currentSelection = matchIndex;
        } else if (repeatRule != null) {
            // Quy luật không có trong danh sách → mục "Tùy chỉnh"
            currentSelection = 10;
        }

        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setTitle("Lặp lại")
                .setSingleChoiceItems(choiceLabels, currentSelection,
                        new QuickAddClickListener(rules, this, 3))
                .show();
    }

    public final void saveAndClose() {
        CharSequence inputText = inputEdt.getText();
        String trimmed = inputText != null ? TextUtils.trim(inputText.toString()).toString() : null;
        if (trimmed == null) trimmed = "";

        // Nothing is saved when the title is blank and there are no attachments, but the screen
        // still closes below.
        if (trimmed.length() > 0 || !photos.isEmpty() || !pdfAttachments.isEmpty()) {
            // deriveTitle supplies a title when only the note or attachments exist.
            createTaskWithNote(deriveTitle(trimmed));

            // Cập nhật widget trên màn hình chính và lên lịch đồng bộ
            WidgetRenderer.updateAllWidgets(getApplicationContext());
            // The widgets are refreshed and a sync is scheduled after the task is created, so they
            // see the new item.
            SyncManager.INSTANCE.scheduleSync(getApplicationContext(), true);

            boolean isFolderNoteMode = tags.contains("__note__") || tags.contains("__note_item__");
            boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());

            String toastMsg;
            // The toast picks the first match in this order: PDF, then photo, then note folder,
            // then a plain task.
            if (!pdfAttachments.isEmpty()) {
                toastMsg = isEn
                        ? "📄 Saved PDF & note to \"" + listName + "\"!"
                        : "📄 Đã lưu tệp PDF vào \"" + listName + "\"!";
            } else if (!photos.isEmpty()) {
                toastMsg = isEn
                        ? "📸💡 Saved photo & idea to \"" + listName + "\"!"
                        : "📸💡 Đã lưu ảnh & ý tưởng vào \"" + listName + "\"!";
            } else if (isFolderNoteMode) {
                toastMsg = isEn
                        ? "💡 Saved note to \"" + listName + "\"!"
                        : "💡 Đã lưu vào thư mục \"" + listName + "\"!";
            } else {
                toastMsg = isEn ? "Saved task to Alenda!" : "Đã lưu công việc vào Alenda!";
            }
            Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    // ── 📸 Photo attachment helpers ────────────────────────────────────────
    //
    // Ảnh được thu nhỏ, nén JPEG và lưu dưới dạng data:image/jpeg;base64,…

    /** Nén ảnh (xoay theo EXIF, thu nhỏ, nén JPEG), trả về data URL + thumbnail. Trả về null nếu không giải mã được. */
    public static PhotoAttachment buildPhotoAttachment(byte[] raw) {
        // The full image is decoded first. Bytes that BitmapFactory cannot decode make the method
        // return null.
        Bitmap original = BitmapFactory.decodeByteArray(raw, 0, raw.length);
        if (original == null) return null;
        Bitmap working;
        try {
            // EXIF is read from the same bytes. Any failure here keeps the unrotated bitmap
            // instead of dropping the photo.
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(raw));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            float rotationDegrees;
            // Only the three pure rotations are handled; mirrored orientations and missing tags
            // fall to 0 degrees.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270f;
                    break;
                default:
                    rotationDegrees = 0f;
                    break;
            }
            if (rotationDegrees == 0f) {
                working = original;
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                // Rotating by 90 or 270 degrees swaps the output's width and height.
                working = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            }
        } catch (Throwable t) {
            working = original;
        }
        // A 4000×3000 photo becomes 760×570 here.
        Bitmap scaled = scaleBitmap(working, PHOTO_MAX_EDGE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output buffer is reset before each attempt, so only the last attempt's bytes remain.
        // The loop stops at the first quality whose JPEG is at most 46,000 bytes; if none fits,
        // the quality-44 bytes stay.
        for (int quality : PHOTO_QUALITY_LEVELS) {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= PHOTO_TARGET_BYTES) {
                break;
            }
        }
        // The fallback is applied once with no size check afterwards. A 760×570 image becomes
        // 560×420 at quality 42, whatever its resulting size.
        if (out.size() > PHOTO_TARGET_BYTES) {
            // Vẫn quá lớn: thu nhỏ thêm và nén lần cuối với chất lượng thấp
            scaled = scaleBitmap(scaled, 560);
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, 42, out);
        }
        // NO_WRAP produces a single line, so the data URL can sit inside one markdown link without
        // line breaks.
        String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // Thumbnail nhỏ cho dải ảnh trong hộp thoại
        Bitmap thumb = scaleBitmap(scaled, 220);
        // The thumbnail is taken from the final image; 560×420 becomes 220×165.
        return new PhotoAttachment(thumb, "data:image/jpeg;base64," + base64);
    }

    /**
     * Keeps the aspect ratio, fits the longer edge to maxEdge, truncates the other side and never
     * enlarges. A 3000×4000 source with 760 becomes 570×760. When nothing changes, the same bitmap
     * instance is returned.
     */
    public static final Bitmap scaleBitmap(Bitmap src, int maxEdge) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Clamping to 1 keeps the later division from dividing by zero.
        if (w < 1) w = 1;
        if (h < 1) h = 1;
        int newW = w;
        int newH = h;
        if (w > maxEdge || h > maxEdge) {
            if (w >= h) {
                newW = maxEdge;
                newH = Math.max(1, (int) ((double) h * maxEdge / (double) w));
            } else {
                newH = maxEdge;
                newW = Math.max(1, (int) ((double) w * maxEdge / (double) h));
            }
        }
        if (newW == src.getWidth() && newH == src.getHeight()) return src;
        return Bitmap.createScaledBitmap(src, newW, newH, true);
    }

    /** Ghép ghi chú với ảnh/PDF đính kèm dạng markdown rồi tạo task. */
    public final String createTaskWithNote(String title) {
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());

        Editable noteEdtText = noteEdt.getText();
        String rawNote = noteEdtText != null ? noteEdtText.toString() : null;
        // A missing or whitespace-only note becomes an empty string.
        String note = rawNote != null ? TextUtils.trim(rawNote).toString() : null;
        if (note == null) note = "";
        ArrayList<String> imageGroups = new ArrayList<String>();
        int photoNum = 0;
        for (PhotoAttachment p : photos) {
            photoNum++;
            // Photos are numbered from 1 in list order, and each becomes an image link whose
            // target is its JPEG data URL.
            imageGroups.add("![" + (isEn ? "Idea photo " : "Ảnh ý tưởng ") + photoNum + "](" + p.dataUrl + ")");
        }
        // 📄 PDF: ![📎 name|size|type](data URL)
        for (PdfFile f : pdfAttachments) {
            imageGroups.add("![📎 " + f.fileName + "|" + f.size + "|application/pdf](" + f.url + ")");
        }
        if (!imageGroups.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // The note text comes first, separated from the attachment links by a blank line.
            // Attachment-only notes start directly with the links.
            if (note.length() > 0) builder.append(note).append("\n\n");
            builder.append(CollectionUtil.joinToString(imageGroups, "\n", null, null, null, 62));
            note = builder.toString();
        }

        android.content.Context appContext = getApplicationContext();
        // The return value is whatever createTaskFromText returns. Tags are passed as a list in
        // insertion order.
        return TaskUtils.createTaskFromText(
                appContext, title, targetDate, timeText, priority,
                listId, CollectionUtil.toList(tags), lunarCalendar, constantAlert, repeatRule, note, reminderEnabled
        );
    }

    /** Mở màn hình camera sau, ảnh được ghi vào file .jpg trong cache. */
    public final void openRearCamera(boolean finishIfCancelled) {
        // The flag is stored so onActivityResult can decide whether a cancelled capture closes the
        // screen.
        fromAutoCamera = finishIfCancelled;
        File dir = new File(getCacheDir(), "widget_idea_snaps");
        dir.mkdirs();
        // The timestamp in the name keeps each capture's file separate inside the cache folder.
        final File target = new File(dir, "idea_" + System.currentTimeMillis() + ".jpg");
        // Set before launching, so both onActivityResult and onSaveInstanceState can find the
        // file.
        pendingPhotoFile = target;
        Intent intent = new Intent(this, RearCameraCaptureActivity.class);
        intent.putExtra("extra_card_scan_mode", false);
        intent.putExtra("extra_output_file_path", target.getAbsolutePath());
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA_QUICK_ADD);
            // With the card hidden, removing the transition makes the camera appear as if it
            // opened directly.
            if (finishIfCancelled) overridePendingTransition(0, 0);
        } catch (Exception ignore) {
            // If the camera screen cannot start, the empty target file is deleted, the pending
            // path is cleared and the card is shown again.
            try {
                target.delete();
            } catch (Throwable ignored) {
            }
            pendingPhotoFile = null;
            backdropView.setVisibility(View.VISIBLE);
        }
    }

    /** Xin quyền CAMERA nếu chưa có rồi mới mở camera. */
    public final void requestCameraThenCapture(boolean finishIfCancelled) {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The flag is stored only on the permission path, because onRequestPermissionsResult
            // reads it later; when permission is already granted it goes straight to
            // openRearCamera.
            finishOnCameraDeny = finishIfCancelled;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        } else {
            openRearCamera(finishIfCancelled);
        }
    }

    /** Vẽ lại dải tệp đính kèm sau khi thêm / xoá. */
    public final void refreshAttachmentRow() {
        // The row is rebuilt from scratch each time. That keeps each remove button's captured
        // index in step with its list, since removing an item shifts the later indexes.
        photoRowView.removeAllViews();
        // With no attachments the strip is hidden, but hints, buttons and labels are still
        // refreshed so the screen returns to text-only mode.
        if (photos.isEmpty() && pdfAttachments.isEmpty()) {
            photoScrollView.setVisibility(View.GONE);
            updateHints();
            updateActionButtons();
            refreshLabels();
            return;
        }
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());
        photoScrollView.setVisibility(View.VISIBLE);
        int idx = 0;
        for (PhotoAttachment photo : photos) {
            final int removeIdx = idx++;
            FrameLayout cell = new FrameLayout(this);
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(dpToPx(68), dpToPx(68));
            cellLp.setMarginEnd(dpToPx(8));
            cell.setLayoutParams(cellLp);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(12));
            bg.setColor(Color.parseColor("#242936"));
            bg.setStroke(dpToPx(1), Color.parseColor("#66F59E0B"));
            cell.setBackground(bg);
            // Clipping to the outline lets the rounded background trim the thumbnail's corners.
            cell.setClipToOutline(true);

            ImageView thumb = new ImageView(this);
            thumb.setImageBitmap(photo.thumbnail);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            cell.addView(thumb);

            TextView remove = new TextView(this);
            remove.setText("✕");
            remove.setTextColor(Color.WHITE);
            remove.setTextSize(11);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable removeBg = new GradientDrawable();
            removeBg.setShape(GradientDrawable.OVAL);
            removeBg.setColor(Color.parseColor("#CC111827"));
            remove.setBackground(removeBg);
            FrameLayout.LayoutParams removeLp = new FrameLayout.LayoutParams(dpToPx(22), dpToPx(22), Gravity.TOP | Gravity.END);
            removeLp.topMargin = dpToPx(3);
            removeLp.setMarginEnd(dpToPx(3));
            remove.setLayoutParams(removeLp);
            // Photo tiles pass selector 0 and PDF tiles pass 1, each with the tile's index within
            // its own list.
            remove.setOnClickListener(new AttachmentRemoveListener(removeIdx, this, 0));
            cell.addView(remove);
            photoRowView.addView(cell);
        }

        // 📄 Ô tệp PDF — hiển thị nhãn PDF + tên tệp
        int pIdx = 0;
        for (PdfFile pdf : pdfAttachments) {
            final int removeIdx = pIdx++;
            FrameLayout cell = new FrameLayout(this);
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(dpToPx(116), dpToPx(68));
            cellLp.setMarginEnd(dpToPx(8));
            cell.setLayoutParams(cellLp);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(12));
            bg.setColor(Color.parseColor("#1E293B"));
            bg.setStroke(dpToPx(1), Color.parseColor("#665B7CFA"));
            cell.setBackground(bg);
            cell.setPadding(dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6));

            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView label = new TextView(this);
            label.setText("📄 PDF");
            label.setTextColor(Color.parseColor("#93C5FD"));
            label.setTextSize(11);
            label.getPaint().setFakeBoldText(true);

            TextView name = new TextView(this);
            name.setText(pdf.fileName);
            name.setTextColor(Color.WHITE);
            name.setTextSize(10.5f);
            name.setMaxLines(2);
            content.addView(label);
            content.addView(name);
            cell.addView(content);

            TextView remove = new TextView(this);
            remove.setText("✕");
            remove.setTextColor(Color.WHITE);
            remove.setTextSize(10);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable removeBg = new GradientDrawable();
            removeBg.setShape(GradientDrawable.OVAL);
            removeBg.setColor(Color.parseColor("#CC111827"));
            remove.setBackground(removeBg);
            remove.setLayoutParams(new FrameLayout.LayoutParams(
                    dpToPx(20), dpToPx(20), Gravity.TOP | Gravity.END));
            remove.setOnClickListener(new AttachmentRemoveListener(removeIdx, this, 1));
            cell.addView(remove);
            photoRowView.addView(cell);
        }

        // The add-more tile is always placed after every photo and PDF tile, and its listener uses
        // selector 4.
        LinearLayout addMore = new LinearLayout(this);
        addMore.setOrientation(LinearLayout.VERTICAL);
        addMore.setGravity(Gravity.CENTER);
        addMore.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(64), dpToPx(68)));
        GradientDrawable addMoreBg = new GradientDrawable();
        addMoreBg.setCornerRadius(dpToPx(12));
        addMoreBg.setColor(Color.parseColor("#1FF59E0B"));
        addMoreBg.setStroke(dpToPx(1), Color.parseColor("#66F59E0B"));
        addMore.setBackground(addMoreBg);
        addMore.setOnClickListener(new QuickAddActionListener(this, 4));
        TextView plus = new TextView(this);
        plus.setText("+ 📸");
        plus.setTextColor(Color.parseColor("#FBBF24"));
        plus.setTextSize(13);
        plus.getPaint().setFakeBoldText(true);
        plus.setGravity(Gravity.CENTER);
        TextView addLbl = new TextView(this);
        addLbl.setText(isEn ? "More" : "Thêm");
        addLbl.setTextColor(Color.parseColor("#D1D5DB"));
        addLbl.setTextSize(10);
        addLbl.setGravity(Gravity.CENTER);
        addMore.addView(plus);
        addMore.addView(addLbl);
        photoRowView.addView(addMore);

        // These run after the row is rebuilt, so hints, button visibility and the preview reflect
        // the new attachment counts.
        updateHints();
        updateActionButtons();
        refreshLabels();
    }

    /** Tạo tiêu đề mặc định nếu người dùng không gõ chữ. */
    public final String deriveTitle(String current) {
        // Title sources, in order: typed text, then the note's first line, then the last PDF's
        // file name, then a timestamped photo caption.
        if (current.length() > 0) return current;
        Editable noteEdtText = noteEdt.getText();
        String rawNote = noteEdtText != null ? noteEdtText.toString() : null;
        String firstLine = null;
        if (rawNote != null) {
            LineIterator it = new LineIterator(rawNote);
            // Only the first line of the note is used. A blank first line falls through to the
            // later sources even when later lines have text.
            String lineRaw = !it.hasNext() ? null : it.next();
            firstLine = lineRaw != null ? TextUtils.trim(lineRaw).toString() : null;
        }
        String noteLine = firstLine != null ? firstLine : "";
        if (noteLine.length() > 0) {
            // A first line over 64 characters is cut to 64, trailing spaces are trimmed and "…" is
            // appended; a 70-character line yields 64 characters or fewer plus "…".
            return noteLine.length() > 64
                    ? TextUtils.trimEnd(TextUtils.take(64, noteLine)).toString() + "…"
                    : noteLine;
        }
        // Chỉ có tệp PDF: lấy tên tệp cuối cùng làm tiêu đề
        if (!pdfAttachments.isEmpty()) {
            PdfFile last = CollectionUtil.last(pdfAttachments);
            return "📄 " + last.fileName;
        }
        boolean isEn = TaskUtils.isEnglishLanguage(getApplicationContext());
        String timeLabel = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        LocalDate today = LocalDate.now();
        // The English caption writes month/day and the Vietnamese caption writes day/month, both
        // zero-padded and both with a 24-hour time.
        if (isEn) {
            return String.format(Locale.US, "📸 Photo idea %s (%02d/%02d)",
                    new Object[]{timeLabel, today.getMonthValue(), today.getDayOfMonth()});
        }
        return String.format(Locale.US, "📸 Ý tưởng chụp %s (%02d/%02d)",
                new Object[]{timeLabel, today.getDayOfMonth(), today.getMonthValue()});
    }
}

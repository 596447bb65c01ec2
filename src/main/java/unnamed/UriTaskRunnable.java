/*
 * Runs one of three deferred tasks chosen by mode, using four untyped slots whose meaning changes
 * with the mode. Mode 0 sends a picked image back through a ChannelReply as a map. Mode 1 opens a
 * URI in an app chooser and replies true or false. Every other mode adds picked photos and PDFs to
 * a WidgetQuickAddActivity and may show a size warning. Each constructor must put the values into
 * the slots that run() casts for that mode, or run() fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public final class UriTaskRunnable implements Runnable {
    /**
     * 0 and 1 each have their own branch; any other value runs the widget branch.
     */
    public final int mode;
    public final Object extra, holder, target;
    public final Serializable payload;

    /**
     * Always sets mode 1, and places each argument in the slot that branch 1 casts.
     */
    public UriTaskRunnable(MainActivity target, ChannelReply holder, Uri extra, Ref.ObjectRef payload) {
        mode = 1;
        this.target = target;
        this.holder = holder;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object extra = this.extra;
        Object holder = this.holder;
        Serializable payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Replies with the picked image as a map.
                ChannelReply reply = (ChannelReply) target;
                Ref.ObjectRef result = (Ref.ObjectRef) payload;
                String dataUri = (String) holder;
                byte[] bytes = (byte[]) extra;
                // With a null reply nothing is sent, and bytes is not read.
                if (reply != null) {
                    Pair[] pairs = new Pair[5];
                    // The name is whatever the ref holds and may be null.
                    Object name = result.element;
                    pairs[0] = new Pair("name", name);
                    pairs[1] = new Pair("kind", "image");
                    pairs[2] = new Pair("dataUri", dataUri);
                    pairs[3] = new Pair("mimeType", "image/jpeg");
                    Integer size = bytes.length;
                    pairs[4] = new Pair("sizeBytes", size);
                    reply.success(MapBuilder.mapOf(pairs));
                }
                return;
            }
            case 1: {
                // Opens the document in a chooser and replies whether that worked.
                Context context = (MainActivity) target;
                ChannelReply reply = (ChannelReply) holder;
                Uri uri = (Uri) extra;
                Ref.ObjectRef result = (Ref.ObjectRef) payload;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // If the ref holds something other than a String, the cast throws, and the
                    // catch below turns that into a false reply.
                    intent.setDataAndType(uri, (String) result.element);
                    // The read grant lets the app the user picks open the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(intent, "Mở tài liệu");
                    // The chooser is a separate Intent, so it needs its own NEW_TASK flag.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                    reply.success(Boolean.TRUE);
                } catch (Exception ignored) {
                    reply.success(Boolean.FALSE);
                }
                return;
            }
            default: {
                // Adds the picked files to the quick-add widget.
                ArrayList attachments = (ArrayList) target;
                ArrayList pdfFiles = (ArrayList) payload;
                WidgetQuickAddActivity activity = (WidgetQuickAddActivity) holder;
                Ref.BooleanRef tooLarge = (Ref.BooleanRef) extra;
                // Items are appended and the row refreshed only if at least one list is non-empty;
                // when both are empty, only the size warning can still appear.
                if (!attachments.isEmpty() || !pdfFiles.isEmpty()) {
                    activity.photos.addAll(attachments);
                    activity.pdfAttachments.addAll(pdfFiles);
                    EditText input = activity.inputEdt;
                    if (input == null) {
                        // throwNotInitialized always throws, so the following throw null is never
                        // reached.
                        ColorMath.throwNotInitialized("inputEdt");
                        throw null;
                    }
                    Editable text = input.getText();
                    // The title is prefilled only when the input is empty or blank, so text the
                    // user has typed is never overwritten; it comes from the first PDF only.
                    if ((text == null || TextUtils.isBlank(text)) && !pdfFiles.isEmpty()) {
                        // Prefill the input with the PDF's name without its extension.
                        String title = TextUtils.removeSuffix(TextUtils.removeSuffix(((PdfFile) CollectionUtil.first(pdfFiles)).fileName, ".pdf"), ".PDF");
                        // The field is read again, with its own check, before each use.
                        TextView titleView = activity.inputEdt;
                        if (titleView == null) {
                            ColorMath.throwNotInitialized("inputEdt");
                            throw null;
                        }
                        titleView.setText(title);
                        EditText selectionView = activity.inputEdt;
                        if (selectionView == null) {
                            ColorMath.throwNotInitialized("inputEdt");
                            throw null;
                        }
                        // Puts the cursor after the prefilled title.
                        selectionView.setSelection(title.length());
                    }
                    activity.refreshAttachmentRow();
                }
                // The warning depends only on the flag, whether or not anything was added.
                if (tooLarge.element) {
                    Context applicationContext = activity.getApplicationContext();
                    boolean english = TaskUtils.isEnglishLanguage(applicationContext);
                    // The text follows the app language.
                    Toast.makeText(activity.getApplicationContext(),
                            english ? "PDF over 8 MB: open Alenda app directly to upload up to 15 MB"
                            : "Tệp PDF > 8 MB: hãy đính kèm trực tiếp trong ứng dụng Alenda (hỗ trợ tới 15 MB)",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Parameter order differs from the other constructor: mode 0 casts target to ChannelReply,
     * holder to String, extra to byte[] and payload to Ref.ObjectRef.
     */
    public UriTaskRunnable(Object target, Serializable payload, Object holder, Serializable extra, int mode) {
        // Accepts any mode, including 1; the caller must order the arguments to match the casts of
        // the chosen branch.
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.holder = holder;
        this.extra = extra;
    }
}

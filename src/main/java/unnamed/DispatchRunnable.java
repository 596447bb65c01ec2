/*
 * Runs one of fifteen actions chosen by an integer kind, with two untyped arguments that each
 * branch casts to the types it expects. Kinds 0 to 13 have their own branches, and every other
 * value takes the default branch, including the 14 posted by kind 13. Some kinds chain into
 * others: kind 2 reads the device contacts on the running thread and posts kind 4 with the sorted
 * list, or kind 5 with the failure, to the activity's UI thread. Kind 13 reads an image file and
 * posts kind 14 with the built attachment. Other kinds forward values to a ChannelReply or drive
 * audio, camera, font, job-queue or widget state.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.provider.ContactsContract;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

import vn.obvovex.tickday.MainActivity;
import vn.obvovex.tickday.RearCameraCaptureActivity;
import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run and is fixed at construction; only 0 to 13 have dedicated cases,
     * and everything else runs the default photo-attachment branch.
     */
    public final int kind;
    /**
     * The meaning of both arguments depends on kind; each branch casts them, so a pairing that
     * does not match the kind fails with ClassCastException when run.
     */
    public final Object firstArg;
    public final Object secondArg;

    public @Override void run() {
        // Only kind 10 reads this; it reports RESULT_CANCELED to the activity unless its flag
        // raises it to RESULT_OK.
        int resultCode = Activity.RESULT_CANCELED;
        switch (kind) {
            // Kind 0 runs the result's beforeDelivery hook first, then stores the result on the
            // job, then runs onComplete, so onComplete finds job.result already set.
            case 0: {
                Job job = (Job) firstArg;
                JobResult jobResult = (JobResult) secondArg;
                job.getClass();
                jobResult.beforeDelivery.run();
                job.result = jobResult;
                job.onComplete.run();
                return;
            }
            case 1: {
                JobScheduler scheduler = (JobScheduler) secondArg;
                Job job = (Job) firstArg;
                // Kind 1 holds the scheduler's monitor for the whole update, so completedJobs,
                // pendingJobs and resultsByKey change together; a closed scheduler leaves
                // everything untouched.
                synchronized (scheduler) {
                    if (!scheduler.closed) {
                        // The copy is taken before the job is added, so it holds only the jobs
                        // completed earlier; after the finished job is delivered, each of those is
                        // delivered again, in HashSet iteration order, which is unspecified.
                        HashSet affectedJobs = new HashSet(scheduler.completedJobs);
                        scheduler.pendingJobs.remove(job);
                        scheduler.completedJobs.add(job);
                        JobResult jobResult = job.result;
                        TaskSource task = (jobResult != null) ? jobResult.source : null;
                        // Results whose queue is no longer active are dropped from the key map
                        if (task == null || !((JobQueue) task.queue).isActive()) {
                            // Removal happens only when the result exists and has a non-null key;
                            // a null task or an inactive queue alone removes nothing.
                            if ((job.result != null ? job.result.key() : null) != null) {
                                JobResult storedResult = job.result;
                                scheduler.resultsByKey.remove(storedResult != null ? storedResult.key() : null);
                            }
                        }
                        scheduler.deliver(job);
                        Iterator i = affectedJobs.iterator();
                        while (i.hasNext()) {
                            Job next = (Job) i.next();
                            scheduler.deliver(next);
                        }
                    }
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) firstArg;
                ChannelReply reply = (ChannelReply) secondArg;
                try {
                    // Kind 2 collects one ContactEntry per trimmed contact id across four queries:
                    // contacts, phone numbers, e-mail addresses, then organization and postal
                    // rows. Later passes only add to existing entries, except phones, which may
                    // create new ones.
                    LinkedHashMap contactsMap = new LinkedHashMap(4096);
                    ContentResolver resolver = activity.getContentResolver();
                    Cursor contacts = resolver.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        new String[]{"_id", "display_name"},
                        null, null, null
                    );
                    // query may return null; in that case this pass adds nothing and the next
                    // query still runs.
                    if (contacts != null) {
                        try {
                            int idIdx = contacts.getColumnIndex("_id");
                            int nameIdx = contacts.getColumnIndex("display_name");
                            while (contacts.moveToNext()) {
                                String safeId;
                                // Each column is read the same way: a missing column (index -1) or
                                // a null value gives an empty string, and any other value is
                                // trimmed.
                                if (idIdx >= 0) {
                                    String raw = contacts.getString(idIdx);
                                    safeId = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                    if (safeId == null) safeId = "";
                                } else {
                                    safeId = "";
                                }
                                String safeName;
                                if (nameIdx >= 0) {
                                    String raw = contacts.getString(nameIdx);
                                    safeName = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                    if (safeName == null) safeName = "";
                                } else {
                                    safeName = "";
                                }
                                // Rows lacking either id or name are dropped; a repeated id
                                // replaces the earlier entry.
                                if (safeId.length() > 0 && safeName.length() > 0) {
                                    contactsMap.put(safeId, new ContactEntry(safeId, safeName));
                                }
                            }
                        } catch (Throwable e) {
                            // closeFinally closes the cursor while keeping the original error, and
                            // the rethrow then reaches the outer handler; an Exception there posts
                            // kind 5, while an Error escapes run.
                            CloseableKt.closeFinally(contacts, e);
                            throw e;
                        }
                        contacts.close();
                    }
                    ContentResolver phoneResolver = activity.getContentResolver();
                    Cursor phones = phoneResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{"contact_id", "display_name", "data1"},
                        null, null, null
                    );
                    if (phones != null) {
                        try {
                            int contactIdIdx = phones.getColumnIndex("contact_id");
                            int nameIdx = phones.getColumnIndex("display_name");
                            int phoneIdx = phones.getColumnIndex("data1");
                            while (phones.moveToNext()) {
                                String cid;
                                if (contactIdIdx >= 0) {
                                    String raw = phones.getString(contactIdIdx);
                                    cid = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                    if (cid == null) cid = "";
                                } else {
                                    cid = "";
                                }
                                // Phone rows with no contact id are skipped, since the id is the
                                // map key.
                                if (cid.length() == 0) {
                                    continue;
                                }
                                String dispName;
                                if (nameIdx >= 0) {
                                    String raw = phones.getString(nameIdx);
                                    dispName = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                    if (dispName == null) dispName = "";
                                } else {
                                    dispName = "";
                                }
                                String phoneVal;
                                if (phoneIdx >= 0) {
                                    String raw = phones.getString(phoneIdx);
                                    phoneVal = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                    if (phoneVal == null) phoneVal = "";
                                } else {
                                    phoneVal = "";
                                }
                                // A phone row for an id absent from the first pass creates an
                                // entry named after display_name or, if that is empty, after the
                                // number itself; for example, id "7" with an empty name and number
                                // "0901" yields an entry named "0901" holding that number.
                                ContactEntry contact = (ContactEntry) contactsMap.get(cid);
                                if (contact == null) {
                                    contact = new ContactEntry(cid, dispName.length() > 0 ? dispName : phoneVal);
                                    contactsMap.put(cid, contact);
                                }
                                if (phoneVal.length() > 0) {
                                    contact.phones.add(phoneVal);
                                }
                            }
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(phones, e);
                            throw e;
                        }
                        phones.close();
                    }
                    // E-mail details are optional; any failure here is ignored
                    try {
                        ContentResolver emailResolver = activity.getContentResolver();
                        Cursor emails = emailResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            new String[]{"contact_id", "data1"},
                            null, null, null
                        );
                        if (emails != null) {
                            try {
                                int emailContactIdx = emails.getColumnIndex("contact_id");
                                int emailDataIdx = emails.getColumnIndex("data1");
                                while (emails.moveToNext()) {
                                    String emCid;
                                    if (emailContactIdx >= 0) {
                                        String raw = emails.getString(emailContactIdx);
                                        emCid = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                        if (emCid == null) emCid = "";
                                    } else {
                                        emCid = "";
                                    }
                                    String emAddr;
                                    if (emailDataIdx >= 0) {
                                        String raw = emails.getString(emailDataIdx);
                                        emAddr = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                        if (emAddr == null) emAddr = "";
                                    } else {
                                        emAddr = "";
                                    }
                                    // Unlike phone rows, an e-mail for an id not already in the
                                    // map is discarded, as is one whose entry has a null emails
                                    // list.
                                    if (emCid.length() <= 0 || emAddr.length() <= 0) continue;
                                    ContactEntry contact = (ContactEntry) contactsMap.get(emCid);
                                    if (contact != null && contact.emails != null) {
                                        contact.emails.add(emAddr);
                                    }
                                }
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(emails, e);
                                throw e;
                            }
                            emails.close();
                        }
                    } catch (Throwable ignored) {
                    }
                    // Organization and postal details are optional; any failure here is ignored
                    try {
                        ContentResolver orgResolver = activity.getContentResolver();
                        // The two bound selection arguments restrict this query to organization
                        // and structured postal rows; its failures, like those of the e-mail pass,
                        // are swallowed, so the contact list is still sent.
                        Cursor orgs = orgResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            new String[]{"contact_id", "mimetype", "data1", "data4"},
                            "mimetype IN (?, ?)",
                            new String[]{"vnd.android.cursor.item/organization",
                                "vnd.android.cursor.item/postal-address_v2"},
                            null
                        );
                        if (orgs != null) {
                            try {
                                int orgContactIdx = orgs.getColumnIndex("contact_id");
                                int mimeTypeIdx = orgs.getColumnIndex("mimetype");
                                int mainDataIdx = orgs.getColumnIndex("data1");
                                int data4Idx = orgs.getColumnIndex("data4");
                                while (orgs.moveToNext()) {
                                    String orgCid;
                                    if (orgContactIdx >= 0) {
                                        String raw = orgs.getString(orgContactIdx);
                                        orgCid = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                        if (orgCid == null) orgCid = "";
                                    } else {
                                        orgCid = "";
                                    }
                                    ContactEntry contact = (ContactEntry) contactsMap.get(orgCid);
                                    // Rows for ids not collected by the earlier passes are
                                    // ignored.
                                    if (contact == null) continue;

                                    String mime;
                                    if (mimeTypeIdx >= 0) {
                                        String raw = orgs.getString(mimeTypeIdx);
                                        // The mimetype is compared exactly, without trimming,
                                        // against the same two strings used in the selection.
                                        mime = (raw != null) ? raw : "";
                                    } else {
                                        mime = "";
                                    }

                                    boolean isCompany = mime.equals("vnd.android.cursor.item/organization");
                                    boolean isPostal = mime.equals("vnd.android.cursor.item/postal-address_v2");

                                    if (isCompany) {
                                        String compName;
                                        if (mainDataIdx >= 0) {
                                            String raw = orgs.getString(mainDataIdx);
                                            compName = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                            if (compName == null) compName = "";
                                        } else {
                                            compName = "";
                                        }
                                        String jobTitle;
                                        if (data4Idx >= 0) {
                                            String raw = orgs.getString(data4Idx);
                                            jobTitle = (raw != null) ? TextUtils.trim(raw).toString() : null;
                                            if (jobTitle == null) jobTitle = "";
                                        } else {
                                            jobTitle = "";
                                        }

                                        // Only the first non-empty company and job title found for
                                        // a contact are kept; later organization rows cannot
                                        // overwrite them.
                                        if (compName.length() > 0 && contact.company.length() == 0) {
                                            contact.company = compName;
                                        }
                                        if (jobTitle.length() > 0 && contact.jobTitle.length() == 0) {
                                            contact.jobTitle = jobTitle;
                                        }
                                        continue;
                                    }

                                    if (isPostal) {
                                        String addr;
                                        if (mainDataIdx >= 0) {
                                            String raw = orgs.getString(mainDataIdx);
                                            // Line breaks in the address become ", " before
                                            // trimming, so "Street 1\nCity" becomes "Street 1,
                                            // City".
                                            addr = (raw != null) ? TextUtils.trim(StringUtil.replaceAllOccurrences(raw, "\n", ", ")).toString() : null;
                                            if (addr == null) addr = "";
                                        } else {
                                            addr = "";
                                        }
                                        if (addr.length() > 0 && contact.address.length() == 0) {
                                            contact.address = addr;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(orgs, e);
                                throw e;
                            }
                            orgs.close();
                        }
                    } catch (Throwable ignored) {
                    }

                    // Entries are ordered with a collator for the vi-VN locale. The map values
                    // pass through ContactFieldMapper mode 0, then SortKeyMapper built on that
                    // collator, and are sorted with KeyComparator mode 2 through a
                    // ComparatorAdapter. They are then mapped by ContactFieldMapper mode 1 and
                    // collected into a list.
                    Collator collator = Collator.getInstance(new Locale("vi", "VN"));
                    Collection contactValues = contactsMap.values();
                    CollectionSequence mergedList = new CollectionSequence(contactValues, 0);
                    ContactFieldMapper filterFunc = new ContactFieldMapper(0);
                    SequenceStep filtered = new SequenceStep(mergedList, filterFunc, 0);
                    SortKeyMapper sortKeyFunc = new SortKeyMapper(collator, 1);
                    SequenceStep mapped = new SequenceStep(filtered, sortKeyFunc, 1);
                    KeyComparator keyComparator = new KeyComparator(2);
                    ComparatorAdapter comparator = new ComparatorAdapter(keyComparator);
                    SortedSequence sortedSeq = new SortedSequence(mapped, comparator);
                    ContactFieldMapper toMapFunc = new ContactFieldMapper(1);
                    SequenceStep toMaps = new SequenceStep(sortedSeq, toMapFunc, 1);
                    List finalList = CollectionUtil.toList(toMaps);

                    // The reply is invoked on the UI thread through kind 4, not on the thread that
                    // ran the queries.
                    DispatchRunnable uiThreadTask = new DispatchRunnable(4, reply, finalList);
                    activity.runOnUiThread(uiThreadTask);

                } catch (Exception ex) {
                    // Any Exception from the contact or phone passes, or from building the list,
                    // is sent back through kind 5 on the UI thread.
                    DispatchRunnable uiThreadTask = new DispatchRunnable(5, reply, ex);
                    activity.runOnUiThread(uiThreadTask);
                }
                return;
            }
            case 3: {
                ChannelReply reply = (ChannelReply) firstArg;
                String imagePath = (String) secondArg;
                // Kind 3 does nothing for a null reply; otherwise it answers with a map holding a
                // fixed name, the image path as dataUri, and null lat and lng.
                if (reply != null) {
                    Pair[] mapArgs = {
                        new Pair("name", "\u1ea2nh ch\u1ee5p th\u1ef1c \u0111\u1ecba"),
                        new Pair("dataUri", imagePath),
                        new Pair("lat", null),
                        new Pair("lng", null)
                    };
                    Map photoMap = MapBuilder.mapOf(mapArgs);
                    reply.success(photoMap);
                }
                return;
            }
            case 4: {
                ChannelReply reply = (ChannelReply) firstArg;
                List contactList = (List) secondArg;
                // Kind 4 wraps the list under the single key "contacts".
                Map singleton = Collections.singletonMap("contacts", contactList);
                singleton.getClass();
                reply.success(singleton);
                return;
            }
            case 5: {
                ChannelReply reply = (ChannelReply) firstArg;
                Exception exception = (Exception) secondArg;
                String errorMsg = exception.getMessage();
                // Kind 5 reports the failure through success, not an error call, as a map keyed
                // "error"; an exception with no message yields "read_contacts_failed".
                if (errorMsg == null) {
                    errorMsg = "read_contacts_failed";
                }
                Map errorMap = Collections.singletonMap("error", errorMsg);
                errorMap.getClass();
                reply.success(errorMap);
                return;
            }
            case 6: {
                // Kind 6 generates audio on the running thread and blocks it until the thread is
                // interrupted or ColorMath.equalsNullSafe no longer matches the activity's
                // ambientSoundMode to the mode this task started with.
                MainActivity activity = (MainActivity) firstArg;
                String soundMode = (String) secondArg;
                // Mono 16-bit PCM at 22050 Hz.
                int sampleRate = 22050;
                int encoding = AudioFormat.ENCODING_PCM_16BIT;
                int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                int minBuf = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
                // The buffer is at least 4096 bytes: a 3000-byte minimum becomes 4096, and a
                // negative error code from getMinBufferSize also becomes 4096.
                int finalBufSize = (minBuf < 4096) ? 4096 : minBuf;
                // In MODE_STREAM, samples are pushed by write in the loop below.
                AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, finalBufSize, AudioTrack.MODE_STREAM);
                try {
                    audioTrack.play();
                    // Each write carries 1024 samples, about 46 ms of sound at 22050 Hz, and the
                    // mode is rechecked only between blocks.
                    short[] pcm = new short[1024];
                    Random random = new Random();
                    double smoothedNoise = 0.0;
                    double oscPhase = 0.0;
                    // Streams low-pass filtered noise while the selected mode stays active
                    while (!Thread.currentThread().isInterrupted() && ColorMath.equalsNullSafe(activity.ambientSoundMode, soundMode)) {
                        for (int i = 0; i < 1024; i++) {
                            double randomNoise = (random.nextDouble() * 2.0) - 1.0;
                            // The filter weight sets how fast the noise changes: 0.06 for rain,
                            // 0.025 for waves and 0.09 for any other mode; smaller weights smooth
                            // more.
                            double alpha = soundMode.equals("rain") ? 0.06 : soundMode.equals("waves") ? 0.025 : 0.09;
                            // One-pole smoothing: starting from 0 with alpha 0.06 and a random
                            // value of 1.0, the result is 0.06 / 1.06, about 0.057, and each step
                            // keeps 1/(1+alpha) of the previous value.
                            smoothedNoise = (randomNoise * alpha + smoothedNoise) / (alpha + 1.0);
                            double envelope;
                            if (soundMode.equals("waves")) {
                                // The increment equals 1/22050, so oscPhase counts seconds of
                                // output, and the envelope swings between 0 and 0.28 once every
                                // 1/0.14 seconds, about 7.1 seconds; other modes use a fixed 0.25.
                                oscPhase += 4.5351473922902495e-05;
                                envelope = Math.sin(oscPhase * 2.0 * Math.PI * 0.14) * 0.14 + 0.14;
                            } else {
                                envelope = 0.25;
                            }
                            // For example, smoothed noise 0.05 and envelope 0.25 give 3.5 * 0.05 *
                            // 0.25 * 32767, about 1433.6, truncated to 1433; values beyond ±12000
                            // are clamped before narrowing to short.
                            int rawSample = (int) (3.5 * smoothedNoise * envelope * 32767.0);
                            int clampedSample = RangesKt.coerceIn(rawSample, -12000, 12000);
                            pcm[i] = (short) clampedSample;
                        }
                        // In stream mode this write can block until buffer space frees, which
                        // paces the loop to playback.
                        audioTrack.write(pcm, 0, 1024);
                    }
                } catch (Exception e) {
                } finally {
                    // Any exception ends playback silently; the track is stopped and released in
                    // every case, and failures while doing so are ignored.
                    try {
                        audioTrack.stop();
                        audioTrack.release();
                    } catch (Throwable t) {
                    }
                }
                return;
            }
            case 7: {
                ChannelReply reply = (ChannelReply) firstArg;
                Map stateMap = (Map) secondArg;
                // Kind 7 passes the map to the reply unchanged.
                reply.success(stateMap);
                return;
            }
            case 8: {
                ChannelReply reply = (ChannelReply) firstArg;
                File fileObj = (File) secondArg;
                // Kind 8 answers with the file's absolute path string.
                String path = fileObj.getAbsolutePath();
                reply.success(path);
                return;
            }
            case 9: {
                RearCameraCaptureActivity activity = (RearCameraCaptureActivity) firstArg;
                Matrix matrix = (Matrix) secondArg;
                TextureView textureView = activity.textureView;
                // Kind 9 applies the transform to the activity's textureView; a null view goes to
                // ColorMath.throwNotInitialized, and the throw after it runs only if that call
                // returns.
                if (textureView != null) {
                    textureView.setTransform(matrix);
                    return;
                } else {
                    ColorMath.throwNotInitialized("textureView");
                    throw null;
                }
            }
            case 10: {
                RearCameraCaptureActivity activity = (RearCameraCaptureActivity) firstArg;
                Ref.BooleanRef finished = (Ref.BooleanRef) secondArg;
                // Without the finished flag the result stays RESULT_CANCELED.
                if (finished.element) resultCode = Activity.RESULT_OK;
                activity.setResult(resultCode);
                // setResult comes before finish so the result is delivered to the calling
                // activity.
                activity.finish();
                return;
            }
            case 11: {
                FontCallback fontCallback = (FontCallback) firstArg;
                Typeface typeface = (Typeface) secondArg;
                // Kind 11 hands the loaded Typeface to the callback on the running thread.
                fontCallback.onTypeface(typeface);
                return;
            }
            case 12: {
                Runnable task = (Runnable) firstArg;
                JobQueue taskQueue = (JobQueue) secondArg;
                try {
                    task.run();
                } finally {
                    // Even when the task throws, the finally block decrements
                    // TaskExecutor.runningCount and asks scheduleNext to advance the queue, all
                    // under TaskExecutor.lock, so a failing task still releases its count.
                    synchronized (TaskExecutor.lock) {
                        TaskExecutor.runningCount--;
                        TaskExecutor.scheduleNext(taskQueue);
                    }
                }
                return;
            }
            case 13: {
                WidgetQuickAddActivity activity = (WidgetQuickAddActivity) firstArg;
                File imgFile = (File) secondArg;
                byte[] bytes = null;
                Object readResultObj = null;
                try {
                    // Kind 13 turns a read failure into a Failure value instead of throwing, so a
                    // missing or unreadable file leaves bytes null.
                    readResultObj = FilesKt.readBytes(imgFile);
                } catch (Throwable throwable) {
                    readResultObj = new Failure(throwable);
                }
                if (!(readResultObj instanceof Failure)) {
                    bytes = (byte[]) readResultObj;
                }
                try {
                    // The file is deleted whether or not reading succeeded; a failing delete is
                    // ignored.
                    imgFile.delete();
                } catch (Throwable throwable) {
                }
                PhotoAttachment attachment = null;
                // An empty or unread file skips building; a throwing buildPhotoAttachment also
                // leaves the attachment null.
                if (bytes != null && bytes.length != 0) {
                    Object attachmentResultObj = null;
                    try {
                        attachmentResultObj = WidgetQuickAddActivity.buildPhotoAttachment(bytes);
                    } catch (Throwable t) {
                        attachmentResultObj = new Failure(t);
                    }
                    if (!(attachmentResultObj instanceof Failure)) {
                        attachment = (PhotoAttachment) attachmentResultObj;
                    }
                }
                // The possibly null attachment goes to the UI thread as kind 14, which the default
                // branch handles.
                DispatchRunnable sceneRunnable = new DispatchRunnable(14, attachment, activity);
                activity.runOnUiThread(sceneRunnable);
                return;
            }
            default: {
                PhotoAttachment payload = (PhotoAttachment) firstArg;
                WidgetQuickAddActivity activity = (WidgetQuickAddActivity) secondArg;
                // The default branch adds a non-null attachment and refreshes the row; a null one
                // still gets the keyboard and focus handling below.
                if (payload != null) {
                    activity.photos.add(payload);
                    activity.refreshAttachmentRow();
                }
                // Asks for the soft keyboard to be shown and for the window to resize around it.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                View input = activity.inputEdt;
                if (input != null) {
                    input.requestFocus();
                    // The field is read again before scheduling; QuickAddTask mode 1 runs on the
                    // input view 120 ms after focus is requested.
                    View inputAgain = activity.inputEdt;
                    if (inputAgain != null) {
                        inputAgain.postDelayed(new QuickAddTask(activity, 1), 120L);
                        return;
                    } else {
                        ColorMath.throwNotInitialized("inputEdt");
                        throw null;
                    }
                }
                // A null inputEdt at the first read goes to ColorMath.throwNotInitialized.
                ColorMath.throwNotInitialized("inputEdt");
                throw null;
            }
        }
    }

    /**
     * General constructor; the caller must pair kind with argument types that match that kind's
     * casts in run.
     */
    public DispatchRunnable(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Builds kind 1 with the job as firstArg and the scheduler as secondArg, matching the casts in
     * case 1.
     */
    public DispatchRunnable(JobScheduler scheduler, Job job) {
        this.kind = 1;
        this.secondArg = scheduler;
        this.firstArg = job;
    }
}

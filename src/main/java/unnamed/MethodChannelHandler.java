/*
 * Routes named method calls from a ChannelBinding to Android actions on the host activity,
 * including file export, contact editing, pickers, permissions, widget preferences and opening
 * URLs. Quick calls answer the reply at once. Long work runs on new threads that receive the
 * reply. Picker, camera, location and contact flows park the reply in an activity field, to be
 * answered after an activity or permission result. Any reply already parked there is first
 * answered with null. The same class also relays key-event replies, in a role where host is
 * another handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.obvovex.tickday.MainActivity;

public final class MethodChannelHandler implements MessageReply, EncodeWriter {

    /**
     * Its type depends on the role: write casts it to MainActivity, and onKeyEventReply casts it
     * to MethodChannelHandler.
     */
    public final Object host;

    public MethodChannelHandler(Object host) {
        this.host = host;
    }

    @Override
    public void write(ChannelBinding binding, ChannelReply reply) {
        MainActivity activity = (MainActivity)host;
        String method = binding.method;

        // Only the saveImageToGallery case assigns this.
        String imageMimeType = null;
        // Each case label is the hashCode of the name compared on its first line; the equals check
        // guards against another name with the same hash, and a mismatch breaks out to
        // notImplemented.
        switch(method.hashCode())
        {
        default:
            break;

        case -1549326163: 
            if(!method.equals("saveExportFile"))
                break;
            // Present arguments are trimmed; a missing name falls back to a default zip file name
            // and a missing type to a generic binary MIME type.
            String savedFileName = (String)binding.argument("fileName");
            String fileName;
            if(savedFileName != null)
            {
                fileName = TextUtils.trim(savedFileName).toString();
                if(fileName == null)
                    fileName = "Alenda_Export.zip";
            } else
            {
                fileName = "Alenda_Export.zip";
            }
            String exportMimeType = (String)binding.argument("mimeType");
            String mimeType;
            if(exportMimeType != null)
            {
                String processedMime = TextUtils.trim(exportMimeType).toString();
                if(processedMime == null)
                    processedMime = "application/octet-stream";
                mimeType = processedMime;
            } else
            {
                mimeType = "application/octet-stream";
            }
            byte exportBytes[] = (byte[])binding.argument("bytes");
            // An absent or empty byte array, for example one of length 0, is answered with null
            // and no thread starts.
            if(exportBytes == null || exportBytes.length == 0)
            {
                reply.success(null);
                return;
            }
            // The write runs off the calling thread; the task receives the reply, so this case
            // returns without answering it.
            Thread exportThread = new Thread(new ExportFileTask(fileName, activity, exportBytes, mimeType, reply));
            exportThread.start();
            return;

        case -1426189254: 
            if(!method.equals("recognizeImageText"))
                break;
            String imageDataUri = (String)binding.argument("dataUri");
            // Unlike the other string arguments, a missing dataUri stays null and is passed on as
            // is.
            if(imageDataUri != null)
                imageDataUri = TextUtils.trim(imageDataUri).toString();
            // Recognition runs on its own thread, which receives the reply.
            Thread ocrThread = new Thread(new BackgroundTask2(activity, imageDataUri, reply, 3));
            ocrThread.start();
            return;

        case -1385211932: 
            if(!method.equals("insertOrEditDeviceContact"))
                break;
            // Each contact field is trimmed when present and set to an empty string when missing,
            // so putContactExtras never receives null.
            String name = (String)binding.argument("name");
            if(name != null)
                name = TextUtils.trim(name).toString();
            if(name == null)
                name = "";
            String phone = (String)binding.argument("phone");
            if(phone != null)
                phone = TextUtils.trim(phone).toString();
            if(phone == null)
                phone = "";
            String email = (String)binding.argument("email");
            if(email != null)
                email = TextUtils.trim(email).toString();
            if(email == null)
                email = "";
            String company = (String)binding.argument("company");
            if(company != null)
                company = TextUtils.trim(company).toString();
            if(company == null)
                company = "";
            String jobTitle = (String)binding.argument("jobTitle");
            if(jobTitle != null)
                jobTitle = TextUtils.trim(jobTitle).toString();
            if(jobTitle == null)
                jobTitle = "";
            String address = (String)binding.argument("address");
            if(address != null)
                address = TextUtils.trim(address).toString();
            if(address == null)
                address = "";
            String noteContent = (String)binding.argument("notes");
            if(noteContent != null)
                noteContent = TextUtils.trim(noteContent).toString();
            if(noteContent == null)
                noteContent = "";
            Boolean editOrInsertFlag = (Boolean)binding.argument("editOrInsert");
            boolean shouldEditOrInsert;
            // A missing editOrInsert counts as false, which selects the plain insert.
            if(editOrInsertFlag != null)
                shouldEditOrInsert = editOrInsertFlag.booleanValue();
            else
                shouldEditOrInsert = false;
            Object result;
            try
            {
                if(shouldEditOrInsert)
                {
                    // Edit-or-insert targets a single contact item, while the insert branch
                    // targets the raw contact directory.
                    Intent editIntent = new Intent("android.intent.action.INSERT_OR_EDIT");
                    editIntent.setType("vnd.android.cursor.item/contact");
                    MainActivity.putContactExtras(name, phone, email, company, jobTitle, address, noteContent, editIntent);
                    activity.startActivity(editIntent);
                } else
                {
                    Intent insertIntent = new Intent("android.intent.action.INSERT");
                    insertIntent.setType("vnd.android.cursor.dir/raw_contact");
                    MainActivity.putContactExtras(name, phone, email, company, jobTitle, address, noteContent, insertIntent);
                    activity.startActivity(insertIntent);
                }
                result = Boolean.valueOf(true);
            }
            catch(Throwable t)
            {
                // Any throwable from building or starting the intent is captured as a Failure
                // instead of propagating.
                result = new Failure(t);
            }
            // When exceptionOrNull finds no exception, the reply gets the true result directly.
            if(ResultUtils.exceptionOrNull(result) != null)
            {
                // Fall back to a plain insert when the first attempt failed
                Object fallbackResult;
                try
                {
                    Intent fallbackIntent = new Intent("android.intent.action.INSERT");
                    fallbackIntent.setType("vnd.android.cursor.dir/raw_contact");
                    MainActivity.putContactExtras(name, phone, email, company, jobTitle, address, noteContent, fallbackIntent);
                    activity.startActivity(fallbackIntent);
                    fallbackResult = Boolean.valueOf(true);
                }
                catch(Throwable t)
                {
                    fallbackResult = new Failure(t);
                }
                // A failed fallback is reported as false rather than as a Failure.
                if(fallbackResult instanceof Failure)
                    fallbackResult = Boolean.valueOf(false);
                result = fallbackResult;
            }
            reply.success(result);
            return;

        case -1130999079: 
            if(!method.equals("setAmbientSound"))
                break;
            String soundMode = (String)binding.argument("mode");
            // A missing mode is treated as off.
            if(soundMode == null)
                soundMode = "off";
            activity.ambientSoundMode = soundMode;
            // Any running worker is interrupted and dropped before a new one starts, so at most
            // one worker stays referenced; switching from one mode to another stops the old thread
            // first.
            Thread currentWorker = activity.worker;
            if(currentWorker != null)
                currentWorker.interrupt();
            activity.worker = null;
            // Off or an empty mode only stops sound; any other mode starts a daemon thread and
            // stores it so the next call can interrupt it.
            if(!soundMode.equals("off") && soundMode.length() != 0)
            {
                Thread workerThread = new Thread(new DispatchRunnable(6, activity, soundMode));
                workerThread.setDaemon(true);
                workerThread.start();
                activity.worker = workerThread;
            }
            // The reply is answered at once, before the worker has done anything.
            reply.success(Boolean.TRUE);
            return;

        case -1126784708: 
            if(!method.equals("getCurrentGpsLocation"))
                break;
            // A reply still waiting from an earlier request is answered with null before being
            // replaced, so that caller is not left waiting.
            ChannelReply existingCallback = activity.locationCallback;
            if(existingCallback != null)
                existingCallback.success(null);
            activity.locationCallback = reply;
            boolean hasFineLocation = activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            boolean hasCoarseLocation = activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            // Either fine or coarse permission is enough to request a location; otherwise both are
            // requested with code 906, and the reply stays in locationCallback to be answered
            // later.
            if(hasFineLocation || hasCoarseLocation)
            {
                activity.requestLocation();
                return;
            } else
            {
                activity.requestPermissions(new String[] {
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
                }, 906);
                return;
            }

        case -915916937: 
            if(!method.equals("setLunarMode"))
                break;
            String lunarMode = (String)binding.argument("mode");
            if(lunarMode == null)
                lunarMode = "milestonesOnly";
            // apply() writes the preference asynchronously; the widget thread starts right after,
            // and the reply does not wait for it.
            activity.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit().putString("lunar_mode", lunarMode).apply();
            Context appContext = activity.getApplicationContext();
            Thread widgetUpdateThread = new Thread(new BackgroundTask(activity, appContext, 1));
            widgetUpdateThread.start();
            reply.success(Boolean.TRUE);
            return;

        case -570428441: 
            if(!method.equals("pickJsonBackupFile"))
                break;
            // This follows the same pending-reply pattern as the location request: an older backup
            // reply is answered with null, and this reply takes its place.
            ChannelReply backupCb = activity.backupFileCallback;
            if(backupCb != null)
                backupCb.success(null);
            activity.backupFileCallback = reply;
            Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
            pickIntent.setType("*/*");
            pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[] {
                "application/json", "text/plain", "application/octet-stream"
            });
            pickIntent.addCategory("android.intent.category.OPENABLE");
            try
            {
                // The pick comes back under request code 911, and the reply waits in
                // backupFileCallback until then.
                activity.startActivityForResult(Intent.createChooser(pickIntent, "Chọn tệp Sao lưu Alenda (.json)"), 911);
                return;
            }
            catch(Exception e)
            {
                // If the chooser cannot start, the stored reply is cleared and answered with null,
                // so no later result can answer it again.
                activity.backupFileCallback = null;
                reply.success(null);
                return;
            }

        case -556363076: 
            if(method.equals("hasContactsPermission"))
            {
                // Answered synchronously with the grant state boxed as a Boolean.
                reply.success(activity.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED);
                return;
            }
            break;

        case -278718636: 
            if(!method.equals("refreshWidgets"))
                break;
            Context widgetContext = activity.getApplicationContext();
            // Only the application context is passed here, while the preference cases also pass
            // the activity.
            Thread signalThread = new Thread(new BackgroundTask(widgetContext, 0));
            signalThread.start();
            reply.success(Boolean.TRUE);
            return;

        case 399618632: 
            if(!method.equals("pickImageDataUri"))
                break;
            // pickCallback is shared by pickImageDataUri, pickImageWithMeta and
            // captureCameraImage, so starting one answers any pending other with null.
            ChannelReply imageCb = activity.pickCallback;
            if(imageCb != null)
                imageCb.success(null);
            activity.pickCallback = reply;
            // This case clears pickWithMeta; the meta and camera cases set it.
            activity.pickWithMeta = false;
            activity.launchImagePicker();
            return;

        case 531320390: 
            if(!method.equals("startSpeechInput"))
                break;
            ChannelReply speechCb = activity.speechCallback;
            if(speechCb != null)
                speechCb.success(null);
            activity.speechCallback = reply;
            // The language check chooses the extra values, and request code 902 carries the
            // recognition result back.
            boolean isEnglish = TaskUtils.isEnglishLanguage(activity.getApplicationContext());
            Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            speechIntent.putExtra("android.speech.extra.LANGUAGE", isEnglish ? "" : "");
            speechIntent.putExtra("android.speech.extra.PROMPT", isEnglish ? "Speak your task or note..." : "");
            try
            {
                activity.startActivityForResult(speechIntent, 902);
                return;
            }
            catch(Exception e)
            {
                // A launch failure clears the pending reply and answers it with null.
                activity.speechCallback = null;
                reply.success(null);
                return;
            }

        case 586040456: 
            if(!method.equals("openDocumentAttachment"))
                break;
            String docDataUri = (String)binding.argument("dataUri");
            if(docDataUri != null)
            {
                docDataUri = TextUtils.trim(docDataUri).toString();
                if(docDataUri == null)
                    docDataUri = "";
            } else
            {
                docDataUri = "";
            }
            String docFileName = (String)binding.argument("fileName");
            if(docFileName != null)
            {
                docFileName = TextUtils.trim(docFileName).toString();
                if(docFileName == null)
                    docFileName = "";
            } else
            {
                docFileName = "";
            }
            String docMimeType = (String)binding.argument("mimeType");
            String mimeStr;
            if(docMimeType != null)
            {
                String trimmed = TextUtils.trim(docMimeType).toString();
                if(trimmed == null)
                    trimmed = "";
                mimeStr = trimmed;
            } else
            {
                mimeStr = "";
            }
            // An empty dataUri fails at once with false.
            if(docDataUri.length() == 0)
            {
                reply.success(Boolean.FALSE);
                return;
            }
            // http and https addresses open in a viewer in a new task and are answered right away;
            // only other data URIs reach the thread below, the only path that uses the file name
            // and MIME type.
            if(docDataUri.startsWith("http://") || docDataUri.startsWith("https://"))
            {
                try
                {
                    Intent urlIntent = new Intent("android.intent.action.VIEW", Uri.parse(docDataUri));
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(urlIntent);
                    reply.success(Boolean.TRUE);
                    return;
                }
                catch(Exception e)
                {
                    reply.success(Boolean.FALSE);
                    return;
                }
            }
            // The non-web path runs on a new thread that receives the reply; it uses the same task
            // type as the gallery save, with a different final argument.
            Thread openFileThread = new Thread(new ImageSaveTask(docFileName, mimeStr, docDataUri, activity, reply, 0));
            openFileThread.start();
            return;

        case 1017281239: 
        {
            if(!method.equals("setAppLanguage"))
                break;
            String appLang = (String)binding.argument("lang");
            // A missing lang is stored as auto.
            if(appLang == null)
                appLang = "auto";
            activity.getSharedPreferences("tickday_widget_prefs", Context.MODE_PRIVATE).edit().putString("app_language", appLang).apply();
            Context langContext = activity.getApplicationContext();
            Thread langThread = new Thread(new BackgroundTask(activity, langContext, 2));
            langThread.start();
            reply.success(Boolean.TRUE);
            return;
        }

        case 1068210117: 
            if(!method.equals("pickImageWithMeta"))
                break;
            ChannelReply metaCb = activity.pickCallback;
            if(metaCb != null)
                metaCb.success(null);
            activity.pickCallback = reply;
            activity.pickWithMeta = true;
            activity.launchImagePicker();
            return;

        case 1151267301: 
        {
            if(!method.equals("consumeLaunchAction"))
                break;
            // The three pending launch values are sent, possibly null, and then cleared after
            // reading, so a later call does not see them again.
            Map map = MapBuilder.mapOf(new Pair[] {
                new Pair("dateIso", activity.pendingDateIso), new Pair("taskId", activity.pendingTaskId), new Pair("widgetAction", activity.pendingWidgetAction)
            });
            activity.pendingDateIso = null;
            activity.pendingTaskId = null;
            activity.pendingWidgetAction = null;
            reply.success(map);
            return;
        }

        case 1179508728: 
            if(!method.equals("pickDocumentFile"))
                break;
            // This follows the same pending-reply pattern as the backup picker, but accepts any
            // type and uses request code 908.
            ChannelReply docCb = activity.documentCallback;
            if(docCb != null)
                docCb.success(null);
            activity.documentCallback = reply;
            Intent docIntent = new Intent("android.intent.action.GET_CONTENT");
            docIntent.setType("*/*");
            docIntent.addCategory("android.intent.category.OPENABLE");
            try
            {
                activity.startActivityForResult(Intent.createChooser(docIntent, "Chọn ảnh hoặc file giấy tờ"), 908);
                return;
            }
            catch(Exception e)
            {
                activity.documentCallback = null;
                reply.success(null);
                return;
            }

        case 1306583290: 
            if(!method.equals("openExternalUrl"))
                break;
            String externalUrl = (String)binding.argument("url");
            if(externalUrl != null)
            {
                String trimmedUrl = TextUtils.trim(externalUrl).toString();
                // The trimmed form replaces the URL only when it is non-null.
                if(trimmedUrl != null)
                    externalUrl = trimmedUrl;
            }
            // A missing or empty URL is answered with false without launching anything.
            if(externalUrl == null || externalUrl.length() == 0)
            {
                reply.success(Boolean.FALSE);
                return;
            }
            try
            {
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(externalUrl));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(browserIntent);
                reply.success(Boolean.TRUE);
                return;
            }
            catch(Exception e)
            {
                // Any launch error, such as no activity able to handle the URL, is reported as
                // false.
                reply.success(Boolean.FALSE);
            }
            return;

        case 1388174864: 
            if(!method.equals("captureCameraImage"))
                break;
            ChannelReply cameraCb = activity.pickCallback;
            if(cameraCb != null)
                cameraCb.success(null);
            activity.pickCallback = reply;
            activity.pickWithMeta = true;
            // cardMode defaults to true when absent.
            Boolean cardModeArg = (Boolean)binding.argument("cardMode");
            activity.cardScanMode = cardModeArg != null ? cardModeArg.booleanValue() : true;
            // Without camera permission, code 909 requests it and the reply waits in pickCallback;
            // with permission, the camera starts now.
            if(activity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
            {
                activity.requestPermissions(new String[] {
                    "android.permission.CAMERA"
                }, 909);
                return;
            } else
            {
                activity.launchCamera();
                return;
            }

        case 2091142169: 
            if(!method.equals("saveImageToGallery"))
                break;
            String galleryDataUri = (String)binding.argument("dataUri");
            if(galleryDataUri != null)
            {
                galleryDataUri = TextUtils.trim(galleryDataUri).toString();
                if(galleryDataUri == null)
                    galleryDataUri = "";
            } else
            {
                galleryDataUri = "";
            }
            String galleryFileName = (String)binding.argument("fileName");
            if(galleryFileName != null)
            {
                galleryFileName = TextUtils.trim(galleryFileName).toString();
                if(galleryFileName == null)
                    galleryFileName = "Alenda_Image";
            } else
            {
                galleryFileName = "Alenda_Image";
            }
            String galleryMimeType = (String)binding.argument("mimeType");
            if(galleryMimeType != null)
            {
                String trimmedMime = TextUtils.trim(galleryMimeType).toString();
                if(trimmedMime == null)
                    trimmedMime = "";
                imageMimeType = trimmedMime;
            } else
            {
                imageMimeType = "";
            }
            // An empty dataUri is answered with null, whereas openDocumentAttachment answers false
            // in the same situation.
            if(galleryDataUri.length() == 0)
            {
                reply.success(null);
                return;
            }
            Thread saveThread = new Thread(new ImageSaveTask(galleryFileName, imageMimeType, galleryDataUri, activity, reply, 1));
            saveThread.start();
            return;

        case 2108609535: 
            if(!method.equals("readDeviceContacts"))
                break;
            // The reply is stored first, so the result for permission request 910 can find it.
            ChannelReply contactCb = activity.contactCallback;
            if(contactCb != null)
                contactCb.success(null);
            activity.contactCallback = reply;
            if(activity.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED)
            {
                activity.requestPermissions(new String[] {
                    "android.permission.READ_CONTACTS"
                }, 910);
                return;
            }
            // When permission is already granted, the reply is taken back out and the field
            // cleared, so only the read thread answers it.
            ChannelReply pendingCb = activity.contactCallback;
            activity.contactCallback = null;
            if(pendingCb == null)
                return;
            Thread contactReadThread = new Thread(new DispatchRunnable(2, activity, pendingCb));
            contactReadThread.start();
            return;
        }
        // Reached when no case label matches the hash, or when a case's equals check fails.
        reply.notImplemented();
    }

    @Override
    public void onKeyEventReply(Object event) {
        // In this role host is another MethodChannelHandler, whose own host is the
        // KeyEventCallback that is told the outcome.
        MethodChannelHandler owner = (MethodChannelHandler)host;
        // A null event, or JSON without a readable handled flag, counts as not handled, and
        // onHandled is still called, with false.
        boolean handled = false;
        if(event != null)
        {
            try
            {
                handled = ((JSONObject)event).getBoolean("handled");
            }
            catch(JSONException e)
            {
                Log.e("KeyEventChannel", (new StringBuilder()).append("Unable to unpack JSON message: ").append(e).toString());
            }
        }
        ((KeyEventCallback)owner.host).onHandled(handled);
    }
}

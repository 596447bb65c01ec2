/*
 * Drives MainActivity under Robolectric from a script of text commands, so the app's
 * method-channel handlers can run without a Dart runtime. main runs this class through JUnit and
 * passes the script source in a system property; the run test reads the script and hands each line
 * to a DartSide. DartSide creates the activity on the first command that needs it and encodes each
 * call with the standard method codec. It then idles the main looper in small steps, collecting
 * replies, calls the app makes toward Dart, started activities and permission requests. The
 * answering commands feed results back to the activity the way Android delivers them.
 */
package vn.obvovex.tickday;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ChannelBinding;
import unnamed.DartExecutor;
import unnamed.StandardMethodCodec;

/**
 * The start command: runs MainActivity under Robolectric through the real manifest, and plays the
 * Dart side of its method channel. Each input line (from the file given as the first argument, or
 * standard input) is one of:
 *
 * <pre>
 *   METHOD [JSON arguments]        a call over the channel ({"$base64": "..."} is a byte array)
 *   !launch {"extra_date_iso": ..} extras of the launch intent (before the first call)
 *   !intent {"extra_task_id": ..}  a new intent for the running activity (widget, notification)
 *   !result CODE [JSON]            answers the oldest activity started for a result: CODE -1 is OK,
 *                                  0 cancel; JSON {"data": uri, "extras": {..}, "output": file}
 *                                  ("output" is copied to where a camera writes its photo)
 *   !grant PERMISSION...           grants permissions (before the first call: granted
 *                                  earlier), and answers a pending request
 *   !deny                          denies the pending permission request
 *   !location LAT LNG [ACCURACY]   the device's location provider reports a fix
 *   !wait MS                       lets MS milliseconds pass
 * </pre>
 *
 * It prints each call sent (->), each reply (<-), each call the app sends to Dart (<= dart), and
 * each activity or permission request the app starts (..).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Every scripted call is sent on this channel name.
     */
    static final String CHANNEL = "vn.obvovex.tickday/app";

    public static void main(String[] args) {
        // "-" tells run to read standard input. run does nothing when the property is unset, so an
        // ordinary test run of this class is a no-op.
        System.setProperty("tickday.calls", args.length > 0 ? args[0] : "-");
        org.junit.runner.Result result = new JUnitCore().run(AppStart.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the single test passed, so callers of the command can
        // check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String source = System.getProperty("tickday.calls");
        if (source == null) {
            return;
        }
        // A script file is read with the platform's default charset, while standard input is read
        // as UTF-8.
        BufferedReader reader = "-".equals(source)
                ? new BufferedReader(new InputStreamReader(System.in, "UTF-8"))
                : new BufferedReader(new FileReader(source));
        new DartSide(System.out).run(reader);
    }

    /** The Dart side of the stand-in, driving one MainActivity. */
    public static final class DartSide {
        final PrintStream out;
        final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        /**
         * Lines produced in reply and Dart-call callbacks wait here until collect prints them. The
         * concurrent queue can be filled from any thread while output happens in one place.
         */
        final ConcurrentLinkedQueue<String> printed = new ConcurrentLinkedQueue<>();
        /**
         * Activities started for a result, oldest first; each !result answers and removes the
         * head.
         */
        final ArrayDeque<ShadowActivity.IntentForResult> pendingResults = new ArrayDeque<>();
        /** Every activity the app started, in order (permission dialogs aside). */
        public final List<Intent> started = new ArrayList<>();
        /**
         * Ids of calls still waiting for a reply. Reply callbacks remove ids while holding this
         * list's lock, and pump checks it under the same lock.
         */
        final List<Integer> unanswered = new ArrayList<>();
        /** Each answered call's reply: its value, an ErrorEnvelope, or NOT_IMPLEMENTED. */
        public final Map<Integer, Object> replies = new java.util.concurrent.ConcurrentHashMap<>();
        /** The calls the app sent to the Dart side. */
        public final List<ChannelBinding> dartCalls = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Stored as the reply when the app answers with a null reply buffer, which call treats as
         * an unhandled method.
         */
        public static final Object NOT_IMPLEMENTED = "notImplemented";
        /**
         * Starts of the permission dialog are left out of both started lists because permission
         * requests are tracked separately.
         */
        static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";
        /**
         * Extras from !launch accumulate here; start builds the activity from this intent only
         * once.
         */
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        ActivityController<MainActivity> controller;
        MainActivity activity;
        /**
         * The last request already reported, so collect does not report the same request twice.
         */
        ShadowActivity.PermissionsRequest lastPermissionRequest;
        /**
         * The request awaiting !grant or !deny; while it is set, later requests are reported as
         * refused.
         */
        ShadowActivity.PermissionsRequest pendingPermissionRequest;
        /**
         * Call ids start at 1 and increase by one for every call sent.
         */
        int nextId = 1;
        /**
         * Set by collect when the app starts an activity for a result or asks for permissions,
         * which ends pump early so the script can answer.
         */
        boolean newInteraction;

        public DartSide(PrintStream out) {
            this.out = out;
        }

        public void run(BufferedReader reader) throws Exception {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped.
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                handle(line);
            }
            // After the last line, allows up to 15 more seconds for outstanding replies; any id
            // still missing is then reported as having no reply.
            pump(15000);
            for (int id : unanswered) {
                out.println("<- #" + id + " (no reply)");
            }
            out.flush();
        }

        public void handle(String line) throws Exception {
            // The first word selects the command; rest is everything after it, trimmed, or empty.
            String word = line.split("\\s+", 2)[0];
            String rest = line.length() > word.length() ? line.substring(word.length()).trim() : "";
            if (word.equals("!launch")) {
                // Only merges extras and does not start the app, so several !launch lines can
                // build up the launch intent together.
                launchIntent.putExtras(toIntentExtras(new JSONObject(rest)));
                return;
            }
            // A !grant before the activity exists grants the permissions directly, with no request
            // to answer.
            if (word.equals("!grant") && controller == null) {
                // Granted before the app starts, as if the user had granted it earlier.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(rest.split("\\s+"));
                return;
            }
            // Every other command needs the activity, so it is created here on first use.
            start();
            switch (word) {
                case "!intent": {
                    // Delivered through the controller as a new intent to the running activity,
                    // not as a fresh launch.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtras(toIntentExtras(new JSONObject(rest)));
                    controller.newIntent(intent);
                    break;
                }
                case "!result":
                    answerResult(rest);
                    break;
                case "!grant":
                    grant(rest.split("\\s+"));
                    break;
                case "!deny":
                    answerPermissions(false);
                    break;
                case "!location": {
                    String[] parts = rest.split("\\s+");
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(parts[0]));
                    location.setLongitude(Double.parseDouble(parts[1]));
                    // Accuracy defaults to 10 metres when the third value is missing.
                    location.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2]) : 10f);
                    location.setTime(System.currentTimeMillis());
                    org.robolectric.shadows.ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService("location"));
                    // Sets the last known location and also pushes the fix to active listeners, so
                    // both one-shot reads and location updates see it.
                    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
                    locations.simulateLocation(location);
                    break;
                }
                case "!wait":
                    // !wait runs the looper for the whole time and skips the shared pump below.
                    pumpFor(Long.parseLong(rest));
                    return;
                default:
                    if (word.startsWith("!")) {
                        throw new IllegalArgumentException("Unknown command: " + word);
                    }
                    // Any word not starting with ! is a method name, and its optional JSON
                    // arguments are converted to codec values. call pumps on its own, so this
                    // returns straight away.
                    call(word, rest.length() == 0 ? null : toJava(new org.json.JSONTokener(rest).nextValue()));
                    return;
            }
            // The remaining commands wait up to 15 seconds for outstanding replies or a new
            // interaction.
            pump(15000);
        }

        /** Creates, starts and resumes MainActivity with the launch intent, once. */
        public void start() {
            if (controller != null) {
                return;
            }
            // FileProvider keeps its roots in a static cache; Robolectric gives each test run new
            // app folders in the same class loader, so roots from an earlier run are dropped.
            ((Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
            launchIntent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            controller = Robolectric.buildActivity(MainActivity.class, launchIntent);
            // setup() takes the activity through its start-up lifecycle in one step.
            activity = controller.setup().get();
            DartExecutor messenger = activity.getFlutterEngine().executor;
            // Calls the app sends toward Dart land in this handler. Each is decoded, recorded and
            // queued for printing, and any reply callback gets an encoded null as a successful
            // result.
            messenger.dart = (channel, message, reply) -> {
                ChannelBinding call = codec.decodeRequest(message);
                dartCalls.add(call);
                printed.add("<= dart " + channel + " " + call.method + " " + toJson(call.arguments));
                if (reply != null) {
                    reply.reply(codec.encode(null));
                }
            };
            // Prints anything the app did during start-up, such as an early permission request.
            collect();
        }

        /** Sends one call and waits as the start command does; returns its id. */
        public int call(String method, Object arguments) {
            start();
            // The id joins unanswered before the message is sent, so a reply delivered during
            // handleMessageFromDart still finds it to remove.
            int id = nextId++;
            out.println("-> #" + id + " " + method + (arguments == null ? "" : " " + toJson(arguments)));
            unanswered.add(id);
            ByteBuffer message = codec.encodeRequest(new ChannelBinding(method, arguments));
            activity.getFlutterEngine().executor.handleMessageFromDart(CHANNEL, message, reply -> {
                String text;
                Object value;
                // A null reply buffer means the app had no handler for the method.
                if (reply == null) {
                    text = "notImplemented";
                    value = NOT_IMPLEMENTED;
                } else {
                    try {
                        value = codec.decode(reply);
                        text = "success " + toJson(value);
                    } catch (StandardMethodCodec.ErrorEnvelope e) {
                        value = e;
                        text = "error " + e.code + " " + e.getMessage() + " " + toJson(e.details);
                    }
                }
                // ConcurrentHashMap rejects null values, so a null result is stored as
                // JSONObject.NULL; reply therefore returns null only while a call is unanswered.
                replies.put(id, value == null ? JSONObject.NULL : value);
                // Queued rather than printed, so it comes out in the order collect drains the
                // queue on the test thread.
                printed.add("<- #" + id + " " + text);
                synchronized (unanswered) {
                    unanswered.remove((Integer) id);
                }
            });
            // Waits until every call so far is answered, a new interaction appears, or 15 seconds
            // pass.
            pump(15000);
            return id;
        }

        /** The reply to call id (JSONObject.NULL for null), or null while unanswered. */
        public Object reply(int id) {
            return replies.get(id);
        }

        /** Runs the main looper until every call is answered, the app waits on the user, or ms pass. */
        public void pump(long ms) {
            // Cleared first, so only interactions collected during this pump can end it early.
            newInteraction = false;
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                step();
                synchronized (unanswered) {
                    if (unanswered.isEmpty() || newInteraction) {
                        break;
                    }
                }
            }
            // One more step after stopping prints anything that arrived since the last collect.
            step();
        }

        public void pumpFor(long ms) {
            long end = System.currentTimeMillis() + ms;
            // Unlike pump, runs for the whole time whatever the state of the replies.
            while (System.currentTimeMillis() < end) {
                step();
            }
        }

        void step() {
            // Runs main-looper tasks due within the next 50 ms of Robolectric's clock and advances
            // that clock. The short real sleep after it gives background threads time to progress
            // between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            collect();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Prints what arrived, and the activities and permission requests the app started. */
        void collect() {
            String text;
            // Drains the callback lines first, then reports new activity starts and permission
            // requests.
            while ((text = printed.poll()) != null) {
                out.println(text);
            }
            ShadowActivity shadow = shadowOf(activity);
            List<Intent> forResult = new ArrayList<>();
            ShadowActivity.IntentForResult started;
            // Each for-result start is read only once. Permission dialogs and negative request
            // codes are not queued for !result.
            while ((started = shadow.getNextStartedActivityForResult()) != null) {
                if (PERMISSION_DIALOG.equals(started.intent.getAction()) || started.requestCode < 0) {
                    continue;
                }
                forResult.add(started.intent);
                // Queued for !result and flagged as a new interaction, so pump stops and the
                // script can answer.
                pendingResults.add(started);
                out.println(".. started for result " + started.requestCode + ": " + describe(started.intent));
                newInteraction = true;
            }
            Intent plain;
            // Intents already printed above as for-result starts in this pass are recorded but not
            // printed a second time.
            while ((plain = shadow.getNextStartedActivity()) != null) {
                if (PERMISSION_DIALOG.equals(plain.getAction())) {
                    continue;
                }
                this.started.add(plain);
                if (!forResult.contains(plain)) {
                    out.println(".. started: " + describe(plain));
                }
            }
            // The shadow keeps returning the latest request, so a request is new only when it
            // differs from the one seen before.
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != lastPermissionRequest) {
                lastPermissionRequest = request;
                if (pendingPermissionRequest != null) {
                    // Android refuses a request while another is open: the app got an empty result.
                    out.println(".. permission request " + request.requestCode + " refused: "
                            + pendingPermissionRequest.requestCode + " is still open");
                } else {
                    pendingPermissionRequest = request;
                    out.println(".. permission request " + request.requestCode + ": " + String.join(" ", request.requestedPermissions));
                    newInteraction = true;
                }
            }
            out.flush();
        }

        void answerResult(String rest) throws Exception {
            // CODE comes first; the optional JSON after it may be absent, which leaves data,
            // extras and output all unset.
            String[] parts = rest.split("\\s+", 2);
            int resultCode = Integer.parseInt(parts[0]);
            JSONObject json = parts.length > 1 ? new JSONObject(parts[1]) : new JSONObject();
            // Answers the oldest pending start, so results reach the activity in the order the
            // starts were collected.
            ShadowActivity.IntentForResult started = pendingResults.poll();
            if (started == null) {
                throw new IllegalStateException("No activity is waiting for a result");
            }
            // The file named by output is copied to the path or URI the app gave the started
            // activity; the file-path extra wins when both are present.
            if (json.has("output")) {
                byte[] bytes = Files.readAllBytes(new File(json.getString("output")).toPath());
                String path = started.intent.getStringExtra("extra_output_file_path");
                Uri outputUri = started.intent.getParcelableExtra("output");
                if (path != null) {
                    Files.write(new File(path).toPath(), bytes);
                } else if (outputUri != null) {
                    try (OutputStream stream = activity.getContentResolver().openOutputStream(outputUri)) {
                        stream.write(bytes);
                    }
                }
            }
            // Without data or extras, the activity receives a null result intent.
            Intent data = null;
            if (json.has("data") || json.has("extras")) {
                data = new Intent();
                if (json.has("data")) {
                    data.setData(Uri.parse(json.getString("data")));
                }
                if (json.has("extras")) {
                    data.putExtras(toIntentExtras(json.getJSONObject("extras")));
                }
            }
            // Delivered straight to onActivityResult with the request code the app used.
            activity.onActivityResult(started.requestCode, resultCode, data);
        }

        void grant(String[] permissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            // Granting also answers an open request, reporting each permission by its state after
            // this grant.
            if (pendingPermissionRequest != null) {
                answerPermissions(true);
            }
        }

        void answerPermissions(boolean allowGranted) {
            ShadowActivity.PermissionsRequest request = pendingPermissionRequest;
            if (request == null) {
                return;
            }
            pendingPermissionRequest = null;
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                // A permission counts as granted only when allowed and already granted to the app.
                // 0 and -1 are PackageManager's granted and denied values, so !deny reports every
                // permission as denied.
                boolean granted = allowGranted && activity.checkSelfPermission(request.requestedPermissions[i]) == 0;
                results[i] = granted ? 0 : -1;
            }
            // The permission dialog finishes: the result goes back the way Android returns it.
            Intent data = new Intent(PERMISSION_DIALOG);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            // A who-string starting with @android:requestPermissions: makes
            // Activity.dispatchActivityResult hand the names and results to the activity's
            // permission callback.
            ReflectionHelpers.callInstanceMethod(android.app.Activity.class, activity, "dispatchActivityResult",
                    ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                    ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                    ReflectionHelpers.ClassParameter.from(int.class, -1),
                    ReflectionHelpers.ClassParameter.from(Intent.class, data),
                    ReflectionHelpers.ClassParameter.from(String.class, "AppStart"));
        }

        static String describe(Intent intent) {
            // Builds the action, then the short component name, type and data. Any wrapped
            // EXTRA_INTENT is described recursively in brackets, followed by the remaining extras
            // as key=value.
            StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
            if (intent.getComponent() != null) {
                sb.append(' ').append(intent.getComponent().getShortClassName());
            }
            if (intent.getType() != null) {
                sb.append(" type=").append(intent.getType());
            }
            if (intent.getData() != null) {
                sb.append(" data=").append(intent.getData());
            }
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                sb.append(" [").append(describe(inner)).append(']');
            }
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    if (!key.equals(Intent.EXTRA_INTENT)) {
                        sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                    }
                }
            }
            return sb.toString();
        }
    }

    /** Parses one JSON value of any kind (object, array, string, number, literal). */
    static android.os.Bundle toIntentExtras(JSONObject json) throws Exception {
        // Converts a JSON object to Bundle extras. Arrays become string lists, booleans and
        // numbers that org.json reads as int keep their type, nulls are dropped, and every other
        // value is stored as its string. For example, {"n": 5, "x": 1.5} gives int 5 and the
        // string "1.5".
        android.os.Bundle bundle = new android.os.Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = toJava(json.get(key));
            if (value instanceof List) {
                ArrayList<String> strings = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    strings.add(String.valueOf(item));
                }
                bundle.putStringArrayList(key, strings);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    /** JSON to the values the Dart side's codec sends: Map, List, String, numbers, byte[]. */
    static Object toJava(Object json) throws Exception {
        // JSON null and a Java null both become null.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // An object whose only key is $base64 becomes a byte array; any other object becomes a
            // map with its values converted recursively.
            if (object.length() == 1 && object.has("$base64")) {
                return Base64.decode(object.getString("$base64"), Base64.DEFAULT);
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // Strings, booleans and numbers pass through as org.json produced them.
        return json;
    }

    /** A reply value as JSON text (byte arrays as {"$base64": ...}). */
    static String toJson(Object value) {
        // Strings are quoted here because String.valueOf would print them bare; everything else
        // goes through toJsonValue and takes JSON's own text form.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(toJsonValue(value));
    }

    static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof byte[]) {
            // Encoded without line breaks and wrapped in a one-key map, the same shape toJava
            // reads back as a byte array.
            return toJsonValue(java.util.Collections.singletonMap("$base64", Base64.encodeToString((byte[]) value, Base64.NO_WRAP)));
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                } catch (Exception e) {
                    // put declares a checked JSONException, which this method does not declare, so
                    // it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Any other value is returned as it is and rendered by org.json when printed.
        return value;
    }
}

/*
 * Turns a content URI into an image data-URI string and answers a channel callback, using two
 * instances of this Runnable. One built from an activity and URI (kind 1) reads the bytes, reads a
 * location pair from them, decodes a Bitmap and has the activity convert it. It then posts a
 * second, kind-0 instance onto the UI thread, which passes the result to the callback. Each
 * failure posts an ErrorCallback with its own code instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import vn.obvovex.tickday.MainActivity;

public final class BitmapLoadTask implements Runnable {
  // 0: deliver the loaded image to the callback, 1: load the image from its uri
  public final int kind;
  /**
   * Kind 1: the MainActivity; kind 0: the data-URI string.
   */
  public final Object payload;
  /**
   * Kind 1: the image Uri; kind 0: the location Pair of Doubles, possibly null.
   */
  public final Object source;
  public final ChannelReply callback;
  public final boolean replyAsMap;

  public BitmapLoadTask(MainActivity activity, Uri imageUri, ChannelReply callback, boolean replyAsMap)  {
    this.kind = 1;
    this.payload = activity;
    this.source = imageUri;
    this.callback = callback;
    this.replyAsMap = replyAsMap;
  }

  @Override
  public final void run() {
    Pair location;
    String dataUri;
    switch(this.kind) {
      case 0:
        dataUri = (String)this.payload;
        location = (Pair)this.source;
        // With replyAsMap set, the reply is a map with name, dataUri, lat and lng; lat and lng are
        // null without a location. Otherwise it is only the data URI string.
        if (this.replyAsMap) {
          if (this.callback != null) {
            this.callback.success(MapBuilder.mapOf(
                new Pair("name", "\u1ea2nh c\u00f3 s\u1eb5n"),
                new Pair("dataUri", dataUri),
                new Pair("lat", location != null ? (Double)location.first : null),
                new Pair("lng", location != null ? (Double)location.second : null)));
          }
        } else if (this.callback != null) {
          this.callback.success(dataUri);
        }
        break;
      default:
        MainActivity activity = (MainActivity)this.payload;
        Uri imageUri = (Uri)this.source;

        try {
          byte[] bytes = null;
          // A null stream leaves bytes null, which reports code 7 below.
          InputStream instream = activity.getContentResolver().openInputStream(imageUri);
          if (instream != null) {
            try {
              bytes = ByteStreamsKt.readBytes(instream);
            } catch (Throwable error) {
              // Closes the stream without hiding the read error; the rethrow reaches the outer
              // catch and reports code 0.
              CloseableKt.closeFinally(instream, error);
              throw error;
            }
            instream.close();
          }

          if (bytes == null || bytes.length == 0) {
            activity.runOnUiThread(new ErrorCallback(this.callback, 7));
            return;
          }

          // The location and the Bitmap both come from this one byte array, so the stream is read
          // only once.
          location = activity.readImageLocation(imageUri, bytes);
          Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
          if (bitmap == null) {
            activity.runOnUiThread(new ErrorCallback(this.callback, 8));
            return;
          }

          dataUri = activity.toJpegDataUri(bitmap, bytes);
          // The reply is delivered by a kind-0 task so the callback runs on the UI thread.
          activity.runOnUiThread(new BitmapLoadTask(this.replyAsMap, this.callback, dataUri, location));
          return;
        } catch (Exception error) {
          activity.runOnUiThread(new ErrorCallback(this.callback, 0));
        }
    }

  }

  public BitmapLoadTask(boolean replyAsMap, ChannelReply callback, String dataUri, Pair location)  {
    this.kind = 0;
    this.replyAsMap = replyAsMap;
    this.callback = callback;
    this.payload = dataUri;
    this.source = location;
  }
}

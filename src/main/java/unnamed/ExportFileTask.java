/*
 * Wraps the arguments of saveExportFile so MainActivity.saveExport can run on another thread; the
 * task does nothing else and leaves answering the channel to saveExport, which receives the
 * callback.
 */
package unnamed;

import vn.obvovex.tickday.MainActivity;

/**
 * saveExportFile's worker: runs MainActivity.saveExport off the UI thread with the channel's
 * arguments.
 */
public final class ExportFileTask implements Runnable {
    public final String fileName;
    public final MainActivity activity;
    public final byte[] bytes;
    public final String mimeType;
    public final ChannelReply callback;

    public ExportFileTask(String fileName, MainActivity activity, byte[] bytes, String mimeType, ChannelReply callback) {
        this.fileName = fileName;
        this.activity = activity;
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.callback = callback;
    }

    @Override
    public void run() {
        // saveExport is static and takes the activity as an argument, so nothing here depends on
        // an outer instance.
        MainActivity.saveExport(fileName, activity, bytes, mimeType, callback);
    }
}

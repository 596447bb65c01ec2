package unnamed;

import android.graphics.Bitmap;

/** 📸 A quick-add photo: the strip thumbnail and the compressed "data:image/jpeg;base64,…" URL. */
public final class PhotoAttachment {
    public final Bitmap thumbnail;
    public final String dataUrl;

    public PhotoAttachment(Bitmap thumbnail, String dataUrl) {
        this.thumbnail = thumbnail;
        this.dataUrl = dataUrl;
    }
}

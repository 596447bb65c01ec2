package unnamed;

import java.io.Serializable;

/** 📄 A PDF shared into quick add: its file name, its "data:application/pdf;base64,…" URL and size in bytes. */
public final class PdfFile implements Serializable {
    public final String fileName;
    public final String url;
    public final int size;

    public PdfFile(String fileName, String url, int size) {
        this.fileName = fileName;
        this.url = url;
        this.size = size;
    }
}

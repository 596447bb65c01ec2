// Stand-in for firebase-encoders-json's TimestampEncoder: writes a Date as an RFC 3339 UTC string.
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateEncoder implements ValueEncoder2 {
    private final SimpleDateFormat format;

    public DateEncoder() {
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object writer) throws IOException {
        String text;
        synchronized (format) {
            text = format.format((Date) value);
        }
        ((ValueWriter) writer).add(text);
    }
}

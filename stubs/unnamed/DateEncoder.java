// Stand-in for firebase-encoders-json's TimestampEncoder: writes a Date as an RFC 3339 UTC string.
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateEncoder implements ValueEncoder {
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
        ((ValueEncoderContext) writer).add(text);
    }
}

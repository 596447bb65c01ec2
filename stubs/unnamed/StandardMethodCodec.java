/*
 * Stand-in for Flutter's StandardMethodCodec (with StandardMessageCodec's value format): the binary
 * codec both sides of the method channel use. Values: null, Boolean, Integer, Long, Double, String,
 * byte[], List and Map, as the Dart side sends and receives them.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardMethodCodec implements BufferCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    /** An error envelope, as decode() reports it (Flutter's FlutterException). */
    public static final class ErrorEnvelope extends RuntimeException {
        public final String code;
        public final Object details;

        public ErrorEnvelope(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    @Override
    public ByteBuffer encodeWith(String errorCode, String errorMessage, Object errorDetails) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        writeValue(out, errorCode);
        writeValue(out, errorMessage);
        writeValue(out, errorDetails);
        return wrap(out);
    }

    @Override
    public ChannelBinding decodeRequest(ByteBuffer buffer) {
        buffer.order(ByteOrder.nativeOrder());
        Object method = readValue(buffer);
        Object arguments = readValue(buffer);
        if (!(method instanceof String) || buffer.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new ChannelBinding((String) method, arguments);
    }

    @Override
    public ByteBuffer encodeRequest(ChannelBinding request) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, request.method);
        writeValue(out, request.arguments);
        return wrap(out);
    }

    @Override
    public ByteBuffer encode(Object result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        writeValue(out, result);
        return wrap(out);
    }

    /** The result of a success envelope; an error envelope throws ErrorEnvelope. */
    @Override
    public Object decode(ByteBuffer envelope) {
        envelope.order(ByteOrder.nativeOrder());
        // Any non-zero flag is read as an error envelope and leftover bytes are ignored, whereas
        // Flutter throws "Envelope corrupted" for an unknown flag or for trailing bytes.
        int flag = envelope.get();
        if (flag == 0) {
            return readValue(envelope);
        }
        Object code = readValue(envelope);
        Object message = readValue(envelope);
        Object details = readValue(envelope);
        // These casts fail with ClassCastException for a non-String code or message, where Flutter
        // instead reports the envelope as corrupted.
        throw new ErrorEnvelope((String) code, (String) message, details);
    }

    /** Not called by the app; not part of the stand-in. */
    @Override
    public ByteBuffer readFile(String channel, String method) throws IOException {
        throw new IOException("readFile is not supported by the stand-in codec");
    }

    private static ByteBuffer wrap(ByteArrayOutputStream out) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(out.size());
        buffer.put(out.toByteArray());
        buffer.flip();
        return buffer;
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeInt(out, size, 2);
        } else {
            out.write(255);
            writeInt(out, size, 4);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, long value, int bytes) {
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
        b.putLong(value);
        byte[] a = b.array();
        boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
        for (int i = 0; i < bytes; i++) {
            out.write(little ? a[i] : a[8 - bytes + i]);
        }
    }

    private static void align(ByteArrayOutputStream out, int alignment) {
        while (out.size() % alignment != 0) {
            out.write(0);
        }
    }

    private static void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(3);
            writeInt(out, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeInt(out, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(6);
            align(out, 8);
            writeInt(out, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(8);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(12);
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(13);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Only null, Boolean, Integer, Short, Byte, Long, Float, Double, text, byte[], List
            // and Map are written here; Flutter's codec also writes BigInteger and int, long,
            // float and double arrays, which throw in this stub.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int value = buffer.get() & 0xff;
        if (value < 254) {
            return value;
        } else if (value == 254) {
            return buffer.getChar();
        }
        return buffer.getInt();
    }

    private static Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int type = buffer.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                return Boolean.TRUE;
            case 2:
                return Boolean.FALSE;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case 7:
            case 8: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return type == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            // Any tag not handled above throws here, including the tags that Flutter's codec reads
            // as BigInteger or as typed arrays.
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}

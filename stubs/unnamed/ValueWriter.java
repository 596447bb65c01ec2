// Stand-in for firebase-encoders' ValueEncoderContext under a project name: where a value encoder writes.
package unnamed;

public interface ValueWriter {
    ValueWriter add(String value);

    ValueWriter add(boolean value);
}

/*
 * Stand-in for firebase-encoders' ObjectEncoderContext under a project name (another name of ValueSink).
 */
package unnamed;

public interface TupleWriter extends ValueSink {
}

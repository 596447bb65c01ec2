/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as EncodedRecord.class).
 */
package unnamed;

public @interface EncodedRecord {
}

/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as EncodedType.class).
 */
package unnamed;

public @interface EncodedType {
}

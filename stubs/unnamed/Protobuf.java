/*
 * Stand-in for firebase-encoders' @Protobuf annotation type (used only as Protobuf.class).
 */
package unnamed;

public @interface Protobuf {
}

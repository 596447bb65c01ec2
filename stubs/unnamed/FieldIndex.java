/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as FieldIndex.class).
 */
package unnamed;

public @interface FieldIndex {
}

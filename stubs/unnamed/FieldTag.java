/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as FieldTag.class).
 */
package unnamed;

public @interface FieldTag {
}

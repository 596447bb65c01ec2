/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as ProtoField.class).
 */
package unnamed;

public @interface ProtoField {
}

/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as ProtoTag.class).
 */
package unnamed;

public @interface ProtoTag {
}

/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as ClassRegistryTwo.class).
 */
package unnamed;

public @interface ClassRegistryTwo {
}

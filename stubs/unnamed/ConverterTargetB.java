/*
 * Stand-in for firebase-encoders' @Protobuf annotation type under a project name (used only as ConverterTargetB.class).
 */
package unnamed;

public @interface ConverterTargetB {
}

/*
 * Stand-in for firebase-encoders' Configurator under a project name (the supertype of EncoderConfig):
 * registers the encoders of a set of value classes.
 */
package unnamed;

public interface Configurable {
    void configure(EncoderRegistry registry);
}

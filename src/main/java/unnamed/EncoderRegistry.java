/*
 * Registers an Encoder for a class; returning the registry lets calls chain.
 */
package unnamed;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, Encoder encoder);
}

/*
 * Marker subtype of Configurable that adds no members.
 */
package unnamed;

public interface EncoderConfig extends Configurable {}

/*
 * Immutable snapshot of a ConfigBuilder: the constructor copies its seven values into typed
 * fields, and any builder value not of its field's type fails the cast with ClassCastException.
 */
package unnamed;

public final class ConfigRecord {
    public final Long timestamp;
    public final StatusEnum statusCode;
    public final KindEnum kindCode;
    public final Integer levelA;
    public final Integer levelB;
    public final Integer levelC;
    public final Integer levelD;

    public ConfigRecord(final ConfigBuilder configBuilder) {
        timestamp = (Long) configBuilder.timestamp;
        statusCode = (StatusEnum) configBuilder.statusCode;
        kindCode = (KindEnum) configBuilder.kindCode;
        levelA = (Integer) configBuilder.levelA;
        levelB = (Integer) configBuilder.levelB;
        levelC = (Integer) configBuilder.levelC;
        levelD = (Integer) configBuilder.levelD;
    }
}

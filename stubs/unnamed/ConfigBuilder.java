// Stand-in for the (unidentified) builder ConfigRecord copies: seven untyped fields.
package unnamed;

public final class ConfigBuilder {
    public Object timestamp;
    public Object statusCode;
    public Object kindCode;
    public Object levelA;
    public Object levelB;
    public Object levelC;
    public Object levelD;
}

/*
 * Enum mapping UNKNOWN to code 0 and TRANSLATE to code 1, returned by getNumber.
 */
package unnamed;

public enum TranslationType implements EnumCode {
    UNKNOWN(0),
    TRANSLATE(1);

    public final int code;

    private TranslationType(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}

/*
 * Holder for one InfoSource reference, fixed at construction.
 */
package unnamed;

public final class AppInfoHolder {
    public final InfoSource info;

    public AppInfoHolder(InfoSource info) {
        this.info = info;
    }
}

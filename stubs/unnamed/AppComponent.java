/*
 * Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult under a project name
 * (R8 also left it as `la`): what ComponentFactory.createApp chose.
 */
package unnamed;

public final class AppComponent {
    /** The local version. */
    public int a;
    /** The remote version. */
    public int b;
    /** The choice: -1 local, 1 remote, 0 none. */
    public int c;
}

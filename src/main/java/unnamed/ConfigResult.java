package unnamed;

/** A task list as pickers show it: id, name and icon name. */
public final class ConfigResult {
    public final String id;
    public final String name;
    public final String icon;

    public ConfigResult(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}

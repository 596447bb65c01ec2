package unnamed;

import java.util.LinkedHashSet;

/**
 * One device contact as readDeviceContacts collects it: id and display name, then its phones and
 * e-mails (each kept once) and the first company, job title and postal address found.
 */
public final class ContactEntry {
    public final String id;
    public final String name;
    public final LinkedHashSet<String> phones = new LinkedHashSet<>();
    public final LinkedHashSet<String> emails = new LinkedHashSet<>();
    public String company = "";
    public String jobTitle = "";
    public String address = "";

    public ContactEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

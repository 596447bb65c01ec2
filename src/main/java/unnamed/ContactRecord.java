package unnamed;

/** A CRM contact as matched against mentions in quick-add text. */
public final class ContactRecord {
    public final String id;
    public final String displayName;
    public final String fullName;
    public final String nickname;

    public ContactRecord(String id, String displayName, String fullName, String nickname) {
        this.id = id;
        this.displayName = displayName;
        this.fullName = fullName;
        this.nickname = nickname;
    }

    /** The name a mention of this contact is written with. */
    public String primaryName() {
        return displayName;
    }
}

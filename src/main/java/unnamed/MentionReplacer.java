package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Turns one "@..." mention in quick-add text into a person mention. Kind 0 is "@[Full Name]" and
 * kind 1 "@word" or "@honorific word": the name is group 1 and is looked up among the contacts.
 * Built with a contact, the match is that contact's name. The role comes from the words before
 * the mention. Each person is recorded once; the mention is replaced by the bare name.
 */
public final class MentionReplacer {
    public final HashSet<String> seenIds;
    public final List<WidgetPersonMention> mentions;
    public final RegexWrapper textRef;
    public final ArrayList<ContactRecord> contacts;
    public final ContactRecord contact;
    public final int kind;

    public MentionReplacer(HashSet<String> seenIds, List<WidgetPersonMention> mentions, RegexWrapper textRef, ArrayList<ContactRecord> contacts, int kind) {
        this.seenIds = seenIds;
        this.mentions = mentions;
        this.textRef = textRef;
        this.contacts = contacts;
        this.contact = null;
        this.kind = kind;
    }

    public MentionReplacer(ContactRecord contact, HashSet<String> seenIds, List<WidgetPersonMention> mentions, RegexWrapper textRef) {
        this.seenIds = seenIds;
        this.mentions = mentions;
        this.textRef = textRef;
        this.contacts = null;
        this.contact = contact;
        this.kind = 2;
    }

    public CharSequence invoke(RegexMatchState match) {
        String name;
        String id;
        if (contact != null) {
            name = contact.primaryName();
            id = contact.id;
        } else {
            name = match.getGroupValues().get(1).trim();
            id = TaskUtils.findContactByName(contacts, name);
        }
        if (name.length() == 0) {
            return match.matcher.group();
        }
        String role = TaskUtils.getDelegationStatus(match.getRange().getFirst(), String.valueOf(textRef.value));
        String key = id != null ? id : "name:" + TaskUtils.normalizeKey(name);
        if (seenIds.add(key)) {
            mentions.add(new WidgetPersonMention(name, role, id));
        }
        return name;
    }
}

/*
 * Applies one of several conversions to its argument, chosen by kind at construction. Kind 0 tests
 * that a contact has a name, and kind 1 turns a contact pair into a field map. Kinds 2 and 3
 * unwrap a reference or read a regex match. Kinds 4 and 5 test or hash-prefix a string, and any
 * other kind names a weekday from a number.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class ContactFieldMapper implements Function1 {
    public final int kind;

    public ContactFieldMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0: {
                ContactEntry record = (ContactEntry) value;
                // Each getClass call here works as a null check: a null argument throws
                // NullPointerException before any field is read.
                record.getClass();
                return !TextUtils.isNullOrBlank(record.name);
            }
            case 1: {
                Pair pair = (Pair) value;
                pair.getClass();
                Object contact = pair.first;
                contact.getClass();

                ContactEntry record = (ContactEntry) contact;
                LinkedHashSet phones = record.phones;

                // With title "Dev" and company "Acme", org is "Dev — Acme". With only a title it
                // is the title. Otherwise it is the company, which may be empty.
                String org;
                if (record.jobTitle.length() > 0 && record.company.length() > 0) {
                    org = StringFormat.concat3(record.jobTitle, " \u2014 ", record.company);
                } else if (record.jobTitle.length() > 0) {
                    org = record.jobTitle;
                } else {
                    org = record.company;
                }

                // An empty phone set gives "" rather than null, so the map never holds null for
                // phone; email gets the same treatment below.
                String first = (String) CollectionUtil.firstOrNull(phones);
                if (first == null) {
                    first = "";
                }

                // Joins every phone with ", ", so phones {"1", "2"} give "1, 2".
                String allPhones = CollectionUtil.joinToString(record.phones, ", ", null, null, null, 62);

                String id = record.id;
                Pair idPair = new Pair("id", id);
                String name = record.name;
                Pair namePair = new Pair("name", name);
                // displayName and titleOrg repeat name and org under a second key each.
                Pair displayPair = new Pair("displayName", name);
                Pair phonePair = new Pair("phone", first);
                Pair allPhonesPair = new Pair("allPhones", allPhones);
                List phonesList = CollectionUtil.toList(phones);
                Pair phonesPair = new Pair("phones", phonesList);

                String firstEmail = (String) CollectionUtil.firstOrNull(record.emails);
                if (firstEmail == null) {
                    firstEmail = "";
                }
                Pair emailPair = new Pair("email", firstEmail);
                Pair orgPair = new Pair("org", org);
                Pair titleOrgPair = new Pair("titleOrg", org);
                Pair companyPair = new Pair("company", record.company);
                Pair jobTitlePair = new Pair("jobTitle", record.jobTitle);
                Pair addressPair = new Pair("address", record.address);

                return MapBuilder.mapOf(
                        idPair, namePair, displayPair, phonePair, allPhonesPair, phonesPair,
                        emailPair, orgPair, titleOrgPair, companyPair, jobTitlePair, addressPair);
            }
            case 2: {
                Ref.ObjectRef holder = (Ref.ObjectRef) value;
                holder.getClass();
                return holder.element;
            }
            case 3: {
                RegexMatchState matchState = (RegexMatchState) value;
                matchState.getClass();
                String group = matchState.matcher.group();
                group.getClass();
                return group;
            }
            case 4: {
                String text = (String) value;
                text.getClass();
                return text.length() > 0;
            }
            case 5: {
                String text = (String) value;
                text.getClass();
                return "#".concat(text);
            }
            // Covers kind 6 and every other unmatched kind.
            default: {
                int intValue = (Integer) value;
                // The number is shifted to a zero-based index and clamped to 0..6: 1 gives 0, 7
                // gives 6, and 0 or 9 clamp to 0 and 6.
                int index = RangesKt.coerceIn(intValue - 1, 0, 6);
                return (CharSequence) RecurrenceRuleParser.vnWeekdays.get(index);
            }
        }
    }
}

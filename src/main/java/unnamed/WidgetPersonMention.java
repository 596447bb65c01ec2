/*
 * Immutable value pairing a person's name and role code with an optional matched id, with
 * equality, hashing and text form based on all three fields.
 */
package unnamed;

public final class WidgetPersonMention {
    public final String name;
    public final String roleCode;
    public final String matchedId;

    public WidgetPersonMention(final String name, final String roleCode, final String matchedId) {
        // Calling getClass() throws NullPointerException for a null name, so name is never null
        // afterwards.
        name.getClass();
        this.name = name;
        this.roleCode = roleCode;
        this.matchedId = matchedId;
    }

    public final String getMatchedId() {
        return this.matchedId;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof WidgetPersonMention) {
                final WidgetPersonMention other = (WidgetPersonMention)object;
                // Name and matchedId are compared through the null-safe helper, while roleCode
                // uses its own equals.
                if (!ColorMath.equalsNullSafe(this.name, other.name) || !this.roleCode.equals(other.roleCode) || !ColorMath.equalsNullSafe(this.matchedId, other.matchedId)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.name.hashCode();
        final String matchedId = this.matchedId;
        int matchedIdHash;
        // A null matchedId adds 0 to the hash, consistent with equals treating two null ids as
        // equal.
        if (matchedId == null) {
            matchedIdHash = 0;
        }
        else {
            matchedIdHash = matchedId.hashCode();
        }
        // The name hash times 31 is combined with roleCode by StringFormat.hashStep, then the
        // matchedId hash is added.
        return StringFormat.hashStep(hashCode * 31, 31, this.roleCode) + matchedIdHash;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("WidgetPersonMention(name=");
        sb.append(this.name);
        sb.append(", roleCode=");
        sb.append(this.roleCode);
        sb.append(", matchedId=");
        return StringFormat.appendToString(sb, this.matchedId, ")");
    }
}

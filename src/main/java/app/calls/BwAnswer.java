/*
 * Result of a bw list lookup, holding the matched entry's name and list type;
 * CallDbHelper.findBwEntry returns status 0 with an empty name for a miss. Both fields are final
 * and both take part in equality.
 */
package app.calls;

import java.util.Objects;

public final class BwAnswer {
    public final int status;
      
    public final String who;

    public BwAnswer(String who, int status) {
        this.status = status;
        this.who = who;
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BwAnswer)) {
            return false;
        }
         BwAnswer other2 = (BwAnswer) other;
        if (this.status != other2.status) {
            return false;
        }
        if (!Objects.equals(this.who, other2.who)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null who, while equals also accepts a null who through
        // Objects.equals.
        return this.who.hashCode() + Integer.hashCode(this.status) * 31;
    }

    @Override
    public final String toString() {
        return "BwAnswer(status=" + this.status + ", who=" + this.who + ")";
    }
}

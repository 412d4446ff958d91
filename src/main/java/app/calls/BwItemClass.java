/*
 * One bw list row with its phone, list type and display name, as built by
 * CallDbHelper.getBwListByType and passed to addToBwList. Equality compares all three fields, and
 * name is the only one that can change after construction.
 */
package app.calls;

import java.util.Objects;

import util.StringUtils;

public final class BwItemClass {
    public final String phone;
      
    public final int type;
      
    public String name;

    public BwItemClass(int type,String phone, String name) {
        this.phone = phone;
        this.type = type;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BwItemClass) {
                BwItemClass other2 = (BwItemClass) other;
                if (Objects.equals(this.phone, other2.phone) && this.type == other2.type && Objects.equals(this.name, other2.name)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null phone; a null name is handled inside StringUtils.hashCombine.
        int hash = this.phone.hashCode() * 31;
        return StringUtils.hashCombine((Integer.hashCode(this.type) + hash) * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        // The text always ends with comment=null because the class has no comment field.
        return StringUtils.appendAndFinish(new StringBuilder("BwItemClass(phone=").append(this.phone).append(", type=").append(this.type).append(", name="), this.name, ", comment=null)");
    }
}

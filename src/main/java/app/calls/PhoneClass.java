/*
 * One call record as kept in CallsCache or RecentCalls, holding number, date, company, type
 * fields, an optional contact name and timestamp, and an isOnline flag that starts false.
 * CallDbHelper builds these from RecentCalls rows and reads them when inserting or updating rows.
 * Company, type, typeData and isOnline can change after construction, while the other fields are
 * fixed. The two shorter constructors pass mask 0, so both optional fields stay as given.
 */
package app.calls;

import java.util.Objects;

import util.StringUtils;

public final class PhoneClass {
    public final String phone;

    public final String date;

    public String company;

    public String type;

    public String typeData;
      
    public final String contactName;
      
    public final String timestamp;
      
    public boolean isOnline;

    /**
     * Bit 0x20 of [mask] drops [contactName], bit 0x80 drops [timestamp].
     */
    public PhoneClass( String phone,  String  date, String company,  String type,  String typeData, String contactName , String timestamp, int mask) {

         // Example: mask 352 from CallDbHelper has bit 0x20 set and bit 0x80 clear, so contactName
         // becomes null while timestamp is kept.
         String contactName2 = contactName;
        if ((mask & 32) != 0) {
            contactName2 = null;
        }
         String timestamp2 = timestamp;
        if ((mask & 128) != 0) {
            timestamp2 = null;
        }
        this.phone = phone;
        this.date = date;
        this.company = company;
        this.type = type;
        this.typeData = typeData;
        this.contactName = contactName2;
        this.timestamp = timestamp2;
        this.isOnline = false;
    }

    public PhoneClass(String phone, String date, String company, String type, String typeData) {
        this(phone, date, company, type, typeData, null, null, 0);
    }

    public PhoneClass(String phone, String date, String company, String type, String typeData, String contactName) {
        this(phone, date, company, type, typeData, contactName, null, 0);
    }

    @Override
    public final boolean equals( Object other) {
        if (this != other) {
            if (other instanceof PhoneClass) {
                PhoneClass other2 = (PhoneClass) other;
                // date is compared with date.equals, so this object needs a non-null date. The
                // other fields go through Objects.equals and accept null.
                if (Objects.equals(this.phone, other2.phone) && this.date.equals(other2.date) && Objects.equals(this.company, other2.company) && Objects.equals(this.type, other2.type) && Objects.equals(this.typeData, other2.typeData) && Objects.equals(this.contactName, other2.contactName) && Objects.equals(this.timestamp, other2.timestamp) && this.isOnline == other2.isOnline) {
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
        // phone must be non-null here. The other strings are folded in one by one through
        // StringUtils.hashCombine with factor 31.
        int hash = StringUtils.hashCombine(StringUtils.
                        hashCombine(StringUtils.hashCombine(StringUtils.hashCombine(this.phone.hashCode() * 31,
                                31, this.date), 31, this.company), 31, this.type), 31, this.typeData);
        // 961 = 31 * 31: the always-null simNum adds nothing
        hash = (hash + (this.contactName == null ? 0 : this.contactName.hashCode())) * 961;
        hash = (hash + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 31;
        return Boolean.hashCode(this.isOnline) + hash;
    }

    @Override
    public final String toString() {
        // simNum is printed as the literal text null, since the class has no such field.
        return "PhoneClass(phone=" + this.phone + ", date=" + this.date + ", company=" + this.company + ", type=" + this.type + ", typeData=" + this.typeData + ", contactName=" + this.contactName + ", simNum=" + (String) "null" + ", timestamp=" + this.timestamp + ", isOnline=" + this.isOnline + ")";
    }
}

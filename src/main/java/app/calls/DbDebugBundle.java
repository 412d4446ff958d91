/*
 * Mutable holder of five debug figures about a database file: two counters, its size, its name and
 * a last-read string, all starting at zero or empty. Equality and hashing cover all five fields.
 */
package app.calls;

import java.util.Objects;

import util.StringUtils;

public final class DbDebugBundle {
    public long allNumbers;
    public long counter;
    public long fileSize;
    public String fileName;
    public String lastRead;

    public DbDebugBundle() {
        this.allNumbers = 0L;
        this.counter = 0L;
        this.fileSize = 0L;
        this.fileName = "";
        this.lastRead = "";
    }

    @Override
    public final boolean equals( Object other) {
        if (this != other) {
            if (other instanceof DbDebugBundle) {
                DbDebugBundle other2 = (DbDebugBundle) other;
                if (this.allNumbers == other2.allNumbers && this.counter == other2.counter && this.fileSize == other2.fileSize && Objects.equals(this.fileName, other2.fileName) && Objects.equals(this.lastRead, other2.lastRead)){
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
        // The hash folds the fields in declaration order, multiplying by 31 between them. It needs
        // a non-null lastRead, which the constructor sets to empty but a later assignment to the
        // public field can change.
        int hash = Long.hashCode(this.allNumbers) * 31;
        hash = (Long.hashCode(this.counter) + hash) * 31;
        hash = StringUtils.hashCombine((Long.hashCode(this.fileSize) + hash) * 31, 31, this.fileName);
        return this.lastRead.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "DbDebugBundle(allNumbers=" + this.allNumbers + ", counter=" + this.counter + ", fileSize=" + this.fileSize + ", fileName=" + this.fileName + ", lastRead=" + this.lastRead + ")";
    }
}

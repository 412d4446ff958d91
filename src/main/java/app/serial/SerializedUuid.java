/*
 * Carries a UUID through Java serialization as its two 64-bit halves. writeExternal writes the
 * most significant half and then the least, and readExternal reads them back in that same order.
 * readResolve then swaps the deserialized carrier for a Uuid, so readers get a Uuid and never this
 * class.
 */
package app.serial;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import kotlin.uuid.Uuid;

import runtime.Intrinsics;

public final class SerializedUuid implements Externalizable {
    private static final long serialVersionUID = 0;

    private final Object readResolve() {
        long mostBits = this.mostSignificantBits;
        long leastBits = this.leastSignificantBits;
        // When both halves are zero, the shared NIL instance is returned instead of a new Uuid.
        return (mostBits == 0 && leastBits == 0) ? Uuid.Companion.getNIL() : new Uuid(mostBits, leastBits);
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        Intrinsics.e("input", objectInput);
        this.mostSignificantBits = objectInput.readLong();
        this.leastSignificantBits = objectInput.readLong();
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        Intrinsics.e("output", objectOutput);
        objectOutput.writeLong(this.mostSignificantBits);
        objectOutput.writeLong(this.leastSignificantBits);
    }

    /**
     * These are public and mutable because readExternal fills them in after the no-argument
     * constructor has left them at 0.
     */
    public long mostSignificantBits = 0;
    public long leastSignificantBits = 0;
}

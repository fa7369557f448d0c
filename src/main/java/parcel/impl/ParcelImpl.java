/*
 * Adapts an Android Parcel to VersionedParcel, writing each field as a size int, a tag int and
 * then the value, so a reader can step over fields it does not ask for. Writers call
 * setOutputField before each field and closeField after the last one, which goes back and fills in
 * the size; readers call readField with a tag, which walks the chain of sizes from readPosition up
 * to end. Value reads and writes go straight to the parcel at its current data position, so they
 * must follow the matching setOutputField or a readField that returned true.
 */
package parcel.impl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelImpl extends VersionedParcel {
    /**
     * Maps each tag opened for writing to the parcel position of its size int, which closeField
     * returns to.
     */
    public final SparseIntArray positions;
    public final int end;
    public final Parcel parcel;
    public final int start;
    public final String prefix;
    /**
     * Tag of the field being written, or -1 before any; readTag is likewise -1 until a header has
     * been read.
     */
    public int currentTag;
    /**
     * Parcel position of the next unread field header; readField advances it by each field's
     * stored size.
     */
    public int readPosition;
    public int readTag;

    public ParcelImpl(Parcel p) {
        // Reads span from the parcel's current position to its data size, so a parcel being read
        // must sit at its first header when this is built.
        this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelImpl(Parcel p, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.positions = new SparseIntArray();
        this.currentTag = -1;
        this.readTag = -1;
        this.parcel = p;
        this.start = start;
        this.end = end;
        this.readPosition = start;
        this.prefix = prefix;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public VersionedParcel createSubParcel() {
        Parcel target = this.parcel;
        int dataPosition = target.dataPosition();
        // The sub-parcel starts at the current data position and ends where the next header lies;
        // if no header has been read yet, readPosition still equals start and the range runs to
        // end.
        int subEnd = this.readPosition;
        if (subEnd == this.start) {
            subEnd = this.end;
        }
        // The caches are shared with the parent, and the prefix gains two spaces per nesting
        // level.
        return new ParcelImpl(target, dataPosition, subEnd, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void closeField() {
        int tag = this.currentTag;
        if (tag >= 0) {
            // Go back and fill in the size of the field that was just written
            int tagStart = this.positions.get(tag);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(tagStart);
            // The stored size counts from the size int itself, so it includes the 8 bytes of size
            // and tag: a field opened at 100 holding one int ends at 112 and gets size 12.
            this.parcel.writeInt(dataPosition - tagStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean readField(int i) {
        // Skip forward field by field until the tag is found or passed
        while (true) {
            if (this.readPosition >= this.end) {
                break;
            } else if (this.readTag == i) {
                return true;
            } else {
                if (String.valueOf(this.readTag).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                // Each step reads the header at readPosition and leaves the parcel just past the
                // tag, at that field's value, where a following read call picks up; with a header
                // at 100 of size 12, the value is read from 108 and readPosition moves to 112.
                this.parcel.setDataPosition(this.readPosition);
                int fieldSize = this.parcel.readInt();
                this.readTag = this.parcel.readInt();
                this.readPosition += fieldSize;
            }
        }
        // Reached when the range is used up; true only if the last header read carries the tag.
        return this.readTag == i;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void setOutputField(int i) {
        // Close the previous field first, then write a 0 placeholder that closeField() later
        // overwrites with the real size.
        closeField();
        this.currentTag = i;
        this.positions.put(i, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeByteArray(byte[] b) {
        parcel.writeByteArray(b);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeByteArray(byte[] b, int offset, int len) {
        parcel.writeByteArray(b, offset, len);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeBoolean(boolean val) {
        // Booleans are stored as the int 1 or 0, and readBoolean treats any nonzero int as true.
        parcel.writeInt(val ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public int readInt() {
        return parcel.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public long readLong() {
        return parcel.readLong();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public String readString() {
        return parcel.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public byte[] readByteArray() {
        return parcel.createByteArray();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public <T extends Parcelable> T readParcelable() {
        // Parcelables and bundles are resolved with this class's own class loader.
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }
}

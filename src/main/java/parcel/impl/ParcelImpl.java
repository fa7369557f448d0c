package parcel.impl;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import app.text.StringUtils;

import b.e.a;

import java.lang.reflect.Method;

/**
 * Each field is laid out as a size int, a tag int, then the payload. The size counts from the size
 * int itself, so it includes the 8 header bytes.
 */
public class ParcelImpl extends VersionedParcel {
    public final SparseIntArray positions;
    public final int end;
    public final Parcel parcel;
    public final int start;
    public final String prefix;
    public int currentTag;
    public int readPosition;
    public int readTag;

    public ParcelImpl(Parcel p) {
        // Wraps the rest of the parcel: reading starts at the current position and stops at
        // dataSize.
        this(p, p.dataPosition(), p.dataSize(), "", new a<String, Method>(), new a<String, Method>(), new a<String, Class>());
    }

    public ParcelImpl(Parcel p, int start, int end, String prefix, a<String, Method> methodCache, a<String, Method> secondMethodCache, a<String, Class> classCache) {
        super(methodCache, secondMethodCache, classCache);
        this.positions = new SparseIntArray();
        this.currentTag = -1;
        this.readPosition = 0;
        this.readTag = -1;
        this.parcel = p;
        this.start = start;
        this.end = end;
        this.readPosition = start;
        this.prefix = prefix;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public VersionedParcel b() {
        Parcel target = this.parcel;
        int dataPosition = target.dataPosition();
        // The child reads from the current position up to the next field header. While
        // readPosition is still at start, it gets the whole range up to end.
        int subEnd = this.readPosition;
        if (subEnd == this.start) {
            subEnd = this.end;
        }
        return new ParcelImpl(target, dataPosition, subEnd, StringUtils.appendTwo(new StringBuilder(), this.prefix, "  "), this.a_5, this.b, this.c_4);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void a() {
        int tag = this.currentTag;
        if (tag >= 0) {
            // Go back and fill in the size of the field that was just written
            int tagStart = this.positions.get(tag);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(tagStart);
            // Example: a header written at 100 followed by 12 payload bytes leaves the position at
            // 120, so 20 is stored.
            this.parcel.writeInt(dataPosition - tagStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean a(int i) {
        // Skip forward field by field until the tag is found or passed
        while (true) {
            int position = this.readPosition;
            int limit = this.end;
            if (position >= limit) {
                break;
            } else if (this.readTag == i) {
                return true;
            } else {
                if (String.valueOf(this.readTag).compareTo(String.valueOf(i)) > 0) {
                    return false;
                }
                // readPosition always points at a header, so adding the stored size lands on the
                // next one.
                this.parcel.setDataPosition(this.readPosition);
                int readInt = this.parcel.readInt();
                this.readTag = this.parcel.readInt();
                this.readPosition += readInt;
            }
        }
        // Once end is reached, the result depends only on the tag of the last header read.
        return this.readTag == i;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void b(int i) {
        // Close the previous field first, then write a 0 placeholder that a() later overwrites
        // with the real size.
        a();
        this.currentTag = i;
        this.positions.put(i, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }
}

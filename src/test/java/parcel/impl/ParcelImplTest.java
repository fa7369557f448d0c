/*
 * Writes values under numeric field tags through ParcelImpl, one of them a nested sub-parcel, then
 * rewinds the Parcel and reads the values back by tag. readField gives true and lets the next read
 * take that field's value when the tag is present, and false when it is absent. A sub-parcel made
 * while reading sees only the fields inside the current field.
 */
package parcel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelImplTest {

    @Test
    public void fieldsWrittenByTagAreFoundAgainByTag() {
        Parcel parcel = Parcel.obtain();
        ParcelImpl writer = new ParcelImpl(parcel);
        // Tag 1 holds the sub-parcel, whose own tag 5 holds 42.
        writer.setOutputField(1);
        ParcelImpl nested = (ParcelImpl) writer.createSubParcel();
        nested.setOutputField(5);
        nested.writeInt(42);
        nested.closeField();
        writer.setOutputField(2);
        writer.writeString("two");
        writer.setOutputField(4);
        writer.writeBoolean(true);
        writer.closeField();

        // Each reader starts from position 0 of the same Parcel data.
        parcel.setDataPosition(0);
        ParcelImpl reader = new ParcelImpl(parcel);
        assertTrue(reader.readField(2));
        assertEquals("two", reader.readString());
        // Tag 3 was never written, so readField gives false, and tag 4 can still be found after
        // that miss.
        assertFalse(reader.readField(3));
        assertTrue(reader.readField(4));
        assertTrue(reader.readBoolean());

        // A sub-parcel reads the fields inside the current one
        parcel.setDataPosition(0);
        ParcelImpl again = new ParcelImpl(parcel);
        assertTrue(again.readField(1));
        ParcelImpl sub = (ParcelImpl) again.createSubParcel();
        assertTrue(sub.readField(5));
        assertEquals(42, sub.readInt());
        // Tag 6 does not exist inside field 1.
        assertFalse(sub.readField(6));
        // The Parcel is recycled only after every reader over it is done.
        parcel.recycle();
    }
}

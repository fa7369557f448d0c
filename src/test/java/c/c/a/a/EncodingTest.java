/*
 * Checks that an Encoding is equal to another, with the same hash code, only by name, is never
 * equal to a String holding that name, prints its name in quotes and rejects a null name.
 */
package c.c.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EncodingTest {

    @Test
    public void encodingsAreEqualByNameAndPrintTheirName() {
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        assertNotEquals(new Encoding("proto"), new Encoding("json"));
        assertNotEquals(new Encoding("proto"), "proto");
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }
}

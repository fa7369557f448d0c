/*
 * Checks how StringUtils writes null and how its argument check fails. Null is joined as the text
 * "null", appendTwo writes into the builder it is given and also returns the text, and
 * checkMessage throws only when its condition is false.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void nullIsWrittenAsNullAndChecksFailWithTheirMessage() {
        // The result is the length of "null" plus 0.
        assertEquals(4, StringUtils.lengthPlus(null, 0));
        assertEquals("anull", StringUtils.concat("a", null));
        assertEquals("abc", StringUtils.concatWithCapacity(1, "a", "b", "c"));
        StringBuilder builder = new StringBuilder("x");
        assertEquals("xyz", StringUtils.appendTwo(builder, "y", "z"));
        // The same builder now holds all three pieces.
        assertEquals("xyz", builder.toString());
        String[] sent = new String[1];
        StringUtils.sendConcatenated("a", "b", s -> sent[0] = s);
        assertEquals("ab", sent[0]);

        // With true nothing is thrown; with false the message is the prefix followed by 3.
        StringUtils.checkMessage(8, "size ", 3, true);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> StringUtils.checkMessage(8, "size ", 3, false));
        assertEquals("size 3", e.getMessage());
    }
}

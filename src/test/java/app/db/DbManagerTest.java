/*
 * Checks that DbManager stores books and parts and that findBook returns a book with its fields
 * and with only its own parts, sorted by part index. The parts are inserted twice to show that a
 * second insert replaces the first, and a name with no stored book gives null.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void storedBooksAreFoundByNameWithTheirPartsInOrderOncePerPart() {
        Context context = RuntimeEnvironment.getApplication();
        DbManager db = new DbManager(context);
        db.bookDao.insertOrReplaceInTx(Arrays.asList(new Book(7L, "Seven", "seven.png", 4L, 3L), new Book(8L, "Eight", null, 0L, 0L)));
        // Book 7's parts are given out of order (3, 1, 2) and one part belongs to book 8, so the
        // expected string tests both the sorting and the filtering by book.
        List<Part> parts = Arrays.asList(new Part(7, 3, "c", new Date(30)), new Part(7, 1, "a", new Date(10)),
                new Part(7, 2, "b", new Date(20)), new Part(8, 1, "other", new Date(40)));
        db.partDao.insertOrReplaceInTx(parts);
        // The same four parts are inserted again, yet the count at the end must still be 4, so a
        // row with the same book id and index replaces the earlier one.
        db.partDao.insertOrReplaceInTx(parts);

        // A second DbManager over the same context does the lookup, so the result comes from the
        // stored rows and not from the instance that wrote them.
        Book book = new DbManager(context).findBook("Seven");

        assertEquals(Long.valueOf(7), book.bookId);
        assertEquals("seven.png", book.image);
        assertEquals(Long.valueOf(4), book.totalRead);
        assertEquals(Long.valueOf(3), book.totalPart);
        StringBuilder stored = new StringBuilder();
        for (Part part : book.getParts()) {
            // Each part becomes "bookId:index" followed by its content, its time and a space, so
            // part 1 of book 7 gives "7:1a10 ".
            stored.append(part.bookId).append(':').append(part.index).append(part.content).append(part.fetchedAt.getTime()).append(' ');
        }
        assertEquals("7:1a10 7:2b20 7:3c30 ", stored.toString());
        assertEquals(4, db.partDao.count());
        assertNull(db.findBook("Nine"));
    }
}

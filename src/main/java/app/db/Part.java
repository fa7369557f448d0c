/*
 * Holds one downloaded part: the owning book's id, the part number, its text and when it was
 * fetched.
 */
package app.db;

public class Part {

    public long bookId;
    public int index;
    public String content;
    public java.util.Date fetchedAt;

    public Part() {
    }

    public Part(long bookId, int index, String content, java.util.Date fetchedAt) {
        this.bookId = bookId;
        this.index = index;
        this.content = content;
        this.fetchedAt = fetchedAt;
    }

}

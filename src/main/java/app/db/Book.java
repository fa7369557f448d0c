/*
 * Holds one book row's id, name, image and read and part counts, and fetches that book's parts
 * through the session's part DAO on the first getParts call, keeping the list in parts afterwards.
 */
package app.db;

import com.rentenia.misirali.db.BooksDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Book {

    public Long bookId;
    public String name;
    public String image;
    public Long totalRead;
    public Long totalPart;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    public transient BooksDao bookDao;

    public List<Part> parts;

    public Book() {
    }

    public Book(Long bookId, String name, String image, Long totalRead, Long totalPart) {
        this.bookId = bookId;
        this.name = name;
        this.image = image;
        this.totalRead = totalRead;
        this.totalPart = totalPart;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<Part> getParts() {
        // A non-null parts list is returned as is, so parts stored after the first load are not
        // seen through this object.
        if (parts == null) {
            if (bookDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Part> partsNew = daoSession.partDao.findPartsByBookId(bookId);
            // The query runs outside the lock; the second null check keeps the list that was
            // stored first if two threads load at once, so both callers return that same list.
            synchronized (this) {
                if(parts == null) {
                    parts = partsNew;
                }
            }
        }
        return parts;
    }

}

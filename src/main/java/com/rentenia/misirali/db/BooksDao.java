/*
 * Maps Book objects to and from rows of the BOOKS table for greenDAO. The Properties ordinals fix
 * the column order, bindValues writes the five fields into statement slots one to five, and both
 * readEntity forms read them back from a cursor at a given offset. A Book's key is its bookId,
 * which is filled in from the row id after an insert. Loaded entities receive the session so they
 * can reach their DAO.
 */
package com.rentenia.misirali.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.Book;
import app.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BooksDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "BOOKS";
    public DaoSession daoSession;

    public static class Properties {
        /**
         * Each ordinal, 0 to 4, is the column's cursor offset from the row start, and the ordinal
         * plus one is its bind index. BookId is the only property marked as primary key.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property TotalRead = new Property(3, Long.class, "totalRead", false, "TOTAL_READ");
        public final static Property TotalPart = new Property(4, Long.class, "totalPart", false, "TOTAL_PART");
    }

    public BooksDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    public void attachEntity(Book entity) {
        // A null session leaves bookDao null instead of dereferencing the session.
        entity.daoSession = daoSession;
        entity.bookDao = daoSession != null ? daoSession.bookDao : null;
    }

    @Override
    public Long getKey(Book entity) {
        // A null entity yields a null key rather than an exception.
        return (entity != null) ? entity.bookId : null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Book entity) {
        // The statement is reused and null fields are skipped below, so clearing first makes a
        // skipped slot bind SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long bookId = entity.bookId;
        // A null bookId leaves slot 1 unbound, so the row carries NULL for BOOK_ID.
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        // The entity's name, image, totalRead and totalPart feed BOOK_NAME, IMAGE,
        // TOTAL_READ and TOTAL_PART in that order.
        String bookName = entity.name;
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String image = entity.image;
        if (image != null) {
            stmt.bindString(3, image);
        }

        Long totalRead = entity.totalRead;
        if (totalRead != null) {
            stmt.bindLong(4, totalRead);
        }

        Long totalPart = entity.totalPart;
        if (totalPart != null) {
            stmt.bindLong(5, totalPart);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Book entity) {
        stmt.clearBindings();

        Long bookId = entity.bookId;
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }

        String bookName = entity.name;
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String image = entity.image;
        if (image != null) {
            stmt.bindString(3, image);
        }

        Long totalRead = entity.totalRead;
        if (totalRead != null) {
            stmt.bindLong(4, totalRead);
        }

        Long totalPart = entity.totalPart;
        if (totalPart != null) {
            stmt.bindLong(5, totalPart);
        }
    }

    @Override
    public Long updateKeyAfterInsert(Book entity, long rowId) {
        // Copies the row id from the insert into the entity, so getKey and hasKey see it
        // afterwards. For example, a Book inserted as row 7 gets bookId 7.
        entity.bookId = rowId;
        return rowId;
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // offset is BOOK_ID's position in the cursor row, so offset 0 reads columns 0 to 4. Each
        // NULL column becomes a null field instead of the 0 that getLong would give.
        Book entity = new Book(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites an existing Book in place, with the same column order and null handling as
        // the constructor form.
        entity.bookId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.image = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.totalRead = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.totalPart = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public boolean hasKey(Book entity) {
        return entity.bookId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}

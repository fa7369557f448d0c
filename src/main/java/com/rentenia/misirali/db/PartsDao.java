/*
 * Maps Part objects to rows of the PARTS table, which has no key column. bookId, index, content
 * and fetchedAt go to BOOK_ID, PART_NO, STORY and UPDATED_AT, with fetchedAt stored as
 * milliseconds. The key type is Void, so the key methods return null or false and rows are read
 * back through queries. findPartsByBookId builds one shared query on first use and runs a
 * per-thread copy with the requested book id.
 */
package com.rentenia.misirali.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;
import app.db.Part;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class PartsDao extends AbstractDao<Part, Void> {

    public static final String TABLENAME = "PARTS";

    public static class Properties {
        public final static Property BookId = new Property(0, long.class, "bookId", false, "BOOK_ID");
        public final static Property PartNo = new Property(1, int.class, "partNo", false, "PART_NO");
        public final static Property Story = new Property(2, String.class, "story", false, "STORY");
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    /**
     * Built on the first findPartsByBookId call and reused after that.
     */
    public Query<Part> partsQuery;

    public PartsDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    @Override
    public Void getKey(Part entity) {
        return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Part entity) {
        stmt.clearBindings();

        // Every field is bound without a null check, so content and fetchedAt must be set.
        // fetchedAt is written as Date.getTime() and rebuilt with new Date in readEntity.
        stmt.bindLong(1, entity.bookId);
        stmt.bindLong(2, entity.index);
        stmt.bindString(3, entity.content);
        stmt.bindLong(4, entity.fetchedAt.getTime());
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Part entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.bookId);
        stmt.bindLong(2, entity.index);
        stmt.bindString(3, entity.content);
        stmt.bindLong(4, entity.fetchedAt.getTime());
    }

    @Override
    public Void updateKeyAfterInsert(Part entity, long rowId) {
        // With no key column, the insert's row id is discarded and the entity is left unchanged.
        return null;
    }

    @Override
    public Part readEntity(Cursor cursor, int offset) {
        Part entity = new Part(
                cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getString(offset + 2),
                new Date(cursor.getLong(offset + 3))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Part entity, int offset) {
        entity.bookId = cursor.getLong(offset + 0);
        entity.index = cursor.getInt(offset + 1);
        entity.content = cursor.getString(offset + 2);
        entity.fetchedAt = new Date(cursor.getLong(offset + 3));
    }

    @Override
    public boolean hasKey(Part entity) {
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public List<Part> findPartsByBookId(long bookId) {
        // The lock covers only the one-time build, so two threads cannot each create the query;
        // running it happens outside the lock.
        synchronized (this) {
            if (partsQuery == null) {
                // create partsQuery for BookId
                QueryBuilder<Part> partsQueryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call supplies the book id through
                // setParameter.
                partsQueryBuilder.where(Properties.BookId.eq(null));
                partsQueryBuilder.orderRaw("T.'PART_NO' ASC");
                partsQuery = partsQueryBuilder.build();
            }
        }
        // forCurrentThread gives a copy tied to this thread, so setting its parameter does not
        // disturb other threads. For example, book 3 with parts stored as 2 then 1 returns part 1
        // first, because of the PART_NO ordering.
        Query<Part> partsQuery = this.partsQuery.forCurrentThread();
        partsQuery.setParameter(0, bookId);
        return partsQuery.list();
    }
}

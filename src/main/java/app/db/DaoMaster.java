/*
 * Sets up the greenDAO database for books and parts. The open helper creates the BOOKS and PARTS
 * tables at schema version 11, and the master registers both DAO classes so that every session it
 * opens gets a config for each.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentenia.misirali.db.BooksDao;
import com.rentenia.misirali.db.PartsDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper passes this to Android as the database version, so raising it above a stored
     * database's version makes the helper take its upgrade path on open.
     */
    public static final int SCHEMA_VERSION = 11;

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Creates the tables of both DAOs in a new database. The unique index makes a part stored
         * again for the same book and number replace the old row.
         */
        @Override
        public void onCreate(Database db) {
            db.execSQL("CREATE TABLE \"BOOKS\" (\"BOOK_ID\" INTEGER PRIMARY KEY, \"BOOK_NAME\" TEXT, "
                    + "\"IMAGE\" TEXT, \"TOTAL_READ\" INTEGER, \"TOTAL_PART\" INTEGER)");
            // PARTS has no key column of its own; BOOK_ID and PART_NO are both required, and the
            // index below makes the pair unique.
            db.execSQL("CREATE TABLE \"PARTS\" (\"BOOK_ID\" INTEGER NOT NULL, \"PART_NO\" INTEGER NOT NULL, "
                    + "\"STORY\" TEXT, \"UPDATED_AT\" INTEGER)");
            db.execSQL("CREATE UNIQUE INDEX \"IDX_PARTS_BOOK_ID_PART_NO\" ON \"PARTS\" (\"BOOK_ID\", \"PART_NO\")");
        }
    }
    
    /**
     * Adds nothing to BaseOpenHelper; it is the concrete helper that DbManager and the download
     * callback create.
     */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }

    /**
     * Each registerDaoClass call stores a config for that DAO, and newSession hands the whole map
     * to DaoSession, which expects both entries.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(BooksDao.class);
        registerDaoClass(PartsDao.class);
    }

    /**
     * Defaults to a session identity scope; the overload below lets the caller choose another
     * scope type.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

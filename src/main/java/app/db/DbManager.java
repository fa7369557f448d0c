/*
 * Opens the tour-list-db database through DevOpenHelper, starts one session and exposes its book
 * and part DAOs. findBook looks up a book by its stored name.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentenia.misirali.db.BooksDao;
import com.rentenia.misirali.db.PartsDao;

import org.greenrobot.greendao.query.Query;

public class DbManager {
    public final DaoSession daoSession;
    public DaoMaster daoMaster;
    public SQLiteOpenHelper helper;
    public BooksDao bookDao;
    public PartsDao partDao;

    public DbManager(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, "tour-list-db", null);
        // Getting the writable database creates the tables through onCreate when the file is new.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        bookDao = daoSession.bookDao;
        partDao = daoSession.partDao;
    }

    /**
     * Returns null when no book has that name; unique() throws if more than one row matches.
     */
    public Book findBook(String bookName) {
        Query<Book> query = bookDao.queryBuilder().where(
                BooksDao.Properties.BookName.eq(bookName)).build();
        return query.unique();
    }

}

/*
 * Builds the DAOs for one session: it copies each registered DAO config, gives the copy an
 * identity scope of the requested type, creates the book and part DAOs on it and registers them by
 * entity class.
 */
package app.db;

import com.rentenia.misirali.db.BooksDao;
import com.rentenia.misirali.db.PartsDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig bookDaoConfig;
    public final DaoConfig partDaoConfig;

    public final BooksDao bookDao;
    public final PartsDao partDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays apart from the master's
        // config and from other sessions.
        bookDaoConfig = daoConfigMap.get(BooksDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        partDaoConfig = daoConfigMap.get(PartsDao.class).clone();
        partDaoConfig.initIdentityScope(type);

        bookDao = new BooksDao(bookDaoConfig, this);
        partDao = new PartsDao(partDaoConfig, this);

        registerDao(Book.class, bookDao);
        registerDao(Part.class, partDao);
    }

}

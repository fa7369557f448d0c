/*
 * Handles the result of a Firestore query for parts. Each document's id is looked up as a book
 * name, and each field of a matched document becomes one Part, with the field key as the part
 * number and the field value as its text. All parts from the result are then written in one
 * transaction, and a fresh session counts the stored parts for the log.
 */
package app.sync;

import android.util.Log;

import app.db.Book;
import app.db.DaoMaster;
import app.db.DaoSession;
import app.db.DbManager;
import app.db.Part;

import com.rentenia.misirali.db.PartsDao;
import com.rentenia.misirali.services.DownloadPartsIntentService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartsDownloadCallback implements OnCompleteListener<QuerySnapshot> {
    public final DownloadPartsIntentService.LoadPartsTask loadPartsTask;

    public PartsDownloadCallback(DownloadPartsIntentService.LoadPartsTask loadPartsTask) {
        this.loadPartsTask = loadPartsTask;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<Part> parts = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                // Opens a new DbManager for every document and closes it once the book is read.
                DbManager dbManager = new DbManager(this.loadPartsTask.outerService);
                Book book = dbManager.findBook(document.getId());
                dbManager.helper.close();
                // A document of no stored book has nowhere to go, so it is passed over.
                if (book == null) {
                    continue;
                }
                // Every key must be a decimal integer: a key "3" becomes part 3, while a
                // non-numeric key makes parseInt throw and ends the callback before anything is
                // written.
                Map<String, Object> map = document.getData();
                for (String key : map.keySet()) {
                    Part p = new Part();
                    p.bookId = book.bookId;
                    p.index = Integer.parseInt(key);
                    p.content = map.get(key).toString();
                    // Each part gets its own timestamp taken at the moment it is built.
                    p.fetchedAt = new java.util.Date();
                    parts.add(p);
                }
            }
            // The write opens its own helper because the DbManager was closed after the lookup.
            // With the unique index on book and part number, insertOrReplaceInTx overwrites a part
            // that was fetched before.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this.loadPartsTask.outerService, "tour-list-db", null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            PartsDao partsDao = daoSession.partDao;
            partsDao.insertOrReplaceInTx(parts);
            helper.close();

            // A second helper is opened just to count every stored part for the log line.
            helper = new DaoMaster.DevOpenHelper(this.loadPartsTask.outerService, "tour-list-db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
            partsDao = daoSession.partDao;
            Log.e("part info",""+ partsDao.queryBuilder().list().size());
            helper.close();
        } else {
            // On failure nothing is stored and the exception is only logged.
            Log.e("MyJobIntenetService", "Error getting documents.", task.getException());
        }
    }
}

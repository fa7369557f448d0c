/*
 * Starts MainActivity so that the stored books queue the parts download as job 1000. It then runs
 * DownloadPartsIntentService twice, as the job scheduler would, and checks after each run that
 * Alpha holds parts 1 to 12 and Beta parts 1 and 2.
 */
package com.rentenia.misirali.services;

import static org.junit.Assert.assertEquals;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.db.DbManager;
import app.db.Part;

import com.rentenia.misirali.Settle;
import com.rentenia.misirali.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadPartsIntentServiceTest {

    /**
     * Collects the part numbers of the named book in the order getParts returns them.
     */
    private static List<Integer> storedParts(DbManager db, String bookName) {
        List<Integer> numbers = new ArrayList<>();
        for (Part part : db.findBook(bookName).getParts()) {
            numbers.add(part.index);
        }
        return numbers;
    }

    @Test
    public void storedBooksEnqueueADownloadThatStoresEveryPartOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Settle.all();
        // Only the first pending job is checked, and its id must be 1000.
        assertEquals(1000, context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());

        // Run as the job scheduler would, twice: the second download replaces the first one's rows.
        // Each job ends only once its parts are stored; a document of no listed book is passed over.
        for (int run = 0; run < 2; run++) {
            DownloadPartsIntentService service = Robolectric.buildService(DownloadPartsIntentService.class).create().get();
            // Settle.job runs onHandleWork on a worker thread while idling the main looper, so
            // work the job posts back to the main thread can run before the thread is joined.
            Settle.job(() -> service.onHandleWork(new Intent()));

            DbManager db = new DbManager(context);
            assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), storedParts(db, "Alpha"));
            assertEquals(List.of(1, 2), storedParts(db, "Beta"));
            // The count is 12 + 2 = 14 after both runs, so the second run replaced rows instead of
            // adding to them.
            assertEquals(14, db.partDao.count());
        }
    }
}

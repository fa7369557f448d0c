package com.rentenia.misirali.services;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.Book;

import com.rentenia.misirali.R;
import com.rentenia.misirali.Settle;
import com.rentenia.misirali.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a phone would: the launcher activity opens, the books
 * arrive and are stored, and the queued parts download runs as the job scheduler would run it.
 * Then it prints what the screen shows and how many parts each book has stored. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher activity rather than naming one; the cast below needs it to
        // be MainActivity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherActivity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcherActivity, launcher).setup().get();
        // Sign-in, the book list and the queued download job all come from this startup.
        Settle.all();

        // Jobs scheduled under Robolectric only sit pending, so the download job is found here and
        // run directly.
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(DownloadPartsIntentService.class.getName())) {
                DownloadPartsIntentService service = Robolectric.buildService(DownloadPartsIntentService.class).create().get();
                // Runs on a worker thread, as JobIntentService does, while the main looper keeps
                // running.
                Settle.job(() -> service.onHandleWork(new Intent()));
            }
        }

        System.out.println(activity.binding.toolbar.getTitle());
        RecyclerView list = activity.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.tv_name) + " | " + text(row, R.id.tv_parts) + " | " + text(row, R.id.tv_read));
        }
        // Counts the stored parts of each book once the download has run.
        for (Book book : activity.books) {
            System.out.println(book.name + ": " + book.getParts().size() + " parts stored");
        }
    }
}

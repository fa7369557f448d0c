package com.rentenia.misirali.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import app.sync.PartsDownloadCallback;

import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.concurrent.ExecutionException;

/**
 * Job-queue service that starts a download of all parts from the remote "parts" node.
 */
public class DownloadPartsIntentService extends JobIntentService {

    public static void enqueueDownload(Context context, Intent work) {
        // Every enqueue uses job id 1000, so all calls share one job queue.
        JobIntentService.enqueueWork(context, new ComponentName(context, DownloadPartsIntentService.class),
                1000, work);

    }

    public DownloadPartsIntentService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The work runs on an AsyncTask that ends once the parts are stored; waiting for it keeps
        // the job, and its wake lock, until the download finishes.
        try {
            new LoadPartsTask().execute().get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("MyJobIntenetService", "Download did not finish.", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MyJobIntenetService", "All work complete");
    }

    public class LoadPartsTask extends AsyncTask<Void, Void, Void> {
        public final DownloadPartsIntentService outerService = DownloadPartsIntentService.this;
        public LoadPartsTask() {}
        @Override
        public Void doInBackground(Void... voids) {

            FirebaseFirestore firestore = FirebaseFirestore.getInstance() ;
            CollectionReference partsCollection = firestore.collection("parts");

            Task<QuerySnapshot> partsTask = partsCollection.get();
            // The result is delivered to PartsDownloadCallback, which receives this task.
            partsTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new PartsDownloadCallback(LoadPartsTask.this));
            // Main-thread listeners run in the order they were added, so this continuation ends
            // only after the callback has stored the parts.
            try {
                Tasks.await(partsTask.continueWith(TaskExecutors.MAIN_THREAD, done -> null));
            } catch (ExecutionException | InterruptedException e) {
                Log.e("MyJobIntenetService", "Download did not finish.", e);
            }
            return null;
        }
    }
}

package com.rentenia.misirali;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Lets the app's work run out: the main looper's posted work and the AsyncTasks it starts. */
public final class Settle {
    public static void all() throws Exception {
        // Several rounds, because looper work and tasks can start more of each; work chained past
        // five rounds is not waited for.
        for (int round = 0; round < 5; round++) {
            shadowOf(getMainLooper()).idle();
            // AsyncTasks run one after another on this executor, so a task queued behind them
            // ends after they have.
            FutureTask<Void> queued = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(queued);
            // Gives up after ten seconds rather than hang on a stuck task.
            queued.get(10, TimeUnit.SECONDS);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Runs a job on a worker thread, as JobIntentService does, and the main looper until it ends. */
    public static void job(Runnable work) throws Exception {
        Thread worker = new Thread(work);
        worker.start();
        while (worker.isAlive()) {
            shadowOf(getMainLooper()).idle();
            // A short join, so main-looper work that the worker waits on still runs.
            worker.join(10);
        }
    }
}

/*
 * Runs a Runnable once on a background thread and reports no result or progress back.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    public static void execute(final Runnable runnable) {
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queuing behind one
        // another on AsyncTask's default serial executor.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A null runnable is simply skipped.
                if (runnable != null) {
                    runnable.run();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

/*
 * Runs a batch of tasks on TaskExecutor and blocks until all finish, then surfaces a failure. The
 * constructor submits one runnable per task against a latch sized to the task count. Each runnable
 * records any throwable in the shared error field. runAll awaits the latch and rethrows that
 * throwable unchecked.
 */
package com.bytedance.pangle.parallel;

import android.content.pm.PackageManager;

import com.bytedance.pangle.thread.TaskExecutor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

public final class ParallelRunner {

    public interface Task {
        void execute() throws PackageManager.NameNotFoundException, IOException, IllegalAccessException, JSONException;
    }

    private ParallelRunner(Task[] tasks) {
        // Zero tasks give a zero count, so await returns at once and nothing is thrown.
        this.latch = new CountDownLatch(tasks.length);
        for (final Task task : tasks) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        task.execute();
                    } catch (Throwable throwable) {
                        // Later failures overwrite earlier ones, so only one is reported.
                        error = throwable;
                    }
                    // This sits outside the try, so failing tasks still release the waiting
                    // caller.
                    latch.countDown();
                }
            });
        }
    }

    /**
     * Runs all tasks in parallel, waits for them to finish and rethrows the last recorded failure unchecked.
     */
    public static void runAll(Task... tasks) {
        try {
            ParallelRunner runner = new ParallelRunner(tasks);
            try {
                runner.latch.await();
            } catch (InterruptedException interruptedException) {
                throw new RuntimeException(interruptedException);
            }
            if (runner.error != null) {
                throw runner.error;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions escape without being declared.
        throw (T) thrown;
    }

    Throwable error;
    final CountDownLatch latch;
}

/*
 * Checks ParallelRunner.runAll with tasks that share a two-count latch and a finish counter. The
 * tasks must run at once and be waited for. A failure must be rethrown unwrapped after the others
 * end, and an interrupt must turn into a RuntimeException.
 */
package com.bytedance.pangle.parallel;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ParallelRunnerTest {

    /**
     * Each task counts this down once; the shared task then spins until it reaches zero.
     */
    private final CountDownLatch started = new CountDownLatch(2);
    private final AtomicInteger finished = new AtomicInteger();

    // Finishes only once both tasks have started, so it hangs if they run one after the other.
    private final ParallelRunner.Task task = new ParallelRunner.Task() {
        @Override
        public final void execute() {
            started.countDown();
            while (started.getCount() > 0) {
                Thread.yield();
            }
            finished.incrementAndGet();
        }
    };

    @Test(timeout = 5000)
    public void runsAllTasksAtOnceAndWaitsForThem() {
        // The same instance runs twice and both share the latch, so each completes only if the
        // other has started.
        ParallelRunner.runAll(task, task);
        assertEquals(2, finished.get());
        ParallelRunner.runAll();
    }

    @Test(timeout = 5000)
    public void rethrowsAFailureUnwrappedAfterTheOthersFinish() {
        final IOException failure = new IOException();
        try {
            ParallelRunner.runAll(new ParallelRunner.Task() {
                @Override
                public final void execute() throws IOException {
                    started.countDown();
                    throw failure;
                }
            }, task);
            fail();
        } catch (Throwable thrown) {
            assertSame(failure, thrown);
        }
        // The failing task counted the latch down first, so the other task could still finish.
        assertEquals(1, finished.get());
    }

    @Test(timeout = 5000)
    public void wrapsAnInterruptWhileWaiting() {
        Thread.currentThread().interrupt();
        try {
            ParallelRunner.runAll();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InterruptedException);
        }
    }
}

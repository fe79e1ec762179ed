/*
 * Checks the executor's threading, delay and replacement using the single tag "tag", so each put
 * replaces the waiting task. Each task records its name plus the running thread's name, and delays
 * are driven by advancing Robolectric's main looper clock.
 */
package org.selmefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolJobExecutorTest {
    final BlockingQueue<String> ran = new LinkedBlockingQueue<>();
    final JobQueue jobQueue = new JobQueue();
    /**
     * Passing Runnable::run makes a due job run where it is handed over rather than on a pool
     * thread.
     */
    final ThreadPoolJobExecutor inline = new ThreadPoolJobExecutor(jobQueue, Runnable::run);

    void put(String task) {
        jobQueue.put("tag", () -> ran.add(task + Thread.currentThread().getName()));
    }

    void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void runsJobOnPool() throws Exception {
        put("a");
        new ThreadPoolJobExecutor(jobQueue).enqueue(new Job("tag", 0, false));
        // Pool threads are named like pool-1-thread-1, so task "a" records something like
        // "apool-1-thread-1".
        assertTrue(ran.poll(5, TimeUnit.SECONDS).startsWith("apool-"));
    }

    @Test
    public void runsDelayedJobAfterDelay() {
        put("a");
        inline.enqueue(new Job("tag", 1000, false));
        idleFor(999);
        assertTrue(ran.isEmpty());
        // With a 1000 ms delay, nothing has run at 999 ms and the job runs at the 1000th ms.
        idleFor(1);
        assertEquals(1, ran.size());
    }

    @Test
    public void runsOnlyReplacingJob() {
        put("a");
        inline.enqueue(new Job("tag", 1000, true));
        put("b");
        inline.enqueue(new Job("tag", 2000, true));
        idleFor(1000);
        // Nothing running at 1000 ms shows that the second replacing job cancelled the first. At
        // 2000 ms only "b" runs, because put had already replaced "a".
        assertTrue(ran.isEmpty());
        idleFor(1000);
        assertEquals('b', ran.remove().charAt(0));
        assertTrue(ran.isEmpty());
    }
}

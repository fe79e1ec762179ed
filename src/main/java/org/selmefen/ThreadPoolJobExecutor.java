package org.selmefen;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implement ThreadPool based JobExecutor
 * Sample for how to process jobs from tasks on the JobQueue
 */
class ThreadPoolJobExecutor implements JobExecutor {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String tag = ThreadPoolJobExecutor.class.getSimpleName();
    private static int coreCount = Runtime.getRuntime().availableProcessors();
    private JobQueue jobQueue;
    Executor executor;

    /**
     * Constructor defaults to Java standard ThreadPoolExecutor
     *
     * @param jobQueue job queue to use
     */
    ThreadPoolJobExecutor(JobQueue jobQueue) {
        // The unbounded PriorityBlockingQueue keeps the pool at coreCount threads and orders
        // waiting runnables by priority, so they must be comparable.
        this(jobQueue, new ThreadPoolExecutor(coreCount, coreCount, 1, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>()));
    }

    ThreadPoolJobExecutor(JobQueue jobQueue, Executor executor) {
        this.jobQueue = jobQueue;
        this.executor = executor;
    }

    /**
     * Queues up the requested job. If the job there is a delay, the job will be scheduled at the
     * appropriate time.
     *
     * @param incomingJob the job to queue up.
     */
    @Override
    public void enqueue(Job incomingJob) {
        // Works on a copy, so clearing the delay does not change the caller's job.
        Job job = incomingJob.copy();
        String jobTag = job.getJobTag();
        long delayMS = job.getDelay();
        // The delay is applied here through the handler, so the queued copy carries 0.
        job.setDelay(0);

        JobRunnable runnableJob = new JobRunnable(job, jobQueue, this);
        if (delayMS <= 0) {
            executor.execute(runnableJob);
        } else {
            if (job.isReplacingPrevious()) {
                Log.d(tag, "replacing pending job with new " + jobTag);
                // Removes only posts still pending on the handler under this tag; jobs already
                // given to the executor still run.
                mainHandler.removeCallbacksAndMessages(jobTag);
            }
            // uptimeMillis stops during deep sleep. A 5000 ms delay posts at now + 5000 of uptime.
            long postTime = SystemClock.uptimeMillis() + delayMS;
            // jobTag is the token that lets a later replacing job cancel this post.
            mainHandler.postAtTime(new DelayedJobRunnable(this, runnableJob), jobTag, postTime);
        }
    }
}

package org.selmefen;

/**
 * Simple job delayer, executes the given job after the specified delay when posted to the main
 * looper.
 */
class DelayedJobRunnable implements Runnable {
    final ThreadPoolJobExecutor jobExecutor;
    final PriorityRunnable job;

    DelayedJobRunnable(ThreadPoolJobExecutor jobExecutor, PriorityRunnable job) {
        this.jobExecutor = jobExecutor;
        this.job = job;
    }

    @Override
    public void run() {
        // The main looper only times the delay; the job itself runs on the executor's threads,
        // not the main thread.
        jobExecutor.executor.execute(job);
    }
}

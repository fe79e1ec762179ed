/*
 * Removes the task before running it, so a second job with the same tag finds nothing and does
 * nothing. The task runs on whichever thread calls run.
 */
package org.selmefen;

/** Runs the task that the JobQueue holds under its job's tag */
class JobRunnable extends PriorityRunnable {
    final Job job;
    final JobQueue jobQueue;
    final ThreadPoolJobExecutor jobExecutor;

    JobRunnable(Job job, JobQueue jobQueue, ThreadPoolJobExecutor jobExecutor) {
        this.job = job;
        this.jobQueue = jobQueue;
        this.jobExecutor = jobExecutor;
    }

    @Override
    public void run() {
        Runnable task = jobQueue.take(job.getJobTag());
        if (task != null) {
            task.run();
        }
    }
}

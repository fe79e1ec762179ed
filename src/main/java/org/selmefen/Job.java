/*
 * Says when to run the task stored under jobTag; it does not hold the task itself. Only the delay
 * can change after construction, and copy makes a separate Job with the same values.
 */
package org.selmefen;

/** A job: the tag of its task on the JobQueue, its delay, and whether it replaces a pending job */
class Job {
    private final String jobTag;
    private long delay;
    private final boolean replacingPrevious;

    Job(String jobTag, long delay, boolean replacingPrevious) {
        this.jobTag = jobTag;
        this.delay = delay;
        this.replacingPrevious = replacingPrevious;
    }

    Job copy() {
        return new Job(jobTag, delay, replacingPrevious);
    }

    String getJobTag() {
        return jobTag;
    }

    long getDelay() {
        return delay;
    }

    void setDelay(long delay) {
        this.delay = delay;
    }

    boolean isReplacingPrevious() {
        return replacingPrevious;
    }
}

/*
 * Takes a Job, which carries only a tag and a delay; the task to run is looked up by that tag.
 */
package org.selmefen;

/** Runs jobs, each after its delay */
interface JobExecutor {
    void enqueue(Job job);
}

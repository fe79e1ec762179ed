/*
 * A later put under the same tag replaces the waiting task. take removes it, so each stored task
 * runs at most once.
 */
package org.selmefen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the tasks waiting to run, one under each job tag */
class JobQueue {
    private final Map<String, Runnable> tasks = new ConcurrentHashMap<>();

    void put(String jobTag, Runnable task) {
        tasks.put(jobTag, task);
    }

    Runnable take(String jobTag) {
        return tasks.remove(jobTag);
    }
}

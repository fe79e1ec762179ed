/*
 * compareTo swaps the operands: for priorities 5 and 1 it computes compare(1, 5) = -1, so 5 sorts
 * first.
 */
package org.selmefen;

/** A runnable that waits in the executor's queue by priority, the highest first */
abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    int priority;

    @Override
    public int compareTo(PriorityRunnable other) {
        return Integer.compare(other.priority, priority);
    }
}

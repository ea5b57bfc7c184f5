/*
 * Yields an int progression from first to last by step, boxing each value. Emptiness is settled
 * once in the constructor, and next() advances until it hands out finalElement.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer> {
    public final int step;
    public int nextValue;
    public boolean hasMore;
    public final int finalElement;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // A positive step needs first <= last, and a zero or negative step needs first >= last.
        // For example, (5, 1, 1) is empty.
        if (this.step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        if (!this.hasMore) {
            // When empty, nextValue is parked on finalElement, so the first next() throws.
            first = this.finalElement;
        }
        this.nextValue = first;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public Integer next() {
        int value = this.nextValue;
        // For example, (1, 3, 1) yields 1, 2, 3, and the next call throws.
        if (value == this.finalElement) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue += this.step;
        }
        return Integer.valueOf(value);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

package util.range;

/* Left out (README): copy of kotlin.ranges.IntRange; its base IntProgression is not in the tree, and kotlin's keeps first and last behind getters (the code uses kotlin.ranges.IntRange)
public final class IntRange extends IntProgression {
*/
    /**
     * Any first greater than last is empty; 1..0 is the canonical empty value.
     */
/* (continued)
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public final boolean isEmpty() {
        // The step is ignored; only the bounds decide emptiness.
        return this.first > this.last;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds. The step is never compared.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.first != ((IntRange) other).first || this.last != ((IntRange) other).last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes alike, to match equals. A non-empty example: 2..5 gives 2*31+5
        // = 67.
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}

*/
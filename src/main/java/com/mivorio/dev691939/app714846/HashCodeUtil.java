/*
 * Static helpers that combine field hash codes with a multiply-and-add step, for one int or for
 * every element of an array.
 */
package com.mivorio.dev691939.app714846;

/**
 * Builds a hash code field by field: each call folds one more value into the seed.
 */
final class HashCodeUtil {
    private static final int ODD_PRIME = 37;

    private HashCodeUtil() {
    }

    static int hash(int seed, int value) {
        // Seed 17 and value 5 give 37 * 17 + 5 = 634; larger results wrap around as int arithmetic
        // does.
        return ODD_PRIME * seed + value;
    }

    /**
     * Element by element, a null array or element counting as 0.
     */
    static int hash(int seed, Object[] values) {
        if (values == null) {
            // A null array folds in one 0, so it hashes like an array holding a single null; an
            // empty array returns the seed unchanged.
            return hash(seed, 0);
        }
        int result = seed;
        for (Object value : values) {
            result = hash(result, value == null ? 0 : value.hashCode());
        }
        return result;
    }
}

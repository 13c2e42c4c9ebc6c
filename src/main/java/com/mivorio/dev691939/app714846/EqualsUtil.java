/*
 * Compares two int values with ==, the primitive form of an equals check.
 */
package com.mivorio.dev691939.app714846;

final class EqualsUtil {

    private EqualsUtil() {
    }

    static boolean areEqual(int first, int second) {
        return first == second;
    }
}

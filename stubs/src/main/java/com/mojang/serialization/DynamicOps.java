// Stand-in for DataFixerUpper's DynamicOps: builds values of one data format (only what a stack's
// encoding needs).
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    /** A map from keys made by createString to values. */
    T createMap(Map<T, T> map);
}

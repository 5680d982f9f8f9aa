// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps (reading only).
package com.mojang.serialization;

public interface DynamicOps<T> {

    DataResult<String> getStringValue(T input);

    DataResult<MapLike<T>> getMap(T input);
}

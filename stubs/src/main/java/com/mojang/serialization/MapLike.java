// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike.
package com.mojang.serialization;

public interface MapLike<T> {

    T get(String key);
}

package com.weltanix.corelib.playerstate;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Bundles four lambdas that control how a property value is represented
 * in two contexts: wire (client<->server) and disk (NBT).
 *
 * @param <T>       The value type this codec handles.
 */
public record StateCodec<T>(
    BiConsumer<FriendlyByteBuf, T> networkWriter,
    Function<FriendlyByteBuf, T> networkReader,
    Function<T, Tag> storageWriter,
    Function<Tag, T> storageReader
) {}

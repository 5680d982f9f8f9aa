package com.weltanix.corelib.playerstate;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Declares a single piece of player state that should be persisted across
 * sessions, synced to nearby clients, and readable/writable via simple calls.
 *
 * <p>Each property has a globally-unique ID, a {@link StateCodec} to
 * convert between Java values and their network and NBT forms, and flags
 * that control persistence and death-clearing behaviour.
 *
 * @param <T>       The Java type of the value (e.g. Integer, Boolean, CompoundTag).
 */
public final class TrackedProperty<T> {

    /**
     * Must be unique across all properties; it is the registry key, the sync packet key and the
     * NBT key.
     */
    private final ResourceLocation id;
    private final StateCodec<T> codec;
    /**
     * Called on every default lookup, so a mutable default should come from a supplier that
     * returns a new object each time.
     */
    private final Supplier<T> initialValue;
    private final boolean persistent;
    /**
     * When true, the value is not carried to the new player entity after a death clone.
     */
    private final boolean clearedOnDeath;

    private TrackedProperty(ResourceLocation id, StateCodec<T> codec, Supplier<T> initialValue, boolean persistent, boolean clearedOnDeath) {
        this.id = id;
        this.codec = codec;
        this.initialValue = initialValue;
        this.persistent = persistent;
        this.clearedOnDeath = clearedOnDeath;
    }

    /**
     * Declares a new tracked property.
     */
    public static <T> TrackedProperty<T> define(ResourceLocation id,
                                                   StateCodec<T> codec,
                                                   Supplier<T> initialValue,
                                                   boolean persistent,
                                                   boolean clearedOnDeath) {
        // Only id and codec are checked here; a null initialValue fails later, when the default is
        // first requested.
        if (id == null) throw new IllegalArgumentException("TrackedProperty id must not be null");
        if (codec == null) throw new IllegalArgumentException("TrackedProperty codec must not be null");

        return new TrackedProperty<>(id, codec, initialValue, persistent, clearedOnDeath);
    }

    public ResourceLocation id() { return id; }
    public StateCodec<T> codec() { return codec; }
    public T defaultValue() { return initialValue.get(); }
    public boolean isPersistent() { return persistent; }
    public boolean isClearedOnDeath() { return clearedOnDeath; }
}

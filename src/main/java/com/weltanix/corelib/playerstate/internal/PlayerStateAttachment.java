/*
 * Registers a NeoForge attachment type that holds a PropertyMap on each player, and looks that map
 * up for the rest of the library. register must be given the mod event bus so the deferred
 * register creates the type before STATE is used. New maps are filled with every registered
 * property's default. The nested Serializer converts the persistent properties to and from a
 * CompoundTag keyed by each property id's string form. Both paths iterate PlayerStateTracker's
 * registry, so a property registered after a map is created has no entry in that map.
 */
package com.weltanix.corelib.playerstate.internal;

import com.weltanix.corelib.playerstate.PlayerStateTracker;
import com.weltanix.corelib.playerstate.TrackedProperty;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Owns the NeoForge {@link AttachmentType} that holds tracked property
 * values on each player entity.
 */
public final class PlayerStateAttachment {

    private PlayerStateAttachment() {}

    private static final DeferredRegister<AttachmentType<?>> TYPES =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "weltanix_corelib");

    /**
     * The supplier resolves only once the deferred register has fired on the mod event bus.
     */
    public static final Supplier<AttachmentType<PropertyMap>> STATE =
            TYPES.register(
                    "player_data",
                    () -> AttachmentType.builder(PlayerStateAttachment::freshMap)
                                           .serialize(new Serializer())
                                           .build()
            );

    public static void register(IEventBus modEventBus) {
        TYPES.register(modEventBus);
    }

    /**
     * Creates a fresh map pre-populated with every registered property's default.
     */
    private static PropertyMap freshMap() {
        PropertyMap map = new PropertyMap();

        // Defaults are stored eagerly, so fetch returns non-null for each property whose default
        // is non-null, and syncAllToPlayer sends those defaults too.
        for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
            map.store(prop.id(), prop.defaultValue());
        }

        return map;
    }

    /**
     * Returns the property map attached to the given player.
     */
    public static PropertyMap resolve(Player player) {
        // If the player has no attachment yet, getData creates one through freshMap.
        return player.getData(STATE);
    }

    /**
     * Converts between {@link PropertyMap} and {@link CompoundTag} for disk.
     */
    private static final class Serializer
            implements IAttachmentSerializer<CompoundTag, PropertyMap> {

        @Override
        public PropertyMap read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider lookup) {
            // Starting from freshMap means properties missing from the tag, or not persistent,
            // keep their defaults. For example, a tag holding only one id decodes that property
            // and leaves all others at their defaults.
            PropertyMap map = freshMap();

            for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
                if (!prop.isPersistent()) continue;

                if (!tag.contains(prop.id().toString())) continue;

                decode(map, tag, prop);
            }

            return map;
        }

        @Override
        public CompoundTag write(PropertyMap attachment, HolderLookup.Provider lookup) {
            CompoundTag out = new CompoundTag();

            for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
                if (!prop.isPersistent()) continue;

                encode(attachment, out, prop);
            }

            return out;
        }

        @SuppressWarnings("unchecked")
        private static <T> void encode(PropertyMap map, CompoundTag out, TrackedProperty<T> prop) {
            Object raw = map.fetch(prop.id());

            // A null value writes no key, so on the next read that property falls back to its
            // default.
            if (raw == null) return;

            // The unchecked cast relies on the map holding a value of the property's type, because
            // only the storage writer sees the real type.
            Tag tag = prop.codec().storageWriter().apply((T) raw);

            out.put(prop.id().toString(), tag);
        }

        private static <T> void decode(PropertyMap map, CompoundTag in, TrackedProperty<T> prop) {
            Tag tag = in.get(prop.id().toString());

            if (tag == null) return;

            T value = prop.codec().storageReader().apply(tag);

            map.store(prop.id(), value);
        }
    }

}

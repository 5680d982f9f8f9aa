/*
 * Supplies ready-made StateCodec values for common types, each pairing a FriendlyByteBuf writer
 * and reader for the wire with an NBT writer and reader for storage. Each storage reader casts the
 * incoming Tag to the tag class its own writer produces, so a tag of another type under the same
 * key throws ClassCastException.
 */
package com.weltanix.corelib.playerstate;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;

/**
 * Out-of-the-box codecs for common types.
 */
public final class StateCodecs {

    private StateCodecs() {}

    /**
     * Uses a varint on the wire, so small non-negative values are short: 5 takes one byte, while
     * any negative value takes five.
     */
    public static final StateCodec<Integer> INT = new StateCodec<>(
            (buf, val) -> buf.writeVarInt(val),
            buf -> buf.readVarInt(),
            val -> IntTag.valueOf(val),
            tag -> ((IntTag) tag).getAsInt()
    );

    public static final StateCodec<Float> FLOAT = new StateCodec<>(
            (buf, val) -> buf.writeFloat(val),
            buf -> buf.readFloat(),
            val -> FloatTag.valueOf(val),
            tag -> ((FloatTag) tag).getAsFloat()
    );

    /**
     * Stored as a ByteTag; the reader treats any nonzero byte as true, not just 1.
     */
    public static final StateCodec<Boolean> BOOL = new StateCodec<>(
            (buf, val) -> buf.writeBoolean(val),
            buf -> buf.readBoolean(),
            val -> ByteTag.valueOf(val),
            tag -> ((ByteTag) tag).getAsByte() != 0
    );

    public static final StateCodec<String> STRING = new StateCodec<>(
            (buf, val) -> buf.writeUtf(val),
            buf -> buf.readUtf(),
            val -> StringTag.valueOf(val),
            tag -> tag.getAsString()
    );

    /**
     * The storage writer stores a copy, so later edits to the live tag do not change what was
     * written; the reader hands back the tag itself without copying.
     */
    public static final StateCodec<CompoundTag> COMPOUND_TAG = new StateCodec<>(
            (buf, val) -> buf.writeNbt(val),
            buf -> buf.readNbt(),
            val -> val.copy(),
            tag -> (CompoundTag) tag
    );

    /**
     * On disk the position is packed into one long via asLong, and BlockPos.of unpacks it.
     */
    public static final StateCodec<BlockPos> BLOCK_POS = new StateCodec<>(
            (buf, val) -> buf.writeBlockPos(val),
            buf -> buf.readBlockPos(),
            val -> LongTag.valueOf(val.asLong()),
            tag -> BlockPos.of(((LongTag) tag).getAsLong())
    );

    /**
     * The wire form is a presence boolean followed by the position only when present, so an empty
     * value costs one byte.
     */
    public static final StateCodec<Optional<BlockPos>> OPTIONAL_BLOCK_POS = new StateCodec<>(
        (buf, val) -> {
            buf.writeBoolean(val.isPresent());
            val.ifPresent(buf::writeBlockPos);
        },
        (buf) -> buf.readBoolean() ? Optional.of(buf.readBlockPos()) : Optional.empty(),
        val -> {
            CompoundTag compound = new CompoundTag();
            compound.putBoolean("Present", val.isPresent());

            val.ifPresent(pos -> compound.putLong("BlockPos", pos.asLong()));

            return compound;
        },
        tag -> {
            // A compound with a Present flag is used because a bare LongTag cannot express an
            // empty value; if the flag is missing, getBoolean yields false and the value decodes
            // as empty.
            CompoundTag compound = (CompoundTag) tag;

            if (compound.getBoolean("Present")) {
                return Optional.of(BlockPos.of(compound.getLong("BlockPos")));
            }

            return Optional.empty();
        }
    );
}

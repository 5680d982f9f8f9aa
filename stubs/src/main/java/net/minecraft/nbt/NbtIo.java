// Stand-in for Minecraft's net.minecraft.nbt.NbtIo: a compound in the binary NBT layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {

    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        // Writes the entries and end byte only; the game's write first puts the type byte and an
        // empty name.
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag out = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            out.put(key, switch (id) {
                case 1 -> ByteTag.valueOf(in.readByte());
                case 3 -> IntTag.valueOf(in.readInt());
                case 4 -> LongTag.valueOf(in.readLong());
                case 5 -> FloatTag.valueOf(in.readFloat());
                case 8 -> StringTag.valueOf(in.readUTF());
                case 10 -> read(in);
                default -> throw new IOException("Unknown tag type " + id);
            });
        }
        return out;
    }
}

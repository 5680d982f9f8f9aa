// Stand-in for Minecraft's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {

    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    String getAsString();
}

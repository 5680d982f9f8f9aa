// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;

    public ItemStack(@Nullable ItemLike item) {
        this.item = item == null ? null : item.asItem();
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    /**
     * Minecraft also treats air and zero-count stacks as empty.
     */
    public boolean isEmpty() {
        return item == null;
    }

    @Override
    public String toString() {
        return "1 " + item;
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks by position, entities by id,
// and the sounds and dropped stacks it was given.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelReader {

    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    /** Stand-in records: what playSound and Block.popResource were given. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<ItemStack> droppedStacks = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * The flags are ignored and it always returns true; Minecraft applies the update flags and
     * returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
        return true;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** The boxes of the collidable entities, other than the given one, that touch the area. */
    public List<VoxelShape> getEntityCollisions(@Nullable Entity entity, AABB area) {
        List<VoxelShape> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != entity && e.canBeCollidedWith() && e.getBoundingBox().intersects(area)) {
                out.add(new VoxelShape(e.getBoundingBox()));
            }
        }
        return out;
    }

    /**
     * Each call returns a new, empty provider rather than the level's registries, as Minecraft
     * would.
     */
    public HolderLookup.Provider registryAccess() {
        return new HolderLookup.Provider() {};
    }
}

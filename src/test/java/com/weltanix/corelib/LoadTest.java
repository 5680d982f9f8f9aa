/*
 * Loads the mod on the client side once, then reads the game and NeoForge registries to check what
 * it registers: six blocks, each with a BlockItem for the same block, plus the screw gun, the
 * multiblock creative tab, the shape_uses_block condition codec, the player_data attachment type
 * and the sync/0 payload id. It also checks that lift_post and lift_floor use the cutout chunk
 * render type.
 */
package com.weltanix.corelib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltanix.corelib.multiblock.NavCoreMultiblocks;
import com.weltanix.corelib.multiblock.ShapeUsesBlockCondition;
import com.weltanix.corelib.multiblock.item.ScrewGunItem;
import com.weltanix.corelib.playerstate.internal.PlayerStateAttachment;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.StandInLoader;

class LoadTest {

    @BeforeAll
    static void load() {
        // Runs once before any test, so the registries are filled when the assertions read them.
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(WeltanixCorLib.MOD_ID, path);
    }

    @Test
    void registersEveryEntryOfTheMod() {
        for (String block : List.of("pad", "pad_slab", "lift_post", "lift_floor", "multiblock_casing", "slab_multiblock")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id(block)), block);
            // assertInstanceOf checks the type and returns the cast item, so its block can be
            // compared by identity with the block registered under the same id.
            BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id(block)));
            assertSame(BuiltInRegistries.BLOCK.get(id(block)), item.getBlock());
        }
        assertInstanceOf(ScrewGunItem.class, BuiltInRegistries.ITEM.get(id("screw_gun")));
        assertInstanceOf(CreativeModeTab.class, BuiltInRegistries.CREATIVE_MODE_TAB.get(id("multiblock")));
        // assertSame requires the registered codec to be the very CODEC object, not merely an
        // equal one.
        assertSame(ShapeUsesBlockCondition.CODEC, NeoForgeRegistries.CONDITION_SERIALIZERS.get(id("shape_uses_block")));
        assertSame(PlayerStateAttachment.STATE.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("player_data")));
        assertTrue(NetworkRegistry.payloadIds().contains(id("sync/0")));

        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(NavCoreMultiblocks.LIFT_POST.get().defaultBlockState()));
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getChunkRenderType(NavCoreMultiblocks.LIFT_FLOOR.get().defaultBlockState()));
    }
}

/*
 * Checks which items the multiblock creative tab lists: none before any shape is registered, then
 * the screw gun followed by the core build blocks that registered shapes use.
 */
package com.weltanix.corelib.multiblock;

import static com.weltanix.corelib.multiblock.NavCoreMultiblocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.testmod.TestMod;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import standin.StandInLoader;

class NavCoreMultiblocksTest {

    @BeforeAll
    static void load() { StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class); }

    static List<Item> shown() {
        // The contents are rebuilt on every call, so the list reflects any shapes registered since
        // the previous call.
        TAB.get().buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return TAB.get().getDisplayItems().stream().map(s -> s.getItem()).toList();
    }

    @Test
    void multiblockTabShowsTheScrewGunAndTheUsedCoreBuildBlocks() {
        assertEquals(List.of(), shown());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.MASTER.get())
                .cell(1, 0, 0, LIFT_POST.get()).cell(2, 0, 0, TestMod.FRAME.get()).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.OTHER_MASTER.get()).cell(0, 1, 0, MULTIBLOCK_CASING.get()).build());
        // The test mod's frame, used by the first shape, is not listed, and casing comes before
        // lift_post although lift_post was registered first.
        assertEquals(List.of(SCREW_GUN.get(), MULTIBLOCK_CASING.get().asItem(), LIFT_POST.get().asItem()), shown());
    }
}

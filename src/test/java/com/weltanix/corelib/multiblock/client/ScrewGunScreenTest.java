package com.weltanix.corelib.multiblock.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;
import com.weltanix.corelib.multiblock.NavCoreMultiblocks;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestWorld;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import standin.StandInLoader;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScrewGunScreenTest {

    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class);
        new TestWorld().join(true);
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(NavCoreMultiblocks.SCREW_GUN.get()));
        MC.player.setShiftKeyDown(true);
    }

    static ScrewGunScreen open() {
        NavCoreMultiblocks.SCREW_GUN.get().use(MC.level, MC.player, InteractionHand.MAIN_HAND);
        return assertInstanceOf(ScrewGunScreen.class, MC.screen);
    }

    static List<String> render() {
        GuiGraphics g = new GuiGraphics(MC, MC.renderBuffers().bufferSource());
        MC.screen.render(g, 0, 0, 0);
        return g.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    static void press(String label) {
        MC.screen.renderables.stream().map(Button.class::cast).filter(b -> b.getMessage().getString().equals(label))
                .findFirst().orElseThrow().onPress();
    }

    static void assertShows(String line) {
        List<String> texts = render();
        assertTrue(texts.contains(line), texts.toString());
    }

    static void registerShapes() {
        MultiblockShapes.register(MultiblockShape.builder(TestMod.MASTER.get()).box(0, 1, 0, 0, 0, 1, TestMod.FRAME.get())
                .box(0, 1, 1, 1, 0, 1, NavCoreMultiblocks.MULTIBLOCK_CASING.get()).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.OTHER_MASTER.get()).cell(0, 0, 0, TestMod.FRAME.get()).build());
        MultiblockShapes.register(MultiblockShape.builder(TestMod.MASTER.get()).cell(0, 0, 0, NavCoreMultiblocks.MULTIBLOCK_CASING.get()).build());
    }

    @Test
    @Order(1)
    void withNoShapesTheScreenShowsTheEmptyTextAndProjectsNothing() {
        open();
        assertShows("No multiblocks registered");
        press("Project");
        assertFalse(ScrewGunGhost.isActive());
        assertSame(ScrewGunScreen.class, MC.screen.getClass());
    }

    @Test
    @Order(2)
    void shiftUseOpensTheScreenAndProjectArmsTheShownShape() {
        registerShapes();
        open();
        MultiBufferSource.BufferSource buffers = MC.renderBuffers().bufferSource();
        buffers.clearDrawn();
        List<String> texts = render();
        assertEquals(List.of("Screw Gun", "block.testmod.master"), texts.subList(0, 2));
        assertTrue(texts.containsAll(List.of("4x block.testmod.frame", "4x Multiblock Casing")), texts.toString());

        // the preview: eight cubes within the 200 x 184 panel, centred on (panel centre, top + 100)
        List<MultiBufferSource.BufferSource.Vertex> vs = buffers.drawn(RenderType.solid());
        assertEquals(8 * 24, vs.size());
        int left = (MC.guiWidth - 200) / 2, top = (MC.guiHeight - 184) / 2;
        float minX = 1e9f, maxX = -1e9f, minY = 1e9f, maxY = -1e9f;
        for (var v : vs) {
            minX = Math.min(minX, v.x);
            maxX = Math.max(maxX, v.x);
            minY = Math.min(minY, v.y);
            maxY = Math.max(maxY, v.y);
        }
        assertTrue(minX >= left && maxX <= left + 200 && minY >= top && maxY <= top + 184);
        assertEquals(left + 100, (minX + maxX) / 2, 0.01);
        assertEquals(top + 100, (minY + maxY) / 2, 0.01);

        press(">");
        press("Project");
        assertNull(MC.screen);
        assertEquals(1, ScrewGunGhost.index());
    }

    @Test
    @Order(3)
    void arrowsWrapAndTheLastViewedShapeIsRemembered() {
        MC.player.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, NavCoreMultiblocks.SCREW_GUN.get().use(MC.level, MC.player, InteractionHand.MAIN_HAND).getResult());
        assertNull(MC.screen);
        MC.player.setShiftKeyDown(true);

        open();
        assertShows("block.testmod.other_master");
        assertShows("Projecting");
        press(">");
        assertShows("1x Multiblock Casing");
        press(">");
        assertShows("4x block.testmod.frame");
        press("<");
        assertShows("1x Multiblock Casing");
        press("Cancel");
        assertNull(MC.screen);
        assertFalse(ScrewGunGhost.isActive());
        open();
        assertShows("1x Multiblock Casing");
    }
}

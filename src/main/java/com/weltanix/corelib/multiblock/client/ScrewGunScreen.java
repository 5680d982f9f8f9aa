/*
 * Shows a centered panel for browsing the shapes from MultiblockShapes.all(). The arrow buttons
 * step a wrapping index, and render draws the selected shape's master-block name, a 3D preview and
 * a per-block material count. Project passes the index to ScrewGunGhost.activate and closes the
 * screen, while Cancel clears the ghost and closes. The static lastIndex carries the selection
 * over to the next instance, so the constructor clamps it in case the shape list is now shorter.
 */
package com.weltanix.corelib.multiblock.client;

import com.weltanix.corelib.multiblock.MultiblockShape;
import com.weltanix.corelib.multiblock.MultiblockShapes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

/**
 * The Screw Gun selection screen: a 3D preview of the current shape fitted to
 * the panel, a material tally, and Project / Cancel.
 * Navigation is client-only, and Project arms the placement ghost
 * ({@link ScrewGunGhost}). The last viewed shape is remembered for the session.
 */
public class ScrewGunScreen extends Screen {

    private static final String LANG = "screen.weltanix_corelib.screw_gun.";

    private static final int PANEL_W = 200;
    private static final int PANEL_H = 184;
    /** Pixel fit for the 3D preview. */
    private static final float PREVIEW_FIT = 74f;
    /** Fixed tilt of the 3D preview. */
    private static final float PREVIEW_TILT = 30f;

    /** Remembered across opens. */
    private static int lastIndex = 0;

    private final List<MultiblockShape> shapes;
    private int index;
    private int left;
    private int top;

    public ScrewGunScreen() {
        super(Component.translatable(LANG + "title"));
        this.shapes = MultiblockShapes.all();
        // With lastIndex 5 and 3 shapes, min(5, 2) gives 2. An empty list yields 0 even though no
        // shape exists, so render and project check for emptiness before indexing.
        this.index = Math.max(0, Math.min(lastIndex, Math.max(0, shapes.size() - 1)));
    }

    @Override
    protected void init() {
        // init reruns on resize, so the panel origin is recomputed before the buttons are
        // positioned from it.
        this.left = (this.width - PANEL_W) / 2;
        this.top = (this.height - PANEL_H) / 2;

        // Prev / next arrows (client-only navigation).
        addRenderableWidget(Button.builder(Component.literal("<"), b -> cycle(-1))
                .bounds(left + 8, top + 20, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> cycle(1))
                .bounds(left + PANEL_W - 28, top + 20, 20, 20).build());

        // Project and Cancel share one button row, 28 pixels above the panel's bottom edge.
        int by = top + PANEL_H - 28;
        addRenderableWidget(Button.builder(Component.translatable(LANG + "project"), b -> project())
                .bounds(left + 12, by, 84, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(LANG + "cancel"), b -> cancel())
                .bounds(left + PANEL_W / 2 + 4, by, 84, 20).build());
    }

    private void cycle(int delta) {
        int n = shapes.size();
        if (n == 0) return;
        // Java's % keeps the sign of the dividend, so n is added back before the second modulo.
        // For example, index 0 with delta -1 and n 3 gives (-1 + 3) % 3 = 2, wrapping to the last
        // shape.
        index = ((index + delta) % n + n) % n;
        lastIndex = index;
    }

    private void project() {
        // Returns without arming the ghost when there is nothing to project.
        if (shapes.isEmpty()) return;
        lastIndex = index;
        // Client-local: arm the placement ghost.
        ScrewGunGhost.activate(index);
        onClose();
    }

    private void cancel() {
        // Clears any armed hologram, even one for a different shape than the one shown.
        ScrewGunGhost.clear();
        onClose();
    }

    @Override
    public void render(@NotNull GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        g.fill(left, top, left + PANEL_W, top + PANEL_H, 0xE0101014);
        g.fill(left, top, left + PANEL_W, top + 2, 0xFF2A2A33);
        g.fill(left, top + PANEL_H - 2, left + PANEL_W, top + PANEL_H, 0xFF2A2A33);

        g.drawCenteredString(font, title, left + PANEL_W / 2, top + 6, 0xFFFFFFFF);

        if (shapes.isEmpty()) {
            g.drawCenteredString(font, Component.translatable(LANG + "empty"),
                    left + PANEL_W / 2, top + PANEL_H / 2 - 2, 0xFFC8C8D0);
            // The empty case returns early, so it has to draw the buttons itself.
            renderWidgets(g, mouseX, mouseY, partialTick);
            return;
        }

        MultiblockShape shape = shapes.get(index);

        // Title — the master block's own name.
        Component name = shape.master().getName().copy()
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD);
        g.drawCenteredString(font, name, left + PANEL_W / 2, top + 26, 0xFFFFFFFF);

        // 3D preview fitted to the panel.
        BlockGroupGuiRenderer.render(g, shape.cells(), left + PANEL_W / 2, top + 100, PREVIEW_FIT, PREVIEW_TILT);

        // Material tally — count + name.
        int ly = top + 128;
        for (var e : tally(shape.cells()).entrySet()) {
            Component line = Component.literal(e.getValue() + "x ").append(e.getKey().getName());
            g.drawString(font, line, left + 14, ly, 0xFFC8C8D0, false);
            ly += 11;
        }

        // The green label appears only while the armed ghost uses the same index as the shape on
        // display.
        if (ScrewGunGhost.isActive() && ScrewGunGhost.index() == index) {
            g.drawCenteredString(font, Component.translatable(LANG + "projecting")
                    .withStyle(ChatFormatting.GREEN), left + PANEL_W / 2, top + PANEL_H - 40, 0xFFFFFFFF);
        }

        renderWidgets(g, mouseX, mouseY, partialTick);
    }

    /**
     * render never calls super.render, so widgets are drawn only through this loop, and every exit
     * path of render must call it.
     */
    private void renderWidgets(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : this.renderables) {
            r.render(g, mouseX, mouseY, partialTick);
        }
    }

    /** cells → {block: count}, in order of first occurrence. */
    private static Map<Block, Integer> tally(Map<BlockPos, Block> cells) {
        // LinkedHashMap keeps the order in which each block is first seen. For example, cells A,
        // B, A become {A: 2, B: 1}.
        Map<Block, Integer> out = new LinkedHashMap<>();
        for (Block b : cells.values()) {
            out.merge(b, 1, Integer::sum);
        }
        return out;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}

package com.weltanix.corelib.hook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weltanix.corelib.WeltanixCorLib;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInLoader;

class HeldItemRenderHookTest {

    private static final List<Object> SEEN = new ArrayList<>();
    private static boolean cancelBefore;

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class);
        NeoForge.EVENT_BUS.addListener(HeldItemRenderEvent.Before.class, e -> {
            SEEN.add(e);
            e.setCanceled(cancelBefore);
        });
        NeoForge.EVENT_BUS.addListener(HeldItemRenderEvent.After.class, SEEN::add);
    }

    @Test
    void firesBeforeAndAfterAroundTheRender() {
        Minecraft.getInstance().getTimer().setPartialTick(0.25f);
        ItemInHandRenderer renderer = new ItemInHandRenderer() {
            @Override
            public void renderItem(net.minecraft.world.entity.LivingEntity entity, ItemStack stack, ItemDisplayContext context,
                    boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light) {
                SEEN.add(stack);
            }
        };
        LocalPlayer holder = new LocalPlayer(new ClientLevel());
        ItemStack stack = new ItemStack(null);
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource.BufferSource();

        HeldItemRenderHook.intercept(renderer, holder, stack, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, true, pose, buffers, 0xF000F0);
        assertEquals(3, SEEN.size());
        HeldItemRenderEvent before = (HeldItemRenderEvent.Before) SEEN.get(0);
        assertSame(stack, SEEN.get(1));
        HeldItemRenderEvent after = (HeldItemRenderEvent.After) SEEN.get(2);
        for (HeldItemRenderEvent e : List.of(before, after)) {
            assertSame(holder, e.holder());
            assertSame(stack, e.stack());
            assertSame(pose, e.poseStack());
            assertSame(buffers, e.buffers());
            assertEquals(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, e.displayContext());
            assertEquals(HumanoidArm.LEFT, e.arm());
            assertEquals(0xF000F0, e.light());
            assertEquals(0.25f, e.partialTick());
        }

        SEEN.clear();
        cancelBefore = true;
        HeldItemRenderHook.intercept(renderer, holder, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers, 0);
        assertEquals(1, SEEN.size());
        assertTrue(SEEN.get(0) instanceof HeldItemRenderEvent.Before b && b.arm() == HumanoidArm.RIGHT);
    }
}

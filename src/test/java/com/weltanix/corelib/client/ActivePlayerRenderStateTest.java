package com.weltanix.corelib.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.weltanix.corelib.WeltanixCorLib;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import standin.StandInLoader;

class ActivePlayerRenderStateTest {

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class);
    }

    @Test
    void playerRenderEventsBracketTheActiveModel() {
        RemotePlayer player = new RemotePlayer(new ClientLevel());
        PlayerRenderer renderer = new PlayerRenderer(false);
        PlayerRenderer slim = new PlayerRenderer(true);
        ActivePlayerRenderState state = ActivePlayerRenderState.current();
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource.BufferSource();

        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, renderer, 0f, pose, buffers, 0));
        assertTrue(state.isActiveFor(renderer.getModel()));
        assertFalse(state.isActiveFor(slim.getModel()));
        assertSame(player, state.player());

        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, renderer, 0f, pose, buffers, 0));
        assertFalse(state.isActiveFor(renderer.getModel()));
    }
}

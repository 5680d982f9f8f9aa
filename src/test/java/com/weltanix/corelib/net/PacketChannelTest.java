/*
 * Tests the packet channel that TestMod assembles through ChannelFactory, with one serverbound and
 * one clientbound record type. One test sends a serverbound packet, then four clientbound dispatch
 * modes, and checks which joined players recorded which payloads; sent() unwraps those payloads.
 * It also checks what the local client handled, which TestMod records in RECEIVED. The other test
 * expects an undeclared packet class to be refused with IllegalArgumentException and a channel
 * assembled after loading to fail with IllegalStateException.
 */
package com.weltanix.corelib.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestMod.Received;
import com.weltanix.testmod.TestMod.ToClient;
import com.weltanix.testmod.TestMod.ToServer;
import com.weltanix.testmod.TestWorld;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import standin.StandInLoader;

class PacketChannelTest {

    @BeforeAll
    static void load() {
        // Loads the corelib and TestMod for the client side once; the tests then use
        // TestMod.channel and TestMod.RECEIVED with no other setup, so they rely on this load
        // having assembled the channel.
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class);
    }

    private static List<PacketSpec> sent(ServerPlayer player) {
        // Casts each recorded payload to SpecPayload and takes its PacketSpec, so lists compare by
        // record equality with ToClient values; a payload of another type would throw
        // ClassCastException.
        return player.sentPayloads.stream().map(p -> ((SpecPayload) p).spec()).toList();
    }

    @Test
    void callerChannelCarriesPacketsBothWays() {
        TestWorld world = new TestWorld();
        ServerPlayer local = world.join(true);
        ServerPlayer near = world.join(false);
        ServerPlayer far = world.join(false);
        // far stands 100 blocks along x, outside the radius of 10 that dispatchToNearby uses
        // below, while local and near stay at the origin.
        far.setPos(100, 0, 0);

        TestMod.channel.dispatchToServer(new ToServer("hi"));
        // local is the only player with a client in this JVM, and it is expected as the sender of
        // the serverbound packet.
        assertEquals(List.of(new Received(new ToServer("hi"), local)), TestMod.RECEIVED);

        TestMod.channel.dispatchToPlayer(local, new ToClient(1));
        TestMod.channel.dispatchToTracking(local, new ToClient(2));
        TestMod.channel.dispatchToTrackingAndSelf(near, new ToClient(3));
        TestMod.channel.dispatchToNearby(world.level, BlockPos.ZERO, 10, new ToClient(4));
        // Worked trace: local gets 1 directly, 3 because it tracks near, and 4 as a nearby player,
        // but not 2, since tracking local excludes local itself. near gets 2, 3 as self, and 4;
        // far gets 2 and 3, but not the nearby 4.
        assertEquals(List.of(new ToClient(1), new ToClient(3), new ToClient(4)), sent(local));
        assertEquals(List.of(new ToClient(2), new ToClient(3), new ToClient(4)), sent(near));
        assertEquals(List.of(new ToClient(2), new ToClient(3)), sent(far));
        // Index 0 holds the serverbound packet from above; the next three are what local's client
        // handled, each with a null sender on the client side.
        assertEquals(List.of(new Received(new ToClient(1), null), new Received(new ToClient(3), null),
                new Received(new ToClient(4), null)), TestMod.RECEIVED.subList(1, 4));
    }

    @Test
    void refusesUndeclaredPacketsAndLateChannels() {
        // An anonymous PacketSpec whose class was never declared on the channel.
        PacketSpec undeclared = new PacketSpec() {
            public void writeTo(net.minecraft.network.FriendlyByteBuf buf) {}
            public void onReceive(PacketContext ctx) {}
        };
        assertThrows(IllegalArgumentException.class, () -> TestMod.channel.dispatchToServer(undeclared));
        // Opened and given a clientbound type after loading has finished; assemble is expected to
        // refuse it.
        ChannelFactory late = ChannelFactory.open(ResourceLocation.fromNamespaceAndPath(TestMod.MOD_ID, "late"), 1)
                .clientbound(ToClient.class, ToClient::new);
        assertThrows(IllegalStateException.class, late::assemble);
    }
}

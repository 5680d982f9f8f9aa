/*
 * Tests PlayerStateTracker with two registered properties: KEPT, an int defaulting to 7, and LOST,
 * a string defaulting to "-". The tests check that a server-side setValue reaches the client copy
 * and watching players, that full state is sent on login, respawn, dimension change and start of
 * tracking, that Clone and NBT save keep or drop each property, and that each codec round-trips.
 * owners() identifies sync packets only by the entity id at the start of their encoding, so sync
 * messages are checked by whom they describe, not by the values they carry.
 */
package com.weltanix.corelib.playerstate;

import static com.weltanix.corelib.playerstate.PlayerStateTracker.getValue;
import static com.weltanix.corelib.playerstate.PlayerStateTracker.setValue;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.corelib.net.SpecPayload;
import com.weltanix.testmod.TestMod;
import com.weltanix.testmod.TestWorld;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import standin.StandInLoader;

class PlayerStateTest {

    /**
     * The two boolean flags are set opposite ways for KEPT and LOST; the tests below expect KEPT
     * to survive a death clone and NBT, and LOST to fall back to "-" in both.
     */
    static final TrackedProperty<Integer> KEPT = TrackedProperty.define(id("kept"), StateCodecs.INT, () -> 7, true, false);
    static final TrackedProperty<String> LOST = TrackedProperty.define(id("lost"), StateCodecs.STRING, () -> "-", false, true);

    @BeforeAll
    static void load() {
        StandInLoader.load(Dist.CLIENT, WeltanixCorLib.class, TestMod.class);
        // Registered once after loading, so both properties exist in every test of the class.
        PlayerStateTracker.register(KEPT);
        PlayerStateTracker.register(LOST);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(TestMod.MOD_ID, path);
    }

    /** The entity id each sync packet the player was sent is about. */
    private static List<Integer> owners(ServerPlayer receiver) {
        // Re-encodes each packet into a fresh buffer and reads only its first VarInt, relying on
        // sync packets writing the owner's entity id first; the rest of the buffer is ignored.
        return receiver.sentPayloads.stream().map(p -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ((SpecPayload) p).spec().writeTo(buf);
            return buf.readVarInt();
        }).toList();
    }

    @Test
    void serverValueReachesClientCopyAndTrackers() {
        TestWorld world = new TestWorld();
        ServerPlayer self = world.join(true);
        ServerPlayer watcher = world.join(false);
        // Drops what watcher received when it logged in, so only the sync caused by the setValue
        // below is counted.
        watcher.sentPayloads.clear();
        Player client = Minecraft.getInstance().player;
        // The client copy starts at the supplier default of 7 before anything has been set.
        assertEquals(7, getValue(client, KEPT));

        setValue(self, KEPT, 42);
        assertEquals(42, getValue(client, KEPT));
        assertEquals(List.of(self.getId()), owners(watcher));

        // A client-side set changes only the client copy; the server value is expected to stay 42.
        setValue(client, KEPT, 5);
        assertEquals(5, getValue(client, KEPT));
        assertEquals(42, getValue(self, KEPT));
    }

    @Test
    void fullStateGoesOutOnLoginRespawnDimensionChangeAndTracking() {
        TestWorld world = new TestWorld();
        ServerPlayer other = world.join(false);
        ServerPlayer self = world.join(false);
        int me = self.getId(), them = other.getId();
        // self joins after other, so it is expected to receive two packets about itself, then two
        // about other.
        assertEquals(List.of(me, me, them, them), owners(self));
        for (PlayerEvent event : List.of(new PlayerEvent.PlayerRespawnEvent(self, false),
                new PlayerEvent.PlayerChangedDimensionEvent(self, null, null), new PlayerEvent.StartTracking(self, other))) {
            self.sentPayloads.clear();
            NeoForge.EVENT_BUS.post(event);
            // StartTracking(self, other) sends other's state to self; respawn and dimension change
            // resend self's own state.
            int owner = event instanceof PlayerEvent.StartTracking ? them : me;
            assertEquals(List.of(owner, owner), owners(self), event.getClass().getSimpleName());
        }
    }

    @Test
    void cloneAfterDeathDropsOnlyClearedValues() {
        TestWorld world = new TestWorld();
        ServerPlayer old = world.join(false);
        setValue(old, KEPT, 3);
        setValue(old, LOST, "x");
        for (boolean death : new boolean[] {true, false}) {
            // Both cases clone from the same old player, so the second case relies on old still
            // holding "x" after the first clone.
            ServerPlayer fresh = new ServerPlayer(world.server, world.level);
            NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, death));
            assertEquals(3, getValue(fresh, KEPT));
            // With death, LOST falls back to "-"; without it, "x" is copied. KEPT is 3 either way.
            assertEquals(death ? "-" : "x", getValue(fresh, LOST));
        }
    }

    @Test
    void onlyPersistentValuesSurviveSaveAndLoad() {
        TestWorld world = new TestWorld();
        ServerPlayer saved = world.join(false);
        setValue(saved, KEPT, 9);
        setValue(saved, LOST, "x");
        ServerPlayer loaded = new ServerPlayer(world.server, world.level);
        // Two paths are compared: a full player save and load, and the tracker's own writeToNbt
        // and readFromNbt below.
        loaded.load(saved.saveWithoutId(new CompoundTag()));
        ServerPlayer read = new ServerPlayer(world.server, world.level);
        CompoundTag written = PlayerStateTracker.writeToNbt(saved);
        PlayerStateTracker.readFromNbt(read, written);
        // Only KEPT's id is a key of the written tag; LOST is absent, which is why it reads back
        // as its default.
        assertEquals(Set.of(KEPT.id().toString()), written.getAllKeys());
        for (ServerPlayer p : List.of(loaded, read)) {
            assertEquals(9, getValue(p, KEPT));
            assertEquals("-", getValue(p, LOST));
        }
    }

    @Test
    void codecsRoundTripOnTheWireAndOnDisk() {
        roundTrip(StateCodecs.INT, -300);
        roundTrip(StateCodecs.FLOAT, 2.5f);
        roundTrip(StateCodecs.BOOL, true);
        // é takes two bytes in UTF-8, so the string's character count and byte count differ.
        roundTrip(StateCodecs.STRING, "héllo");
        CompoundTag tag = new CompoundTag();
        tag.putLong("n", 3);
        roundTrip(StateCodecs.COMPOUND_TAG, tag);
        // Negative and large coordinates, then both the present and the empty optional position.
        roundTrip(StateCodecs.BLOCK_POS, new BlockPos(-5, -60, 1000));
        roundTrip(StateCodecs.OPTIONAL_BLOCK_POS, Optional.of(new BlockPos(1, 2, -3)));
        roundTrip(StateCodecs.OPTIONAL_BLOCK_POS, Optional.empty());
    }

    /** Wire form then disk form in one buffer, so each reader must take exactly what was written. */
    private static <T> void roundTrip(StateCodec<T> codec, T value) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.networkWriter().accept(buf, value);
        CompoundTag disk = new CompoundTag();
        disk.put("v", codec.storageWriter().apply(value));
        // The disk tag follows the wire bytes in the same buffer, so readNbt only finds it if
        // networkReader stops exactly where networkWriter ended.
        buf.writeNbt(disk);
        assertEquals(value, codec.networkReader().apply(buf));
        assertEquals(value, codec.storageReader().apply(buf.readNbt().get("v")));
    }
}

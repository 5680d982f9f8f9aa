/*
 * Registers three blocks, each with a BlockItem of the same name, through deferred registers
 * attached to the mod bus. It also assembles one packet channel with a serverbound record carrying
 * a string and a clientbound record carrying an int. Each packet type, when received, queues onto
 * the main thread an append of itself and the context's sender to the static RECEIVED list, which
 * tests read to see what arrived. Master keeps every position passed to setPlacedBy.
 */
package com.weltanix.testmod;

import com.weltanix.corelib.net.ChannelFactory;
import com.weltanix.corelib.net.PacketChannel;
import com.weltanix.corelib.net.PacketContext;
import com.weltanix.corelib.net.PacketSpec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** A dependent mod, as tests load it beside the corelib: its blocks and its packet channel. */
@Mod(TestMod.MOD_ID)
public class TestMod {

    public static final String MOD_ID = "testmod";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);

    /**
     * MASTER and OTHER_MASTER are two distinct blocks of the same Master class, each with its own
     * placedAt list.
     */
    public static final DeferredHolder<Block, Master> MASTER = block("master", () -> new Master(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Block, Master> OTHER_MASTER = block("other_master", () -> new Master(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Block, Block> FRAME = block("frame", () -> new Block(BlockBehaviour.Properties.of()));

    /** What each side received through the channel, with the sender the context gave. */
    public static final List<Received> RECEIVED = new ArrayList<>();
    /**
     * Assigned only in the constructor, so it stays null until the mod has been constructed.
     */
    public static PacketChannel channel;

    public TestMod(IEventBus modBus) {
        // The deferred registers add their entries only once attached to the mod bus here.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        // The channel id is testmod:main. Each class is declared with the constructor that
        // rebuilds it from a buffer.
        channel = ChannelFactory.open(ResourceLocation.fromNamespaceAndPath(MOD_ID, "main"), 3)
                .serverbound(ToServer.class, ToServer::new)
                .clientbound(ToClient.class, ToClient::new)
                .assemble();
    }

    private static <B extends Block> DeferredHolder<Block, B> block(String name, java.util.function.Supplier<B> block) {
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        // holder.get() runs inside the item supplier, so the block is looked up only when the item
        // is created, not when this method runs.
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    /**
     * sender is null for packets handled on the client, as the channel test expects.
     */
    public record Received(PacketSpec packet, ServerPlayer sender) {}

    /** A master block that keeps where it was placed by setPlacedBy. */
    public static class Master extends HorizontalDirectionalBlock {
        /**
         * Public and mutable; nothing here clears it, so positions accumulate across placements.
         */
        public final List<BlockPos> placedAt = new ArrayList<>();

        public Master(Properties properties) {
            super(properties);
        }

        @Override
        public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
            // Records pos only; level, state, placer and stack are ignored.
            placedAt.add(pos);
        }
    }

    public record ToServer(String text) implements PacketSpec {
        public ToServer(FriendlyByteBuf buf) {
            // Reads one UTF string, the same single field that writeTo writes.
            this(buf.readUtf());
        }

        @Override
        public void writeTo(FriendlyByteBuf buf) {
            buf.writeUtf(text);
        }

        @Override
        public void onReceive(PacketContext ctx) {
            // The append goes through ctx.runOnMainThread instead of running directly in
            // onReceive.
            ctx.runOnMainThread(() -> RECEIVED.add(new Received(this, ctx.sender())));
        }
    }

    public record ToClient(int value) implements PacketSpec {
        public ToClient(FriendlyByteBuf buf) {
            // Pairs with writeVarInt in writeTo; small values such as 1 to 4 take one byte.
            this(buf.readVarInt());
        }

        @Override
        public void writeTo(FriendlyByteBuf buf) {
            buf.writeVarInt(value);
        }

        @Override
        public void onReceive(PacketContext ctx) {
            ctx.runOnMainThread(() -> RECEIVED.add(new Received(this, ctx.sender())));
        }
    }
}

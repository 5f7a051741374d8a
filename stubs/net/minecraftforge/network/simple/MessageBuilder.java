// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.network.simple;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class MessageBuilder<M> {
    private final SimpleChannel channel;
    final Class<M> type;
    final int id;
    @Nullable
    final NetworkDirection direction;
    BiConsumer<M, FriendlyByteBuf> encoder;
    Function<FriendlyByteBuf, M> decoder;
    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

    MessageBuilder(SimpleChannel channel, Class<M> type, int id, @Nullable NetworkDirection direction) {
        this.channel = channel;
        this.type = type;
        this.id = id;
        this.direction = direction;
    }

    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
        this.encoder = encoder;
        return this;
    }

    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
        this.decoder = decoder;
        return this;
    }

    /** The handler runs on the network thread and marks the packet handled itself. */
    public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // In this stub the stored handler is called directly inside SimpleChannel.sendToServer on
        // the sender's thread, whereas Forge calls it on the network thread when the packet
        // arrives.
        this.consumer = handler;
        return this;
    }

    /** The handler's result is whether the packet was handled. */
    public MessageBuilder<M> consumerNetworkThread(ToBooleanBiFunction<M, Supplier<NetworkEvent.Context>> handler) {
        this.consumer = (msg, ctx) -> ctx.get().setPacketHandled(handler.applyAsBool(msg, ctx));
        return this;
    }

    public void add() {
        channel.add(this);
    }

    @FunctionalInterface
    public interface ToBooleanBiFunction<A, B> {
        boolean applyAsBool(A a, B b);
    }
}

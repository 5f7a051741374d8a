// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Messages are registered with messageBuilder(...)...add(). sendToServer writes the message's id
 * byte and its encoder's bytes to a FriendlyByteBuf, reads them back through the decoder and runs
 * the handler at once, with the player set by setServerPlayer as the sender.
 */
public class SimpleChannel {
    @Nullable
    private static ServerPlayer serverPlayer;

    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Stand-in hook: the server-side player of the client that sends messages in this process. */
    public static void setServerPlayer(@Nullable ServerPlayer player) {
        serverPlayer = player;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    void add(MessageBuilder<?> message) {
        if (message.id < 0 || message.id > 255 || byId.containsKey(message.id)) {
            throw new IllegalArgumentException("Bad or repeated message id " + message.id + " on channel " + name);
        }
        byType.put(message.type, message);
        byId.put(message.id, message);
    }

    public <M> void sendToServer(M message) {
        receive(encode(message), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, serverPlayer));
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        MessageBuilder<M> entry = (MessageBuilder<M>) byType.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(entry.id);
        if (entry.encoder != null) entry.encoder.accept(message, buf);
        return buf;
    }

    /** A message registered for the other direction is dropped, as Forge does. */
    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int id = buf.readByte() & 0xFF;
        MessageBuilder<M> entry = (MessageBuilder<M>) byId.get(id);
        if (entry == null || entry.decoder == null) throw new IllegalStateException("No decoder for message id " + id + " on channel " + name);
        if (entry.direction != null && entry.direction != context.getDirection()) return;
        M message = entry.decoder.apply(buf);
        if (entry.consumer != null) entry.consumer.accept(message, () -> context);
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Wraps a netty ByteBuf (e.g. new FriendlyByteBuf(Unpooled.buffer())); reads mirror the writes. */
public class FriendlyByteBuf {
    /**
     * Holds a ByteBuf, while Minecraft's FriendlyByteBuf extends ByteBuf itself.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf unwrap() {
        return source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    // writeVarInt: 7 bits per byte, high bit = more
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    // readVarInt
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // writeUtf
    public FriendlyByteBuf m_130070_(String s) {
        // No length limit here; Minecraft's writeUtf and readUtf reject strings over 32767
        // characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    // readUtf
    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // writeResourceLocation
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    // readResourceLocation
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    // writeBlockPos
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints here, while Minecraft packs the position into one long.
        source.writeInt(pos.m_123341_());
        source.writeInt(pos.m_123342_());
        source.writeInt(pos.m_123343_());
        return this;
    }

    // readBlockPos
    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    // writeEnum: ordinal as a VarInt
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    // readEnum
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    // writeNbt: a flag byte, then the binary compound (null allowed)
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Writes a boolean flag, then the payload. Minecraft writes no flag, only an end byte for
        // null or the named compound.
        source.writeBoolean(tag != null);
        if (tag != null) {
            try {
                NbtIo.write(tag, new ByteBufOutputStream(source));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this;
    }

    // readNbt
    public CompoundTag m_130260_() {
        if (!source.readBoolean()) return null;
        try {
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // writeItem: present flag, item id, count, tag
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            source.writeBoolean(false);
            return this;
        }
        source.writeBoolean(true);
        // Sends the id string and a VarInt count, while Minecraft sends the item's numeric
        // registry id and a one-byte count.
        m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        m_130130_(stack.m_41613_());
        return m_130079_(stack.m_41783_());
    }

    // readItem
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(m_130281_());
        ItemStack stack = new ItemStack(item, m_130242_());
        stack.m_41751_(m_130260_());
        return stack;
    }

    // Forge: FluidStack through its own packet form
    public void writeFluidStack(FluidStack stack) {
        stack.writeToPacket(this);
    }

    public FluidStack readFluidStack() {
        return FluidStack.readFromPacket(this);
    }
}

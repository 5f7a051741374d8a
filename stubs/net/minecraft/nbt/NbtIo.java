// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Binary form of a compound, used by FriendlyByteBuf. */
public class NbtIo {
    /**
     * Writes only the payload. Minecraft's write first puts the tag id and an empty name, and its
     * read expects them.
     */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        return (CompoundTag) readPayload((byte) 10, in);
    }

    private static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1:
                return ByteTag.m_128266_(in.readByte());
            case 3:
                return IntTag.m_128679_(in.readInt());
            case 8:
                return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(type, in));
                return list;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String key = in.readUTF();
                    c.m_128365_(key, readPayload(t, in));
                }
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            default:
                // Minecraft reads other ids too, but they fail here.
                throw new IOException("Unknown tag type " + id);
        }
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** Type ids: 1 byte, 3 int, 8 string, 9 list, 10 compound, 11 int array (99 = any number in contains). */
public interface Tag {
    // getId
    byte m_7060_();

    // copy
    Tag m_6426_();

    /** Binary payload (without id); NbtIo reads it back. */
    void write(DataOutput out) throws IOException;
}

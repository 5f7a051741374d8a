// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    // getAsInt
    public abstract int m_7047_();

    // getAsByte
    public byte m_7063_() {
        return (byte) m_7047_();
    }

    @Override
    public String toString() {
        return String.valueOf(m_7047_());
    }
}

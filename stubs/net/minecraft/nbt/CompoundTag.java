// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Named tags; getters give 0 / "" / empty values when a key is missing or of another type. */
public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so writing, printing and the key set follow it here; Minecraft backs
     * this with a HashMap that keeps no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // put
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, Objects.requireNonNull(value, "null tag for " + key));
    }

    // putInt
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.m_128679_(value));
    }

    // putString
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    // putIntArray
    public void m_128385_(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.m_128266_((byte) (value ? 1 : 0)));
    }

    // get
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    // getTagType: 0 when missing
    public byte m_128435_(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.m_7060_();
    }

    // contains
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    // contains(key, type); type 99 accepts any number
    public boolean m_128425_(String key, int type) {
        byte id = m_128435_(key);
        if (id == type) return true;
        return type == 99 && tags.get(key) instanceof NumericTag;
    }

    // getByte
    public byte m_128445_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7063_() : 0;
    }

    // getInt
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0;
    }

    // getString
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    // getIntArray
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag a ? a.m_128648_() : new int[0];
    }

    // getCompound: a new, unattached compound when missing
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // getList(key, elementType): a new, unattached list when missing or of another element type
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.type == type)) return l;
        return new ListTag();
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    // merge: copies the other's entries in, merging nested compounds
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(k, v.m_6426_());
            }
        });
        return this;
    }

    // remove
    public void m_128473_(String key) {
        tags.remove(key);
    }

    // isEmpty
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    // getAllKeys
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys print unquoted and in insertion order here; Minecraft quotes any key that is not a
        // simple name.
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}

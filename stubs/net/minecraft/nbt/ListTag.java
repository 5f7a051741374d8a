// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type id. */
public class ListTag extends AbstractList<Tag> implements Tag {
    /**
     * ListTag has no toString of its own here, so AbstractList prints "[a, b]", while Minecraft's
     * ListTag prints SNBT with no space after each comma.
     */
    private final List<Tag> list = new ArrayList<>();
    byte type;

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = 0;
        return old;
    }

    private void check(Tag tag) {
        if (tag.m_7060_() == 0) throw new UnsupportedOperationException("Invalid tag");
        if (type != 0 && type != tag.m_7060_() && !list.isEmpty()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        type = tag.m_7060_();
    }

    // getCompound: an empty compound when the index or type does not fit
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    // append
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    // append(String)
    public MutableComponent m_130946_(String literal) {
        return m_7220_(Component.m_237113_(literal));
    }

    // withStyle
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style.addAll(style);
        return copy;
    }

    @Override
    public String getString() {
        // The arguments never appear in the text; Minecraft puts them into the %s slots of the
        // translated text, or of the key when there is no translation.
        StringBuilder sb = new StringBuilder(key != null ? key : text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.text, text) && Objects.equals(m.key, key)
                && Arrays.equals(m.args, args) && m.siblings.equals(siblings) && m.style.equals(style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, siblings, style);
    }

    @Override
    public String toString() {
        // Gives plain text, while Minecraft's toString gives a debug form with contents, siblings
        // and style.
        return getString();
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.List;

/** Text: a literal or a translation key (shown as the key, there are no lang files) plus siblings. */
public interface Component {
    /** The plain text, siblings included. */
    String getString();

    // getSiblings
    List<Component> m_7360_();

    // copy: this component as a new mutable one (siblings copied too)
    MutableComponent m_6881_();

    // literal
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    // empty
    static MutableComponent m_237119_() {
        return new MutableComponent("", null, new Object[0]);
    }
}

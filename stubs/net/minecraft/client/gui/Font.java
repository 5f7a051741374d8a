// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

// Text measuring is plain: every character counts as 6 pixels.
public class Font {
    public int m_92895_(String text) { // width
        return text.length() * 6;
    }

    public int m_92852_(Component text) { // width
        return m_92895_(text.getString());
    }
}

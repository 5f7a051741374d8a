// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction AXE_STRIP = ToolAction.get("axe_strip");
}

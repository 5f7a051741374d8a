// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean m_7050_(); // isAdvanced
}

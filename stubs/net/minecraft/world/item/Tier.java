// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_(); // uses

    float m_6624_(); // speed

    float m_6631_(); // attack damage bonus

    int m_6604_(); // level
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}

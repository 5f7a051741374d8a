// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
}

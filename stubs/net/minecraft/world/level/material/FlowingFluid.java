// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.material;

// A fluid with a source and a flowing form; flowing is not simulated here.
public abstract class FlowingFluid extends Fluid {
}

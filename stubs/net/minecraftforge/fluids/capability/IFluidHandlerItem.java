// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    /** The container after the fills and drains so far (a bucket may become another item). */
    ItemStack getContainer();
}

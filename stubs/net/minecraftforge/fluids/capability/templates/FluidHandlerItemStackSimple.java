// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fluids.capability.templates;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

/**
 * An item container that is either empty or holds exactly its capacity: it fills only when empty
 * and with a whole capacity, and drains only the whole content. The fluid lives in the stack's
 * tag under "Fluid"; only a stack of one item can be filled or drained.
 */
public class FluidHandlerItemStackSimple implements IFluidHandlerItem, ICapabilityProvider {
    private static final String FLUID_NBT_KEY = "Fluid";

    private final LazyOptional<IFluidHandlerItem> holder = LazyOptional.of(() -> this);
    protected ItemStack container;
    protected int capacity;

    public FluidHandlerItemStackSimple(ItemStack container, int capacity) {
        this.container = container;
        this.capacity = capacity;
    }

    @Override
    public ItemStack getContainer() {
        return container;
    }

    public FluidStack getFluid() {
        CompoundTag tag = container.m_41783_(); // getTag
        if (tag == null || !tag.m_128441_(FLUID_NBT_KEY)) return FluidStack.EMPTY;
        return FluidStack.loadFluidStackFromNBT(tag.m_128469_(FLUID_NBT_KEY));
    }

    protected void setFluid(FluidStack fluid) {
        container.m_41784_().m_128365_(FLUID_NBT_KEY, fluid.writeToNBT(new CompoundTag())); // getOrCreateTag
    }

    protected void setContainerToEmpty() {
        CompoundTag tag = container.m_41783_();
        if (tag != null) tag.m_128473_(FLUID_NBT_KEY); // remove
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return getFluid();
    }

    @Override
    public int getTankCapacity(int tank) {
        return capacity;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return true;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Forge also asks the protected canFillFluidType hook here, which subclasses can override;
        // this class has no such hook and accepts any fluid.
        if (container.m_41613_() != 1 || resource.isEmpty() || !getFluid().isEmpty()) return 0;
        if (resource.getAmount() < capacity) return 0;
        if (action.execute()) setFluid(new FluidStack(resource, capacity));
        return capacity;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !resource.isFluidEqual(getFluid())) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (container.m_41613_() != 1 || maxDrain <= 0) return FluidStack.EMPTY;
        FluidStack contained = getFluid();
        // Forge likewise checks canDrainFluidType before draining; nothing does here.
        if (contained.isEmpty() || Math.min(contained.getAmount(), maxDrain) != capacity) return FluidStack.EMPTY;
        FluidStack drained = contained.copy();
        if (action.execute()) setContainerToEmpty();
        return drained;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(cap, holder);
    }
}

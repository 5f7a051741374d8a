// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Supplier<? extends Fluid> fluidSupplier, Item.Properties properties) {
        super(properties);
        this.fluidSupplier = fluidSupplier;
    }

    // Forge: the fluid this bucket holds (the empty fluid for the plain bucket).
    public Fluid getFluid() {
        return fluidSupplier.get();
    }

    // Forge: a bucket stack's fluid handler (FLUID_HANDLER_ITEM).
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new FluidBucketWrapper(stack);
    }
}

// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fluids;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/** An amount (mB) of one fluid with an optional tag. Saved as "FluidName", "Amount" and "Tag". */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private int amount;
    @Nullable
    private CompoundTag tag;

    public FluidStack(Fluid fluid, int amount) {
        // Forge also throws for a fluid missing from the fluid registry; this stub only rejects
        // null.
        if (fluid == null) throw new IllegalArgumentException("Cannot create a FluidStack from a null fluid");
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, @Nullable CompoundTag nbt) {
        this(fluid, amount);
        if (nbt != null) this.tag = nbt.m_6426_(); // copy
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.getFluid(), amount, stack.tag);
    }

    public static FluidStack loadFluidStackFromNBT(@Nullable CompoundTag nbt) {
        if (nbt == null || !nbt.m_128425_("FluidName", 8)) return EMPTY; // 8 = string
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.m_128461_("FluidName")));
        if (fluid == null) return EMPTY;
        FluidStack stack = new FluidStack(fluid, nbt.m_128451_("Amount"));
        if (nbt.m_128425_("Tag", 10)) stack.tag = nbt.m_128469_("Tag"); // 10 = compound
        return stack;
    }

    public CompoundTag writeToNBT(CompoundTag nbt) {
        nbt.m_128359_("FluidName", fluidId().toString());
        nbt.m_128405_("Amount", amount);
        if (tag != null) nbt.m_128365_("Tag", tag);
        return nbt;
    }

    /** Amount as a VarInt; a non-empty stack follows with its fluid id and its tag (or null). */
    public void writeToPacket(FriendlyByteBuf buf) {
        // Forge writes the fluid's registry id, then the amount, then the tag, for every stack,
        // and reads them in that order; this stub starts with the amount and stops when empty, so
        // the bytes differ.
        buf.m_130130_(isEmpty() ? 0 : amount); // writeVarInt
        if (isEmpty()) return;
        buf.m_130085_(fluidId()); // writeResourceLocation
        buf.m_130079_(tag); // writeNbt
    }

    public static FluidStack readFromPacket(FriendlyByteBuf buf) {
        int amount = buf.m_130242_(); // readVarInt
        if (amount <= 0) return EMPTY;
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(buf.m_130281_()); // readResourceLocation
        CompoundTag tag = buf.m_130260_(); // readNbt
        if (fluid == null) return EMPTY;
        FluidStack stack = new FluidStack(fluid, amount);
        stack.tag = tag;
        return stack;
    }

    private ResourceLocation fluidId() {
        return isEmpty() ? new ResourceLocation("minecraft", "empty") : ForgeRegistries.FLUIDS.getKey(fluid);
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.f_76191_ : fluid;
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == Fluids.f_76191_;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        // Forge throws for any stack whose fluid is the empty fluid; this stub throws only for the
        // EMPTY instance itself.
        if (this == EMPTY) throw new IllegalStateException("Cannot modify the EMPTY FluidStack");
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    @Nullable
    public CompoundTag getTag() {
        return tag;
    }

    public Component getDisplayName() {
        return Component.m_237115_(getFluid().getFluidType().getDescriptionId()); // translatable
    }

    public FluidStack copy() {
        return new FluidStack(getFluid(), getAmount(), tag);
    }

    /** Same fluid and same tag; the amounts are not compared. */
    public boolean isFluidEqual(FluidStack other) {
        return getFluid() == other.getFluid() && Objects.equals(tag, other.tag);
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + (isEmpty() ? "empty" : fluidId());
    }
}

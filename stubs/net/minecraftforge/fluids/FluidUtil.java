// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.ItemHandlerHelper;

public class FluidUtil {
    private FluidUtil() {
    }

    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack itemStack) {
        return itemStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM);
    }

    public static LazyOptional<IFluidHandler> getFluidHandler(Level level, BlockPos pos, @Nullable Direction side) {
        BlockEntity blockEntity = level.m_7702_(pos); // getBlockEntity
        return blockEntity == null ? LazyOptional.empty() : blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, side);
    }

    /**
     * The held container is first filled from the block's handler, else emptied into it. One item
     * of the held stack is used: a single item is replaced by the result, a larger stack shrinks by
     * one and the result goes to the inventory (or is dropped). In creative the held item stays.
     */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, @Nullable Direction side) {
        return getFluidHandler(level, pos, side).map(handler -> interactWithFluidHandler(player, hand, handler)).orElse(false);
    }

    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, IFluidHandler handler) {
        ItemStack held = player.m_21120_(hand); // getItemInHand
        if (held.m_41619_()) return false;
        ItemStack result = transferWithContainer(held, handler, true);
        if (result == null) result = transferWithContainer(held, handler, false);
        if (result == null) return false;
        if (player.m_150110_().f_35937_) return true; // instabuild
        if (held.m_41613_() == 1) {
            player.m_21008_(hand, result); // setItemInHand
        } else {
            held.m_41774_(1);
            ItemHandlerHelper.giveItemToPlayer(player, result);
        }
        return true;
    }

    /** Fills (or empties) one item of the container; returns the resulting container, or null if nothing moved. */
    @Nullable
    private static ItemStack transferWithContainer(ItemStack container, IFluidHandler handler, boolean fillContainer) {
        IFluidHandlerItem item = getFluidHandler(ItemHandlerHelper.copyStackWithSize(container, 1)).resolve().orElse(null);
        if (item == null) return null;
        FluidStack moved = fillContainer
                ? tryFluidTransfer(item, handler, Integer.MAX_VALUE, true)
                : tryFluidTransfer(handler, item, Integer.MAX_VALUE, true);
        return moved.isEmpty() ? null : item.getContainer();
    }

    /** Moves up to maxAmount from source to destination: only what both sides agree on. Returns what moved (or would move). */
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int maxAmount, boolean doTransfer) {
        FluidStack drainable = source.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
        if (drainable.isEmpty()) return FluidStack.EMPTY;
        int fillable = destination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);
        if (fillable <= 0) return FluidStack.EMPTY;
        FluidStack toMove = new FluidStack(drainable, fillable);
        if (!doTransfer) return toMove;
        FluidStack drained = source.drain(toMove, IFluidHandler.FluidAction.EXECUTE);
        if (drained.isEmpty()) return FluidStack.EMPTY;
        drained.setAmount(destination.fill(drained, IFluidHandler.FluidAction.EXECUTE));
        return drained;
    }
}

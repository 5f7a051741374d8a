/*
 * Runs a fuel-burning generator block on the server: each tick it burns the fuel item in slot 0
 * for a burn time taken from the generator fuel recipes, adds energy to a 5000 FE store, then
 * pushes energy to adjacent blocks and into a chargeable item in slot 1. The inventory and energy
 * store are exposed to other blocks as capabilities from every side. Energy and burn timers reach
 * the open menu through the ContainerData, and all four values are saved to and restored from NBT.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import com.solneren.assembly_expansion.common.block.machines.GeneratorBlock;
import com.solneren.assembly_expansion.common.inventory.GeneratorMenu;
import com.solneren.assembly_expansion.common.recipe.GeneratorRecipe;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GeneratorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Used as the per-tick generation amount, the store's receive and extract limits, and the
     * per-target cap when pushing or charging.
     */
    private final int maxExtract = 20;

    // --- Inventory: slot 0 - fuel, slot 1 - energy tool (battery) ---
    private final ItemStackHandler itemHandler = new ItemStackHandler(2);

    // --- Energy storage: capacity 5000 FE, receive/extract limit = maxExtract ---
    private final EnergyStorage energy = new EnergyStorage(5000, maxExtract, maxExtract) {
        // Generation in tick goes through this override too, so every tick that adds energy also
        // calls m_6596_.
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            m_6596_(); // mark block entity as changed on every receive call, simulated or not
            return super.receiveEnergy(maxReceive, simulate);
        }
    };

    // --- Values for container data sync (sent to client through the menu) ---
    protected final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // The menu reads values by these indices, so the order here must match what
            // GeneratorMenu expects.
            return switch (index) {
                case 0 -> energy.getEnergyStored();
                case 1 -> energy.getMaxEnergyStored();
                case 2 -> litTime;
                case 3 -> maxLitTime;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Entity doesn't send data to server. Skip it
        }

        @Override
        public int m_6499_() {
            // Must equal the number of indices handled above (0 to 3), or the menu will sync too
            // few or too many slots.
            return 4;
        }
    };

    // For progress indicator: ticks remaining and maxTicks (how many ticks for one item)
    private int litTime; // current ticks remaining to burn
    /**
     * Burn time of the fuel item that started the current burn, kept so the menu can show litTime
     * as a fraction of it.
     */
    private int maxLitTime;

    private final LazyOptional<IItemHandler> inventoryCap = LazyOptional.of(() -> itemHandler);
    private final LazyOptional<IEnergyStorage> energyCap = LazyOptional.of(() -> energy);

    public GeneratorBlockEntity(BlockPos pos, BlockState blockState) {
        super(AEBlockEntities.GENERATOR_BE.get(), pos, blockState);
    }

    // --- Main server tick logic ---
    public static void tick(Level level, BlockPos pos, BlockState state, GeneratorBlockEntity be) {
        // Burning, transfers and block state changes run only where f_46443_ is false, so client
        // copies never change energy or items.
        if (level.f_46443_) return;

        ItemStack fuel = be.itemHandler.getStackInSlot(0);
        int burnTime = getBurnTime(level, fuel);

        // If currently burning, decrement timer and add energy
        if (be.litTime > 0 && be.energy.getEnergyStored() < be.energy.getMaxEnergyStored()) {
            be.litTime--;
            // receive 'maxExtract' energy per tick (only if there is space)
            be.energy.receiveEnergy(be.maxExtract, false); // internal operation (not from pipe) -> simulate=false
            m_155232_(level, pos, state);
        }

        // Start new fuel burn if needed
        if (be.litTime <= 0 && burnTime > 0 && be.energy.getEnergyStored() < be.energy.getMaxEnergyStored()) {
            be.maxLitTime = burnTime;
            be.litTime = burnTime;
            fuel.m_41774_(1);
            m_155232_(level, pos, state);
        }

        // Automatic energy transfer to neighbor blocks (push)
        if (be.energy.getEnergyStored() > 0) {
            // A one-element array is used because the lambda below cannot assign a local variable.
            boolean[] energyChanged = {false};
            for (Direction d : Direction.values()) {
                // Stops visiting further sides as soon as the store runs dry.
                if (be.energy.getEnergyStored() <= 0) break;
                BlockEntity neighbor = level.m_7702_(pos.m_121945_(d));
                if (neighbor == null) continue;
                // Each neighbour can receive at most maxExtract per tick, so six accepting
                // neighbours can drain up to 120 FE per tick together.
                neighbor.getCapability(ForgeCapabilities.ENERGY, d.m_122424_()).ifPresent(neighborEnergy -> {
                    if (!neighborEnergy.canReceive()) return;
                    // extract from our internal store and try push
                    int extracted = be.energy.extractEnergy(be.maxExtract, true); // simulate extract to know available
                    if (extracted <= 0) return;
                    int accepted = neighborEnergy.receiveEnergy(extracted, false);
                    if (accepted > 0) {
                        // real extract
                        be.energy.extractEnergy(accepted, false);
                        energyChanged[0] = true;
                    }
                });
            }
            if (energyChanged[0]) {
                m_155232_(level, pos, state);
            }
        }

        // Charge tool (slot 1) if it has IEnergyStorage and our machine has charge
        ItemStack tool = be.itemHandler.getStackInSlot(1);
        if (!tool.m_41619_() && be.energy.getEnergyStored() > 0) {
            tool.getCapability(ForgeCapabilities.ENERGY).ifPresent(toolCap -> {
                if (!toolCap.canReceive()) return;
                int extract = be.energy.extractEnergy(be.maxExtract, true);
                if (extract <= 0) return;
                // Both sides are dry-run first. The real extract uses the tool's accepted amount,
                // and the tool is then given exactly what was taken.
                int accepted = toolCap.receiveEnergy(extract, true); // simulate accept to know max
                if (accepted > 0) {
                    // now actually extract accepted and send
                    int real = be.energy.extractEnergy(accepted, false);
                    toolCap.receiveEnergy(real, false);
                    m_155232_(level, pos, state);
                }
            });
        }

        // ACTIVE (the block's light) follows burning; the state is written only on a change.
        if (state.m_61143_(GeneratorBlock.ACTIVE) != be.litTime > 0) {
            // Flag value 3 is passed so that the change reaches both neighbours and clients.
            level.m_7731_(pos, state.m_61124_(GeneratorBlock.ACTIVE, be.litTime > 0), 3);
        }
    }

    private static int getBurnTime(Level level, ItemStack stack) {
        // An empty slot yields 0, which keeps tick from starting a burn.
        if (stack == null || stack.m_41619_()) return 0;

        List<GeneratorRecipe> recipes = level.m_7465_()
                .m_44013_(AERecipes.GENERATOR_FUEL_TYPE.get());

        if (recipes.isEmpty()) return 0;

        // The first recipe that reports a positive burn time for the stack wins. A stack that
        // matches no recipe is not fuel.
        for (GeneratorRecipe recipe : recipes) {
            int burnTime = recipe.getBurnTime(stack);
            if (burnTime > 0) {
                return burnTime;
            }
        }

        return 0;
    }

    // --- Capabilities ---
    @Override
    public void invalidateCaps() {
        // Invalidating both optionals tells holders of these capabilities, such as cached
        // neighbours, to drop them once the block entity goes away.
        super.invalidateCaps();
        inventoryCap.invalidate();
        energyCap.invalidate();
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same inventory and energy store are returned regardless of side, including a null
        // side.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return inventoryCap.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energyCap.cast();
        }
        return super.getCapability(cap, side);
    }

    // --- NBT ---
    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Key names here must match the ones read back on load.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128365_("energy", energy.serializeNBT());
        tag.m_128405_("litTime", litTime);
        tag.m_128405_("maxLitTime", maxLitTime);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        // If the energy tag is absent, the store keeps its current contents instead of being
        // reset.
        if (tag.m_128441_("energy")) {
            energy.deserializeNBT(tag.m_128423_("energy"));
        }
        litTime = tag.m_128451_("litTime");
        maxLitTime = tag.m_128451_("maxLitTime");
    }

    // --- Helpers ---
    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    // --- MenuProvider ---
    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.assembly_expansion.generator");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player player) {
        // Passes the ContainerData so the menu can sync energy and burn progress to the client.
        return new GeneratorMenu(containerId, inv, this, data);
    }
}

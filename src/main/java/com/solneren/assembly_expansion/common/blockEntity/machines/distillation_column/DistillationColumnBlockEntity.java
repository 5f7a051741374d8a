/*
 * A fluid machine sits at the base of a four-block stack. It keeps one input tank and four output
 * tanks of 5000 each, plus an energy buffer of 7000. Every 20 game ticks the server checks for two
 * section blocks and a top block directly above it. While that structure holds, a 100-step recipe
 * turns the input fluid into up to four output fluids. Fluid capabilities, energy, per-tank access
 * and the menu all return nothing while the structure is invalid. Tanks, energy, progress and the
 * validity flag are saved to NBT and reused as the client update tag.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column;

import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationColumnBaseBlock;
import com.solneren.assembly_expansion.common.inventory.DistillationColumnMenu;
import com.solneren.assembly_expansion.common.recipe.DistillationColumnRecipe;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AERecipes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DistillationColumnBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Index 0 is the input tank, and indices 1 to 4 receive recipe outputs 0 to 3 in that order;
     * the constructor fills every slot, so later reads find no nulls.
     */
    private final FluidTank[] tanks = new FluidTank[5];
    /**
     * Holds one handler per tank with the same index; invalidateCaps invalidates all five together
     * with the energy handler.
     */
    private final LazyOptional<IFluidHandler>[] handlers = new LazyOptional[5];

    // Переменные энергии
    private final EnergyStorage energyStorage = new EnergyStorage(7000, 50, 50) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Capacity is 7000, with at most 50 in or out per call, and each working tick takes
            // exactly 50, so a full buffer covers 140 steps.
            int received = super.receiveEnergy(maxReceive, simulate);
            // Only real, non-zero inserts mark the block entity changed, so simulated offers cause
            // no save.
            if (received > 0 && !simulate) {
                m_6596_();
            }
            return received;
        }
    };
    private final LazyOptional<IEnergyStorage> energyHandler = LazyOptional.of(() -> this.energyStorage);

    /**
     * Counts working ticks toward maxProgress; 100 ticks at 50 energy each makes one recipe cost
     * 5000 energy.
     */
    private int progress = 0;
    private final int maxProgress = 100;
    /**
     * Cached result of updateStructure, also saved, so after a reload the stored value is used
     * until the next 20-tick check.
     */
    private boolean structureValid = false;

    private final ContainerData data;

    public DistillationColumnBlockEntity(BlockPos pos, BlockState state) {
        super(AEBlockEntities.DISTILLATION_COLUMN_BE.get(), pos, state);

        // Exposes four ints to the menu: 0 is progress, 1 is maxProgress, 2 is stored energy and 3
        // is energy capacity.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> progress;
                    case 1 -> maxProgress;
                    case 2 -> energyStorage.getEnergyStored();
                    case 3 -> energyStorage.getMaxEnergyStored();
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                // Only index 0 is writable, because the other slots are derived from fields and a
                // write to them is ignored.
                if (index == 0) progress = value;
            }

            @Override
            public int m_6499_() {
                return 4;
            }
        };

        for (int i = 0; i < 5; i++) {
            // Per-iteration copy of i, because the lambda below needs an effectively final value.
            int index = i;
            this.tanks[i] = new FluidTank(5000) {
                @Override
                protected void onContentsChanged() {
                    // Marks the block entity changed and, on the server only, sends a block update
                    // with flag 3 so clients receive the new fluid contents.
                    m_6596_();
                    if (f_58857_ != null && !f_58857_.f_46443_) {
                        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                    }
                }
            };
            this.handlers[i] = LazyOptional.of(() -> this.tanks[index]);
        }
    }

    public boolean isStructureValid() {
        return structureValid;
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        for (int i = 0; i < 5; i++) {
            handlers[i].invalidate();
        }
        energyHandler.invalidate();
    }

    /**
     * Used by the component blocks above; returns empty while the structure is invalid, and
     * tankIndex is not range-checked, so callers must pass 0 to 4.
     */
    public LazyOptional<IFluidHandler> getTankCapability(int tankIndex) {
        if (!structureValid) return LazyOptional.empty();
        return handlers[tankIndex];
    }

    public FluidStack getInputTankFluid() {
        if (tanks[0] != null) return tanks[0].getFluid();
        return FluidStack.EMPTY;
    }

    /**
     * Returns a new array of four where entry i mirrors tank i+1.
     */
    public FluidStack[] getOutputTankFluids() {
        FluidStack[] outputs = new FluidStack[4];
        for (int i = 0; i < 4; i++) {
            if (tanks[i + 1] != null) {
                outputs[i] = tanks[i + 1].getFluid();
            } else {
                outputs[i] = FluidStack.EMPTY;
            }
        }
        return outputs;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("tooltip.screen.assembly_expansion.distillation_column");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // Returning null when the structure is incomplete means no menu opens.
        if (!this.structureValid) return null;
        return new DistillationColumnMenu(id, inventory, this, this.data);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            if (!structureValid) return LazyOptional.empty();

            // Up and down reach the input tank, and every horizontal side reaches only tank 4;
            // tanks 1 to 3 are reachable only through the component blocks above.
            if (side == Direction.UP || side == Direction.DOWN) {
                return handlers[0].cast();
            } else {
                return handlers[4].cast();
            }
        }
        if (cap == ForgeCapabilities.ENERGY) {
            if (!structureValid) return LazyOptional.empty();

            return energyHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    public void updateStructure() {
        // Runs on the server only; the client sees the flag through the synced data.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        boolean wasStructureValid = structureValid;

        // Checks exact offsets: one and two blocks up must be section blocks and three blocks up
        // must be the top block.
        boolean hasLowerSection = f_58857_.m_8055_(f_58858_.m_6630_(1)).m_60713_(AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get());
        boolean hasUpperSection = f_58857_.m_8055_(f_58858_.m_6630_(2)).m_60713_(AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get());
        boolean hasTop = f_58857_.m_8055_(f_58858_.m_6630_(3)).m_60713_(AEMachineBlocks.DISTILLATION_COLUMN_TOP.get());

        this.structureValid = hasLowerSection && hasUpperSection && hasTop;

        // Acts only when validity flips, so a stable structure causes no block changes or neighbor
        // updates on each 20-tick check.
        if (wasStructureValid != this.structureValid) {
            this.m_6596_();

            BlockState currentState = f_58857_.m_8055_(f_58858_);

            // The state here may lack the property, so it is only set when present.
            if (currentState.m_61138_(DistillationColumnBaseBlock.IS_STRUCTURE_VALID)) {
                f_58857_.m_7731_(
                        f_58858_,
                        currentState.m_61124_(DistillationColumnBaseBlock.IS_STRUCTURE_VALID, this.structureValid),
                        3
                );
            }

            // Notifies neighbors at each of the three positions above, so those blocks react to
            // the change.
            for (int i = 1; i <= 3; i++) {
                BlockPos componentPos = f_58858_.m_6630_(i);
                f_58857_.m_46672_(componentPos, f_58857_.m_8055_(componentPos).m_60734_());
            }
        }
    }

    // --- СИНХРОНИЗАЦИЯ ---
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // The update tag reuses the full save data, so clients get tanks, energy, progress and
        // validity.
        m_183515_(tag);
        return tag;
    }

    // --- ЛОГИКА РАБОТЫ ---

    public static void tick(Level level, BlockPos pos, BlockState state, DistillationColumnBlockEntity blockEntity) {
        // All processing is server-side.
        if (level.f_46443_) return;

        // The structure check runs once every 20 game ticks, and the cached flag is used in
        // between.
        if (level.m_46467_() % 20 == 0) {
            blockEntity.updateStructure();
        }

        if (!blockEntity.structureValid) {
            // An invalid structure resets progress at once, unlike the one-per-tick decay used
            // when a recipe is blocked.
            blockEntity.progress = 0;
            return;
        }

        // 1. Проверка на пустоту входного бака
        if (blockEntity.tanks[0].getFluid().isEmpty()) {
            blockEntity.progress = 0;
            return;
        }

        // 2. Поиск рецепта
        DistillationColumnRecipe recipe = level.m_7465_().m_44013_(AERecipes.DISTILLATION_COLUMN_TYPE.get())
                .stream()
                .filter(r -> r.getInputFluid().isFluidEqual(blockEntity.tanks[0].getFluid()) &&
                        blockEntity.tanks[0].getFluidAmount() >= r.getInputFluid().getAmount())
                .findFirst()
                .orElse(null);

        // 3. Проверка условий (рецепт, место, энергия)
        if (recipe != null && blockEntity.canOutput(recipe.getOutputs()) && blockEntity.energyStorage.getEnergyStored() >= 50) {

            // The first recipe whose input fluid matches and whose amount is present is chosen,
            // and energy is taken only after recipe, output room and at least 50 stored energy are
            // all confirmed.
            blockEntity.energyStorage.extractEnergy(50, false);

            blockEntity.progress++;
            // Marks the block entity changed so the new progress is saved.
            m_155232_(level, pos, state);

            if (blockEntity.progress >= blockEntity.maxProgress) {
                // Example: a recipe with 1000 input and outputs of 400, 300, empty and 200 drains
                // 1000 from tank 0 and adds 400, 300 and 200 to tanks 1, 2 and 4, leaving tank 3
                // untouched; canOutput passed this tick, so these fills fit.
                blockEntity.tanks[0].drain(recipe.getInputFluid().getAmount(), IFluidHandler.FluidAction.EXECUTE);

                for (int i = 0; i < 4; i++) {
                    if (!recipe.getOutputs()[i].isEmpty()) {
                        // Passes a copy so the recipe's own stack is not handed to the tank.
                        blockEntity.tanks[i + 1].fill(recipe.getOutputs()[i].copy(), IFluidHandler.FluidAction.EXECUTE);
                    }
                }

                blockEntity.progress = 0;
            }
        } else {
            // 4. Если что-то не так - уменьшаем прогресс
            if (blockEntity.progress > 0) {
                // Blocked progress decays by one per tick, so progress 60 needs 60 blocked ticks
                // to reach 0, and work resumes from whatever remains.
                blockEntity.progress--;
                m_155232_(level, pos, state);
            }
        }
    }

    /**
     * Empty outputs are skipped, and each other output needs its target tank to be empty or hold
     * the same fluid and to have room. Example: a tank at 4800 receiving 300 gives 5100, which
     * exceeds 5000, so the method returns false.
     */
    private boolean canOutput(FluidStack[] outputs) {
        for (int i = 0; i < 4; i++) {
            if (!outputs[i].isEmpty()) {
                FluidTank targetTank = tanks[i + 1];
                if (!targetTank.getFluid().isEmpty() && !targetTank.getFluid().isFluidEqual(outputs[i])) {
                    return false;
                }
                if (targetTank.getFluidAmount() + outputs[i].getAmount() > targetTank.getCapacity()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The input tank is stored under "inputTank" and the output tanks under "Tank1" to
        // "Tank4", and these keys must match the load method.
        tag.m_128365_("inputTank", tanks[0].writeToNBT(new CompoundTag()));
        for (int i = 1; i < 5; i++) {
            tag.m_128365_("Tank" + i, tanks[i].writeToNBT(new CompoundTag()));
        }
        tag.m_128365_("energy", energyStorage.serializeNBT());
        tag.m_128405_("progress", progress);
        tag.m_128379_("structureValid", structureValid);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        tanks[0].readFromNBT(tag.m_128469_("inputTank"));
        for (int i = 1; i < 5; i++) {
            tanks[i].readFromNBT(tag.m_128469_("Tank" + i));
        }
        // Energy is read only when present; a missing progress or validity key reads as 0 or
        // false.
        if (tag.m_128441_("energy")) {
            energyStorage.deserializeNBT(tag.m_128423_("energy"));
        }
        progress = tag.m_128451_("progress");
        structureValid = tag.m_128471_("structureValid");
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Returns the packet built from the update tag.
        return getUpdatePacket();
    }
}

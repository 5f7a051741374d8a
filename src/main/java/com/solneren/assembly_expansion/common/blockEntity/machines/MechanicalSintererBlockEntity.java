/*
 * Runs a four-slot, energy-powered processing machine. Each server tick it may pull energy from a
 * battery in slot 3 and checks its redstone mode. It then matches a MechanicalSintererRecipe
 * against the inventory and, while stored energy covers the per-tick cost, advances progress until
 * the recipe takes from slots 0 and 1 and adds its result to slot 2. Upgrade items in a separate
 * four-slot handler feed SpeedUpgradeItem and EnergyUpgradeItem for cook time, energy use and
 * capacity. The int array sideConfigModes decides, per side relative to the block's facing, which
 * item, energy and fluid views getCapability hands out, while an eleven-value ContainerData
 * mirrors the state to the menu and NBT saves and restores it.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.IConfigurableDevice;
import com.solneren.assembly_expansion.api.IUpgradableTile;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.common.energy.DynamicEnergyStorage;
import com.solneren.assembly_expansion.common.inventory.MechanicalSintererMenu;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;
import com.solneren.assembly_expansion.common.item.upgrades.SpeedUpgradeItem;
import com.solneren.assembly_expansion.common.recipe.MechanicalSintererRecipe;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AERecipes;
import com.solneren.assembly_expansion.core.registry.AETags;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MechanicalSintererBlockEntity extends BlockEntity implements MenuProvider, PacketUpdateRedstone.IRedstoneConfigurable, IUpgradableTile, IConfigurableDevice {
    /**
     * Filled with NONE for every type and direction by the constructor and handed out live by
     * getConfigMap; getCapability does not read it, it reads sideConfigModes.
     */
    private final Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> configMap = new EnumMap<>(ConfigMode.ConfigType.class);
    /**
     * Base capacity reported by getMaxEnergy; the live capacity is reset every tick from
     * EnergyUpgradeItem.getMaxEnergy.
     */
    private final int maxEnergyStorage = 8000;
    /**
     * One mode per relative side, indexed 0 to 5. As getCapability reads them, 0 closes the side,
     * 1 gives input slot 0, 2 gives output slot 2 and refuses energy, and any other value gives
     * slot 1.
     */
    private final int[] sideConfigModes = new int[6];
    /**
     * Cached result of the slot 3 check, refreshed when that slot changes or on load and cleared
     * once the battery yields nothing, so tick only queries the battery while it can give energy.
     */
    private boolean hasValidBatteryInSlot = false;
    protected final ContainerData data;
    private int progress = 0;
    /**
     * Only written through data index 1 and returned by getBaseProcessTime; tick takes its target
     * from SpeedUpgradeItem.getCookTime instead.
     */
    private int maxProgress = 200;
    private RedstoneMode redstoneMode = RedstoneMode.IGNORED;
    /**
     * Reused container the recipe lookup matches against; getCurrentRecipe copies all four slots
     * into it, battery slot included.
     */
    private final SimpleContainer inventoryWrapper = new SimpleContainer(4);
    /**
     * Together with inventoryChanged, lets getCurrentRecipe skip the lookup while the slots are
     * unchanged. A null cache, meaning no match, makes the lookup run again on every tick.
     */
    private MechanicalSintererRecipe cachedRecipe = null;
    public boolean inventoryChanged = true;

    private final ItemStackHandler itemHandler = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            onInventorySlotChanged(slot);
        }
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Slot 3 takes only items carrying an energy capability; whether they can actually
            // give energy is checked later in onInventorySlotChanged.
            if (slot == 3) return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
            return super.isItemValid(slot, stack);
        }
    };
    private final ItemStackHandler upgradeSlots = new ItemStackHandler(4) {
        @Override protected void onContentsChanged(int slot) { m_6596_(); }
        // Only items tagged ALL_UPGRADES fit, in every one of the four slots.
        @Override public boolean isItemValid(int slot, ItemStack stack) { return stack.m_204117_(AETags.Items.ALL_UPGRADES); }
    };
    private final DynamicEnergyStorage energyStorage = new DynamicEnergyStorage(maxEnergyStorage, 1000, 1000) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // m_6596_ runs only on a real, non-zero receipt, so simulated probes by neighbours
            // leave the block untouched.
            if (received > 0 && !simulate) m_6596_();
            return received;
        }

    };

    /**
     * Unsided access to all four slots, returned when getCapability gets a null side.
     */
    private LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);
    /**
     * The side handlers handed out, one per side while its mode holds. Keeping them lets
     * refreshCaps and invalidateCaps invalidate what pipes hold when a side changes or the block goes.
     */
    @SuppressWarnings("unchecked")
    private final LazyOptional<IItemHandler>[] sideItemHandlers = new LazyOptional[6];
    /**
     * Each resolve builds a new receive-only wrapper over energyStorage.
     */
    private LazyOptional<IEnergyStorage> energyStorageLazyOptional = LazyOptional.of(this::createEnergyStorageWrapper);

    public MechanicalSintererBlockEntity(BlockPos pos, BlockState blockState) {
        super(AEBlockEntities.MECHANICAL_SINTERER_BE.get(), pos, blockState);
        // Every config type gets its own map with all six directions preset to NONE, so lookups
        // never miss a key.
        for (ConfigMode.ConfigType type : ConfigMode.ConfigType.values()) {
            Map<Direction, ConfigMode> map = new EnumMap<>(Direction.class);
            for (Direction d : Direction.values()) map.put(d, ConfigMode.NONE);
            configMap.put(type, map);
        }

        this.data = new ContainerData() {
            // Index layout: 0 progress, 1 cook time after upgrades, 2 and 3 stored and maximum
            // energy, 4 redstone ordinal, 5 to 10 side modes. Index 7, for example, reads
            // sideConfigModes[2].
            @Override public int m_6413_(int index) {
                switch(index) {
                    case 0: return MechanicalSintererBlockEntity.this.progress;
                    case 1: return SpeedUpgradeItem.getCookTime(MechanicalSintererBlockEntity.this);
                    case 2: return MechanicalSintererBlockEntity.this.energyStorage.getEnergyStored();
                    case 3: return MechanicalSintererBlockEntity.this.energyStorage.getMaxEnergyStored();
                    case 4: return MechanicalSintererBlockEntity.this.redstoneMode.ordinal();
                    case 5, 6, 7, 8, 9, 10: return MechanicalSintererBlockEntity.this.sideConfigModes[index - 5];
                    default: return 0;
                }
            }
            @Override public void m_8050_(int index, int value) {
                switch(index) {
                    case 0: MechanicalSintererBlockEntity.this.progress = value; break;
                    // Index 1 writes maxProgress although the getter returns the upgraded cook
                    // time, so the two directions of index 1 carry different values.
                    case 1: MechanicalSintererBlockEntity.this.maxProgress = value; break;
                    // The modulo wraps any non-negative value onto a valid constant instead of
                    // running past the values array.
                    case 4: MechanicalSintererBlockEntity.this.redstoneMode = RedstoneMode.values()[value % RedstoneMode.values().length]; break;
                    case 5, 6, 7, 8, 9, 10:
                        MechanicalSintererBlockEntity.this.sideConfigModes[index - 5] = value;
                        MechanicalSintererBlockEntity.this.m_6596_();
                        // The m_7260_ and m_46672_ calls run only when f_58857_ is non-null and
                        // its f_46443_ flag is false. The cached side item handlers are not
                        // cleared here; refreshCaps does that.
                        if (MechanicalSintererBlockEntity.this.f_58857_ != null && !MechanicalSintererBlockEntity.this.f_58857_.f_46443_) {
                            BlockState state = MechanicalSintererBlockEntity.this.m_58900_();
                            MechanicalSintererBlockEntity.this.f_58857_.m_7260_(MechanicalSintererBlockEntity.this.f_58858_, state, state, 3);
                            MechanicalSintererBlockEntity.this.f_58857_.m_46672_(MechanicalSintererBlockEntity.this.f_58858_, state.m_60734_());
                        }
                        break;
                }
            }
            // Eleven values, matching indices 0 to 10 above.
            public int m_6499_() { return 11; }
        };
    }
    @Override public ItemStackHandler getUpgradeSlots() { return upgradeSlots; }
    @Override public int getBaseProcessTime() { return maxProgress; }
    /**
     * Any slot change marks the recipe cache stale. A change in slot 3 also re-evaluates the
     * battery flag, which is false when m_41619_ holds for the stack or when its energy storage
     * cannot extract.
     */
    private void onInventorySlotChanged(int slot) {
        this.inventoryChanged = true;
        m_6596_();
        if (slot == 3) {
            ItemStack stack = itemHandler.getStackInSlot(3);
            if (!stack.m_41619_()) hasValidBatteryInSlot = stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
            else hasValidBatteryInSlot = false;
        }
    }
    private IEnergyStorage createEnergyStorageWrapper() {
        return new IEnergyStorage() {
            @Override public int receiveEnergy(int maxReceive, boolean simulate) { return energyStorage.receiveEnergy(maxReceive, simulate); }
            // Extraction always yields 0 and canExtract is false, so outside blocks can push
            // energy in but never pull it out.
            @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
            @Override public int getEnergyStored() { return energyStorage.getEnergyStored(); }
            @Override public int getMaxEnergyStored() { return energyStorage.getMaxEnergyStored(); }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return true; }
        };
    }
    /**
     * Invalidates the shared and cached optionals so holders drop them, empties the side cache so
     * the next getCapability builds handlers for the current modes, and creates fresh unsided item
     * and energy optionals.
     */
    @Override public void refreshCaps() {
        itemHandlerLazyOptional.invalidate();
        energyStorageLazyOptional.invalidate();
        Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate);
        Arrays.fill(sideItemHandlers, null);
        itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);
        energyStorageLazyOptional = LazyOptional.of(this::createEnergyStorageWrapper);
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.assembly_expansion.mechanical_sinterer");
    }
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInv, Player player) {
        return new MechanicalSintererMenu(containerId, playerInv, this, this.data);
    }
    /**
     * Order each tick: battery top-up, capacity reset from upgrades, redstone gate, then recipe
     * and energy. Progress resets to 0 only when no recipe matches or the output cannot take the
     * result; a closed redstone gate or too little energy leaves it where it is.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, MechanicalSintererBlockEntity entity) {
        if (level.m_5776_()) return;
        // Returns unless the state passes m_60713_ for the sinterer block.
        if (!state.m_60713_(AEMachineBlocks.MECHANICAL_SINTERER.get())) return;
        if (entity.hasValidBatteryInSlot) entity.chargeFromEnergySlot();
        // Capacity is recomputed every tick, so adding or removing an energy upgrade applies
        // without a reload.
        entity.energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(entity));

        boolean canWork = entity.redstoneMode.canWork(level.m_276867_(pos));
        if (canWork) {
            Optional<MechanicalSintererRecipe> recipe = entity.getCurrentRecipe();
            boolean canCraft = recipe.isPresent() && entity.canInsertIntoOutputSlot(recipe.get());
            if (canCraft) {
                MechanicalSintererRecipe currentRecipe = recipe.get();
                int currentMaxProgress = SpeedUpgradeItem.getCookTime(entity);
                // Base draw is 20 per tick before SpeedUpgradeItem adjusts it. With a cook time of
                // 200 and a draw of 20, one craft costs 4000, half of the 8000 base capacity.
                int currentEnergyConsumption = SpeedUpgradeItem.getEnergyUsage(20, entity.getUpgradeSlots());
                // Energy is taken whole per tick or not at all; with 19 stored and a draw of 20
                // the tick does nothing and progress is held.
                boolean hasEnoughEnergy = entity.energyStorage.getEnergyStored() >= currentEnergyConsumption;

                if (hasEnoughEnergy) {
                    entity.energyStorage.consumeEnergyDirect(currentEnergyConsumption);
                    entity.progress++;
                    m_155232_(level, pos, state);
                    // The target is re-read each tick, so a speed upgrade added mid-craft applies
                    // at once; if progress already meets a lowered target, the craft finishes on
                    // this tick.
                    if (entity.progress >= currentMaxProgress) {
                        entity.craftItem(currentRecipe);
                        entity.progress = 0;
                    }
                }
            } else entity.progress = 0;
        }
    }
    /**
     * Returns the cached recipe while the slots are unchanged; otherwise copies slots 0 to 3 into
     * inventoryWrapper, queries f_58857_.m_7465_() for a MECHANICAL_SINTERER_TYPE match, and
     * caches that match or null.
     */
    private Optional<MechanicalSintererRecipe> getCurrentRecipe() {
        assert f_58857_ != null;
        if (!inventoryChanged && cachedRecipe != null) return Optional.of(cachedRecipe);
        inventoryWrapper.m_6836_(0, itemHandler.getStackInSlot(0));
        inventoryWrapper.m_6836_(1, itemHandler.getStackInSlot(1));
        inventoryWrapper.m_6836_(2, itemHandler.getStackInSlot(2));
        inventoryWrapper.m_6836_(3, itemHandler.getStackInSlot(3));
        Optional<MechanicalSintererRecipe> recipeMatch = f_58857_.m_7465_().m_44015_(AERecipes.MECHANICAL_SINTERER_TYPE.get(), inventoryWrapper, f_58857_);
        cachedRecipe = recipeMatch.orElse(null);
        inventoryChanged = false;
        return recipeMatch;
    }
    /**
     * True when m_41619_ holds for slot 2, or when m_150942_ pairs the held stack with the result
     * and the held count plus the result count stays within m_41741_. Example: 60 held, a result
     * of 5 and a limit of 64 give 65, so crafting waits and tick resets progress.
     */
    private boolean canInsertIntoOutputSlot(MechanicalSintererRecipe recipe) {
        ItemStack mainOut = itemHandler.getStackInSlot(2);
        return mainOut.m_41619_() || (ItemStack.m_150942_(mainOut, recipe.getResult()) && mainOut.m_41613_() + recipe.getResult().m_41613_() <= mainOut.m_41741_());
    }
    private void craftItem(MechanicalSintererRecipe recipe) {
        assert f_58857_ != null;
        // Removes the recipe's base and infusor counts from slots 0 and 1 and inserts a copy of
        // the result into slot 2, whose room canInsertIntoOutputSlot checked first.
        itemHandler.extractItem(0, recipe.getBaseInput().getCount(), false);
        itemHandler.extractItem(1, recipe.getInfusorInput().getCount(), false);
        itemHandler.insertItem(2, recipe.getResult().m_41777_(), false);
        // Set again explicitly, although each extract and insert also passes through
        // onContentsChanged.
        this.inventoryChanged = true;
    }
    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The mode array is indexed by the side relative to the block's facing, as
        // GuiConfigHelper.getRelativeSide maps it, not by world direction.
        Direction blockFacing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        Direction relativeSide = GuiConfigHelper.getRelativeSide(blockFacing, side);
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            if (side == null) return itemHandlerLazyOptional.cast();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];
            if (sideMode == 0) return LazyOptional.empty();
            // Once built, a side's handler is returned for every later query whatever that side's
            // current mode, until refreshCaps empties the array.
            if (sideItemHandlers[sideId] != null) return sideItemHandlers[sideId].cast();
            // Mode 1 exposes slot 0 alone, the base input.
            if (sideMode == 1) return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 0, 1))).cast();
            // Mode 2 exposes the output slot 2 for extraction only. Every insert returns the
            // whole stack unchanged.
            if (sideMode == 2) return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 2, 3) { @NotNull @Override public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) { return stack; } })).cast();
            // Any mode other than 0, 1 or 2 exposes slot 1 alone, the infusor input.
            return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 1, 2))).cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            if (side != null) {
                int sideId = relativeSide.m_122411_();
                int sideMode = sideConfigModes[sideId];
                // Sides in mode 0 or 2 refuse energy; every other mode, and a null side, gets the
                // shared receive-only wrapper.
                if (sideMode == 0 || sideMode == 2) return LazyOptional.empty();
                if (sideMode == 1) return energyStorageLazyOptional.cast();
            }
            return energyStorageLazyOptional.cast();
        }
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            if (side == null) return LazyOptional.empty();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];
            if (sideMode == 0) return LazyOptional.empty();
            // A side in mode 2 gets a new zero-capacity tank on each query, one that refuses all
            // fills; other modes get no fluid handler.
            if (sideMode == 2) return LazyOptional.of(() -> new FluidTank(0) {
                @Override public int fill(FluidStack resource, IFluidHandler.FluidAction action) { return 0; }
            }).cast();
            return LazyOptional.empty();
        }
        // Chemical and strict-energy handlers from other mods are matched by name and never exposed
        String capName = cap.getName();
        // Each listed handler gets an empty result whatever the side mode, so the mode read below
        // does not alter the outcome.
        if (capName.contains("IGasHandler") || capName.contains("IInfusionHandler") || capName.contains("IPigmentHandler") || capName.contains("ISlurryHandler")) {
            if (side != null) {
                int sideId = relativeSide.m_122411_();
                int sideMode = sideConfigModes[sideId];
                if (sideMode == 0) return LazyOptional.empty();
            }
            return LazyOptional.empty();
        }
        if (capName.contains("IStrictEnergyHandler")) return LazyOptional.empty();
        return super.getCapability(cap, side);
    }
    /**
     * Invalidates without rebuilding, unlike refreshCaps, so holders learn the handlers are gone
     * when the block entity is removed.
     */
    @Override public void invalidateCaps() { super.invalidateCaps(); itemHandlerLazyOptional.invalidate(); energyStorageLazyOptional.invalidate(); Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate); }
    /**
     * Moves at most 1000 per tick, capped by free space. Example: 7500 stored of 8000 gives a cap
     * of 500; if the battery can give 300 in simulation, energyStorage takes 300 and exactly the
     * accepted amount is then drawn from the battery. A battery that gives nothing clears
     * hasValidBatteryInSlot until slot 3 changes.
     */
    private void chargeFromEnergySlot() {
        int spaceLeft = energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
        if (spaceLeft <= 0) return;
        ItemStack batteryStack = itemHandler.getStackInSlot(3);
        batteryStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(batteryEnergy -> {
            int maxTransfer = Math.min(spaceLeft, 1000);
            int extracted = batteryEnergy.extractEnergy(maxTransfer, true);
            if (extracted > 0) {
                int accepted = energyStorage.receiveEnergy(extracted, false);
                batteryEnergy.extractEnergy(accepted, false);
                m_6596_();
            } else hasValidBatteryInSlot = false;
        });
    }
    @Override public RedstoneMode getRedstoneMode() { return redstoneMode; }
    /**
     * Stored as given, without the m_6596_ call that setDeviceSideMode makes.
     */
    @Override public void setRedstoneMode(RedstoneMode mode) { this.redstoneMode = mode; }
    @Override public int getMaxEnergy() { return maxEnergyStorage; }
    @Override public Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> getConfigMap() { return configMap; }
    /**
     * Keys here must match the load method below; progress is stored under crusher.progress and
     * the redstone mode by its m_7912_ name.
     */
    @Override public void m_183515_(@NotNull CompoundTag tag) {
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128365_("upgrade_slots", upgradeSlots.serializeNBT());
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        tag.m_128405_("crusher.progress", progress);
        tag.m_128359_("RedstoneMode", redstoneMode.m_7912_());
        tag.m_128385_("SideConfigs", sideConfigModes);
        super.m_183515_(tag);
    }
    /**
     * Upgrade slots are restored before the capacity is set from EnergyUpgradeItem.getMaxEnergy,
     * and the capacity is set before the stored energy.
     */
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        upgradeSlots.deserializeNBT(tag.m_128469_("upgrade_slots"));
        energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(this));
        energyStorage.setEnergyDirect(tag.m_128451_("energy"));
        progress = tag.m_128451_("crusher.progress");
        // valueOf throws on a stored name that matches no RedstoneMode constant after
        // upper-casing; an absent key keeps the current mode.
        if (tag.m_128441_("RedstoneMode")) redstoneMode = RedstoneMode.valueOf(tag.m_128461_("RedstoneMode").toUpperCase());
        // 11 is the NBT tag type for an int array, as written under SideConfigs on save; an array
        // of any other length is ignored and the current modes stay.
        if (tag.m_128425_("SideConfigs", 11)) {
            int[] savedModes = tag.m_128465_("SideConfigs");
            if (savedModes.length == 6) System.arraycopy(savedModes, 0, sideConfigModes, 0, 6);
        }
        ItemStack stack = itemHandler.getStackInSlot(3);
        // Recomputed from slot 3 with the same rule as onInventorySlotChanged.
        hasValidBatteryInSlot = !stack.m_41619_() && stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
    }

    /**
     * Ids outside 0 to 5 read as 0, the same as a closed side.
     */
    @Override public int getDeviceSideMode(int sideId) {
        if (sideId >= 0 && sideId < 6) return sideConfigModes[sideId];
        return 0;
    }
    /**
     * Ids outside 0 to 5 are ignored. The cached side item handlers are not rebuilt here;
     * refreshCaps does that.
     */
    @Override public void setDeviceSideMode(int sideId, int mode) {
        if (sideId >= 0 && sideId < 6) {
            sideConfigModes[sideId] = mode;
            m_6596_();
        }
    }
}

/*
 * Runs a powered crusher on the server. Each tick it charges from a battery slot, checks the
 * redstone mode, finds a CrusherRecipe matching the four item slots, and pays energy per tick
 * while progress climbs; it then turns one input into a main result and a chance-based second
 * result. Slots are 0 input, 1 battery, 2 main output and 3 second output, and any change to them
 * marks the cached recipe stale. A six-entry array of side modes, indexed by the side relative to
 * the block's facing, decides which item, energy and fluid handlers neighbors get from
 * getCapability. Progress, energy, redstone mode and side modes are shared with the menu through
 * an eleven-value ContainerData and saved to NBT.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.IConfigurableDevice;
import com.solneren.assembly_expansion.api.IUpgradableTile;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.common.block.machines.CrusherBlock;
import com.solneren.assembly_expansion.common.energy.DynamicEnergyStorage;
import com.solneren.assembly_expansion.common.inventory.CrusherMenu;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;
import com.solneren.assembly_expansion.common.item.upgrades.SpeedUpgradeItem;
import com.solneren.assembly_expansion.common.recipe.CrusherRecipe;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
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

public class CrusherBlockEntity extends BlockEntity implements MenuProvider, PacketUpdateRedstone.IRedstoneConfigurable, IUpgradableTile, IConfigurableDevice {
    /**
     * The constructor fills this with every ConfigType mapped to all six directions at NONE, and
     * getConfigMap hands it out; getCapability reads sideConfigModes instead.
     */
    private final Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> configMap = new EnumMap<>(ConfigMode.ConfigType.class);

    /**
     * Base capacity, reported by getMaxEnergy; the live capacity is reset from
     * EnergyUpgradeItem.getMaxEnergy every tick and on load.
     */
    private final int maxEnergyStorage = 10000;
    /**
     * One mode per relative side: 0 exposes nothing, 1 the input slot and energy, 2 the outputs
     * for extraction only, and any other value the battery slot and energy.
     */
    private final int[] sideConfigModes = new int[6];
    /**
     * Lets tick skip charging when slot 1 is empty or its item cannot give energy; set on slot
     * change and load, cleared when a battery yields nothing.
     */
    private boolean hasValidBatteryInSlot = false;
    protected final ContainerData data;

    private int progress = 0;
    /**
     * Written only through data index 1; the tick finishes at SpeedUpgradeItem.getCookTime
     * instead, while getBaseProcessTime reports this value.
     */
    private int maxProgress = 180;
    private RedstoneMode redstoneMode = RedstoneMode.IGNORED;

    private final SimpleContainer inventoryWrapper = new SimpleContainer(4);
    private CrusherRecipe cachedRecipe = null;
    /**
     * Forces getCurrentRecipe to run a fresh lookup; set by every item slot change and after each
     * craft.
     */
    public boolean inventoryChanged = true;

    private final ItemStackHandler itemHandler = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            onInventorySlotChanged(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Slot 1 accepts only items with an energy capability; other slots keep the handler's
            // default check.
            if (slot == 1) return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
            return super.isItemValid(slot, stack);
        }
    };

    private final ItemStackHandler upgradeSlots = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) { CrusherBlockEntity.this.m_6596_(); }
        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return stack.m_204117_(AETags.Items.ALL_UPGRADES); }
    };

    private final DynamicEnergyStorage energyStorage = new DynamicEnergyStorage(maxEnergyStorage, 1000, 1000) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Only a real receipt of at least one unit calls m_6596_, so simulated offers and
            // empty transfers do not trigger it.
            if (received > 0 && !simulate) {
                CrusherBlockEntity.this.m_6596_();
            }
            return received;
        }
    };

    private LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);
    /**
     * The side handlers handed out, one per side while its mode holds. Keeping them lets
     * refreshCaps and invalidateCaps invalidate what pipes hold when a side changes or the block goes.
     */
    @SuppressWarnings("unchecked")
    private final LazyOptional<IItemHandler>[] sideItemHandlers = new LazyOptional[6];
    private LazyOptional<IEnergyStorage> energyStorageLazyOptional = LazyOptional.of(this::createEnergyStorageWrapper);

    public CrusherBlockEntity(BlockPos pos, BlockState state) {
        super(AEBlockEntities.CRUSHER_BE.get(), pos, state);
        for (ConfigMode.ConfigType type : ConfigMode.ConfigType.values()) {
            Map<Direction, ConfigMode> map = new EnumMap<>(Direction.class);
            for (Direction d : Direction.values()) {
                map.put(d, ConfigMode.NONE);
            }
            configMap.put(type, map);
        }

        // Indices: 0 progress, 1 max progress, 2 energy, 3 max energy, 4 redstone mode, 5-10 side modes
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                switch (index) {
                    case 0: return progress;
                    // Reports the upgraded cook time rather than maxProgress, so the menu's bar
                    // scales to the same finish point the tick uses.
                    case 1: return SpeedUpgradeItem.getCookTime(CrusherBlockEntity.this);
                    case 2: return energyStorage.getEnergyStored();
                    case 3: return energyStorage.getMaxEnergyStored();
                    case 4: return redstoneMode.ordinal();
                    case 5: case 6: case 7: case 8: case 9: case 10:
                        return sideConfigModes[index - 5];
                    default: return 0;
                }
            }

            @Override
            public void m_8050_(int index, int value) {
                switch (index) {
                    case 0: progress = value; break;
                    case 1: maxProgress = value; break;
                    // The modulo wraps a too-large ordinal back into the enum: with N modes, a
                    // value of N + 1 selects ordinal 1.
                    case 4: redstoneMode = RedstoneMode.values()[value % RedstoneMode.values().length]; break;
                    case 5: case 6: case 7: case 8: case 9: case 10:
                        sideConfigModes[index - 5] = value;
                        m_6596_();
                        // On a level where f_46443_ is false, the unchanged state is passed to
                        // m_7260_ and m_46672_ after the new side mode is stored.
                        if (f_58857_ != null && !f_58857_.f_46443_) {
                            BlockState blockState = m_58900_();
                            f_58857_.m_7260_(f_58858_, blockState, blockState, 3);
                            f_58857_.m_46672_(f_58858_, blockState.m_60734_());
                        }
                        break;
                    default: break;
                }
            }

            @Override
            public int m_6499_() { return 11; }
        };
    }

    @Override public ItemStackHandler getUpgradeSlots() { return upgradeSlots; }
    @Override public int getBaseProcessTime() { return maxProgress; }

    /**
     * Any item slot change marks the recipe stale; a change in slot 1 also rechecks whether its
     * stack can give energy, turning charging in tick on or off.
     */
    private void onInventorySlotChanged(int slot) {
        this.inventoryChanged = true;
        m_6596_();
        if (slot == 1) {
            ItemStack stack = itemHandler.getStackInSlot(1);
            if (!stack.m_41619_()) {
                hasValidBatteryInSlot = stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
            } else {
                hasValidBatteryInSlot = false;
            }
        }
    }

    /**
     * Neighbors get a receive-only view: extraction returns 0 and canExtract is false, so pipes
     * can fill the machine but never drain it.
     */
    private IEnergyStorage createEnergyStorageWrapper() {
        return new IEnergyStorage() {
            @Override public int receiveEnergy(int maxReceive, boolean simulate) { return energyStorage.receiveEnergy(maxReceive, simulate); }
            @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
            @Override public int getEnergyStored() { return energyStorage.getEnergyStored(); }
            @Override public int getMaxEnergyStored() { return energyStorage.getMaxEnergyStored(); }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return true; }
        };
    }

    @Override
    public void refreshCaps() {
        this.itemHandlerLazyOptional.invalidate(); this.energyStorageLazyOptional.invalidate();
        // The side handlers are invalidated and the array emptied, so the next getCapability call
        // builds each side's handler from its current mode.
        Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate); Arrays.fill(sideItemHandlers, null);
        this.itemHandlerLazyOptional = LazyOptional.of(() -> itemHandler);
        this.energyStorageLazyOptional = LazyOptional.of(this::createEnergyStorageWrapper);
    }

    public IItemHandler getItemHandler() { return itemHandler; }
    public @NotNull Component m_5446_() { return Component.m_237115_("block.assembly_expansion.crusher"); }
    /**
     * The menu gets this entity and the shared data, so both read the same live fields.
     */
    @Override public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { return new CrusherMenu(id, inv, this, this.data); }

    public static void tick(Level level, BlockPos pos, BlockState state, CrusherBlockEntity entity) {
        if (level.m_5776_()) return;

        // Stops if the block here is no longer the crusher, before CrusherBlock.ACTIVE is read
        // from the state.
        if (!state.m_60713_(AEMachineBlocks.CRUSHER.get())) return;

        if (entity.hasValidBatteryInSlot) entity.chargeFromEnergySlot();
        // Capacity follows the installed energy upgrades every tick, so adding or removing one
        // takes effect without a reload.
        entity.energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(entity));

        // When redstone forbids work, progress is kept as it is and only ACTIVE drops to false.
        boolean canWork = entity.redstoneMode.canWork(level.m_276867_(pos));
        boolean isCrafting = false;

        if (canWork) {
            Optional<CrusherRecipe> recipe = entity.getCurrentRecipe();
            boolean canCraft = recipe.isPresent() && entity.canInsertIntoOutputSlot(recipe.get());

            if (canCraft) {
                CrusherRecipe currentRecipe = recipe.get();
                int currentMaxProgress = SpeedUpgradeItem.getCookTime(entity);
                // Energy is paid every tick, not per item: with a cook time of 180 and a per-tick
                // usage of 20, one item costs 3600. If stored energy is short, the tick neither
                // pays nor advances, so progress waits for power.
                int currentEnergyConsumption = SpeedUpgradeItem.getEnergyUsage(currentRecipe.getEnergyConsumption(), entity.getUpgradeSlots());

                boolean hasEnoughEnergy = entity.energyStorage.getEnergyStored() >= currentEnergyConsumption;

                if (hasEnoughEnergy) {
                    isCrafting = true;
                    entity.energyStorage.consumeEnergyDirect(currentEnergyConsumption);
                    entity.progress++;
                    m_155232_(level, pos, state);

                    // Using >= lets a run whose cook time was shortened mid-way finish at once;
                    // for example, progress 150 with the time dropped to 90 crafts on this tick.
                    if (entity.progress >= currentMaxProgress) {
                        entity.craftItem(currentRecipe);
                        entity.progress = 0;

                        // After a craft, ACTIVE stays on only if the next input can run and energy
                        // covers another tick, so a machine that just ran dry turns off on the
                        // same tick.
                        Optional<CrusherRecipe> nextRecipe = entity.getCurrentRecipe();
                        boolean canContinue = nextRecipe.isPresent() && entity.canInsertIntoOutputSlot(nextRecipe.get());
                        isCrafting = canContinue && (entity.energyStorage.getEnergyStored() >= SpeedUpgradeItem.getEnergyUsage(nextRecipe.get().getEnergyConsumption(), entity.getUpgradeSlots()));
                    }
                }
            } else {
                // No recipe or full outputs discards partial progress, so swapping the input
                // starts from zero.
                entity.progress = 0;
            }
        }

        // The state is written only when ACTIVE actually changes, not on every tick.
        if (state.m_61143_(CrusherBlock.ACTIVE) != isCrafting) {
            level.m_7731_(pos, state.m_61124_(CrusherBlock.ACTIVE, isCrafting), 3);
        }
    }

    private Optional<CrusherRecipe> getCurrentRecipe() {
        assert this.f_58857_ != null;
        // A cached match is reused until a slot changes. A failed lookup leaves cachedRecipe null,
        // so an empty or unmatched input is looked up again every tick.
        if (!inventoryChanged && cachedRecipe != null) {
            return Optional.of(cachedRecipe);
        }

        // All four slots are mirrored into inventoryWrapper so the recipe manager lookup through
        // m_44015_ can match against a container.
        inventoryWrapper.m_6836_(0, itemHandler.getStackInSlot(0));
        inventoryWrapper.m_6836_(1, itemHandler.getStackInSlot(1));
        inventoryWrapper.m_6836_(2, itemHandler.getStackInSlot(2));
        inventoryWrapper.m_6836_(3, itemHandler.getStackInSlot(3));

        Optional<CrusherRecipe> recipeMatch = this.f_58857_.m_7465_().m_44015_(AERecipes.CRUSHER_RECIPE_TYPE.get(), inventoryWrapper, this.f_58857_);
        cachedRecipe = recipeMatch.orElse(null);
        inventoryChanged = false;

        return recipeMatch;
    }

    /**
     * Example: a main output holding 62 of the result, with a recipe yielding 2 and an m_41741_
     * limit of 64, fits (64 ≤ 64); at 63 it does not. The second output is checked only when the
     * recipe has one, and it must fit even though it may not be produced.
     */
    private boolean canInsertIntoOutputSlot(CrusherRecipe recipe) {
        ItemStack mainOut = itemHandler.getStackInSlot(2);
        boolean canMain = mainOut.m_41619_() || (ItemStack.m_150942_(mainOut, recipe.getResultMain()) && mainOut.m_41613_() + recipe.getResultMain().m_41613_() <= mainOut.m_41741_());
        if (!recipe.getResultSecond().m_41619_()) {
            ItemStack secondOut = itemHandler.getStackInSlot(3);
            boolean canSecond = secondOut.m_41619_() || (ItemStack.m_150942_(secondOut, recipe.getResultSecond()) && secondOut.m_41613_() + recipe.getResultSecond().m_41613_() <= secondOut.m_41741_());
            return canMain && canSecond;
        }
        return canMain;
    }

    /**
     * Consumes one input and inserts the main result; the leftover from insertItem is ignored, so
     * canInsertIntoOutputSlot must have passed first.
     */
    private void craftItem(CrusherRecipe recipe) {
        assert this.f_58857_ != null;
        itemHandler.extractItem(0, 1, false);
        itemHandler.insertItem(2, recipe.getResultMain().m_41777_(), false);
        // The second result is added only when a draw from the level's random source is at most
        // getSecondChance; with a chance of 0.25, a draw of 0.3 yields none.
        if (!recipe.getResultSecond().m_41619_() && this.f_58857_.f_46441_.m_188501_() <= recipe.getSecondChance()) {
            itemHandler.insertItem(3, recipe.getResultSecond().m_41777_(), false);
        }
        this.inventoryChanged = true;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Each query reads the facing from the state, and GuiConfigHelper.getRelativeSide turns
        // the queried side into the machine's own frame, which indexes sideConfigModes.
        Direction blockFacing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        Direction relativeSide = GuiConfigHelper.getRelativeSide(blockFacing, side);

        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // A null side gets the full four-slot handler, ignoring side modes.
            if (side == null) return itemHandlerLazyOptional.cast();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];

            if (sideMode == 0) return LazyOptional.empty();
            // A handler already handed out for this side is reused until refreshCaps empties the
            // array.
            if (sideItemHandlers[sideId] != null) return sideItemHandlers[sideId].cast();
            // RangedWrapper covers slots from the lower bound up to but not including the upper
            // one, so 0 to 1 is the input slot alone.
            if (sideMode == 1) return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 0, 1))).cast();
            if (sideMode == 2) {
                // Output sides cover slots 2 and 3. insertItem hands every stack back, so nothing
                // can be pushed in, while extraction still works.
                return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 2, 4) {
                    @Override @NotNull public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) { return stack; }
                })).cast();
            }
            // Any mode other than 0, 1 or 2 exposes only battery slot 1, where isItemValid still
            // limits entries to energy items.
            return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 1, 2))).cast();
        }
        else if (cap == ForgeCapabilities.ENERGY) {
            if (side != null) {
                int sideId = relativeSide.m_122411_();
                int sideMode = sideConfigModes[sideId];

                // Energy is refused on closed and output sides; every other mode, and a null side,
                // get the receive-only storage.
                if (sideMode == 0 || sideMode == 2) return LazyOptional.empty();
                if (sideMode == 1) return energyStorageLazyOptional.cast();
            }
            return energyStorageLazyOptional.cast();
        }
        else if (cap == ForgeCapabilities.FLUID_HANDLER) {
            if (side == null) return LazyOptional.empty();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];

            if (sideMode == 0) return LazyOptional.empty();
            // An output side shows a zero-capacity tank that refuses every fill; other modes, and
            // a null side, get no fluid handler.
            if (sideMode == 2) {
                return LazyOptional.of(() -> new FluidTank(0) {
                    @Override public int fill(FluidStack resource, IFluidHandler.FluidAction action) { return 0; }
                }).cast();
            }
            return LazyOptional.empty();
        }
        else {
            // Matching uses substrings of cap.getName(), so any capability whose name contains one
            // of these names is caught.
            String capName = cap.getName();

            // Chemical and strict-energy handlers of other mods are never exposed
            if (capName.contains("IGasHandler") || capName.contains("IInfusionHandler") || capName.contains("IPigmentHandler") || capName.contains("ISlurryHandler")) {
                if (side != null) {
                    int sideId = relativeSide.m_122411_();
                    int sideMode = sideConfigModes[sideId];
                    if (sideMode == 0) return LazyOptional.empty();
                }
                return LazyOptional.empty();
            }

            if (capName.contains("IStrictEnergyHandler")) {
                return LazyOptional.empty();
            }
        }

        // Any capability not handled above falls through to the parent class.
        return super.getCapability(cap, side);
    }

    /**
     * Unlike refreshCaps, this only invalidates and creates nothing new.
     */
    @Override public void invalidateCaps() { super.invalidateCaps(); this.itemHandlerLazyOptional.invalidate(); this.energyStorageLazyOptional.invalidate(); Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate); }

    /**
     * Example: with capacity 10000 and 9500 stored, 500 is requested (the cap is 1000 per tick).
     * The battery is first asked in simulation, then only the amount the storage accepted is
     * really taken. A battery that simulates 0 turns charging off until slot 1 changes.
     */
    private void chargeFromEnergySlot() {
        int spaceLeft = energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
        if (spaceLeft <= 0) return;

        ItemStack batteryStack = itemHandler.getStackInSlot(1);
        batteryStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(batteryEnergy -> {
            int maxTransfer = Math.min(spaceLeft, 1000);
            int extracted = batteryEnergy.extractEnergy(maxTransfer, true);

            if (extracted > 0) {
                int accepted = this.energyStorage.receiveEnergy(extracted, false);
                batteryEnergy.extractEnergy(accepted, false);
                this.m_6596_();
            } else {
                hasValidBatteryInSlot = false;
            }
        });
    }

    public RedstoneMode getRedstoneMode() { return redstoneMode; }
    public void setRedstoneMode(RedstoneMode mode) { this.redstoneMode = mode; }
    /**
     * Returns the base 10000, not the upgraded capacity the storage currently has.
     */
    @Override public int getMaxEnergy() { return maxEnergyStorage; }
    @Override public Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> getConfigMap() { return this.configMap; }

    @Override
    public void m_183515_(CompoundTag tag) {
        // Side modes are written as a six-int array; configMap and the cached recipe are not
        // saved.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128365_("upgrade_slots", upgradeSlots.serializeNBT());
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        tag.m_128405_("crusher.progress", this.progress);
        tag.m_128359_("RedstoneMode", this.redstoneMode.m_7912_());
        tag.m_128385_("SideConfigs", this.sideConfigModes);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        upgradeSlots.deserializeNBT(tag.m_128469_("upgrade_slots"));
        // Upgrade slots are read first because getMaxEnergy(this) looks at this entity, and the
        // capacity is set before setEnergyDirect applies the saved amount.
        energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(this));
        energyStorage.setEnergyDirect(tag.m_128451_("energy"));
        this.progress = tag.m_128451_("crusher.progress");
        if (tag.m_128441_("RedstoneMode")) {
            // valueOf throws IllegalArgumentException if the upper-cased saved name is not a
            // RedstoneMode constant; a missing key keeps the current mode.
            this.redstoneMode = RedstoneMode.valueOf(tag.m_128461_("RedstoneMode").toUpperCase());
        }
        if (tag.m_128425_("SideConfigs", 11)) {
            int[] savedModes = tag.m_128465_("SideConfigs");
            // An array of any other length is ignored, leaving the current modes in place.
            if (savedModes.length == 6) {
                System.arraycopy(savedModes, 0, sideConfigModes, 0, 6);
            }
        }

        ItemStack stack = itemHandler.getStackInSlot(1);
        // Recomputed here because loading the handler does not pass through
        // onInventorySlotChanged.
        this.hasValidBatteryInSlot = !stack.m_41619_() && stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
    }

    @Override
    public int getDeviceSideMode(int sideId) {
        // Out-of-range ids read as 0, the closed mode.
        return (sideId >= 0 && sideId < 6) ? sideConfigModes[sideId] : 0;
    }

    @Override
    public void setDeviceSideMode(int sideId, int mode) {
        if (sideId >= 0 && sideId < 6) {
            // Values are stored as given, so anything other than 0, 1 or 2 acts as the
            // battery-slot mode in getCapability; no block update is sent on this path.
            sideConfigModes[sideId] = mode;
            m_6596_();
        }
    }
}

/*
 * Runs an energy-powered smelter. Each server tick, tick charges the buffer from a battery in slot
 * 1, checks redstone and looks up a recipe for the input in slot 0; while energy lasts, it
 * advances progress until one result moves into slot 2. The tick logic, the menu, NBT save and
 * load, and the per-side capabilities all share the three-slot itemHandler. Six sideConfigModes
 * values choose each side's access: 0 off, 1 input, 2 output, and any other value the battery. A
 * ContainerData view exposes progress, energy, redstone mode and side modes to the menu and lets
 * it write some of them back. Side capability handlers are cached, and refreshCaps or
 * invalidateCaps invalidate them.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.IConfigurableDevice;
import com.solneren.assembly_expansion.api.IUpgradableTile;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.common.block.machines.ElectricFurnaceBlock;
import com.solneren.assembly_expansion.common.energy.DynamicEnergyStorage;
import com.solneren.assembly_expansion.common.inventory.ElectricFurnaceMenu;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;
import com.solneren.assembly_expansion.common.item.upgrades.SpeedUpgradeItem;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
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
import net.minecraft.world.item.crafting.SmeltingRecipe;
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

public class ElectricFurnaceBlockEntity extends BlockEntity implements MenuProvider, PacketUpdateRedstone.IRedstoneConfigurable, IUpgradableTile, IConfigurableDevice {

    /**
     * Returned by getConfigMap as is; the side behaviour here is keyed on sideConfigModes instead
     * of this map.
     */
    private final Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> configMap = new EnumMap<>(ConfigMode.ConfigType.class);
    private RedstoneMode redstoneMode = RedstoneMode.IGNORED;
    /**
     * Cached battery check for slot 1, so tick only tries charging when the item there offers
     * energy it can give. It is set on slot changes and on load, and chargeFromEnergySlot clears
     * it when a simulated extract yields nothing.
     */
    private boolean hasValidBatteryInSlot = false;

    /**
     * One mode per side, indexed by the relative side id that getCapability derives. It is read
     * and written through data indices 5 to 10 and the IConfigurableDevice methods, and saved as
     * SideConfigs.
     */
    private final int[] sideConfigModes = new int[6];
    
    /**
     * Scratch container for the recipe lookup; getCurrentRecipe copies all three handler slots
     * into it before each query.
     */
    private final SimpleContainer inventoryWrapper = new SimpleContainer(3);
    private SmeltingRecipe cachedRecipe = null;
    /**
     * Dirty flag for the recipe cache. It starts true, so the first lookup after creation or load
     * always queries f_58857_.
     */
    public boolean inventoryChanged = true;


    /**
     * Slot 0 is the input, slot 1 the battery and slot 2 the output.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            onInventorySlotChanged(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Refusing slot 2 blocks inserts into the output through this handler and the wrappers
            // built on it; craftItem writes results with setStackInSlot instead.
            return slot != 2;
        }
    };

    /**
     * Four upgrade slots; only items in the ALL_UPGRADES tag are accepted.
     */
    private final ItemStackHandler upgradeSlots = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return stack.m_204117_(AETags.Items.ALL_UPGRADES);
        }
    };

    private final DynamicEnergyStorage energyStorage = new DynamicEnergyStorage(10000, 1000, 0) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Не приймаємо енергію, якщо режим редстоуну забороняє роботу
            if (f_58857_ != null) {
                // The redstone gate covers every receive: cables and battery charging. It is
                // skipped only while f_58857_ is null.
                boolean hasSignal = f_58857_.m_276867_(f_58858_);
                if (!redstoneMode.canWork(hasSignal)) return 0;
            }

            // Only a real, non-simulated receive that stores something calls m_6596_, so simulated
            // probes leave the entity as it was.
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                m_6596_();
            }
            return received;
        }
    };

    /**
     * refreshCaps rebuilds both lazies after invalidating them, because an invalidated
     * LazyOptional stays empty and cannot be handed out again.
     */
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.of(this::createEnergyStorageWrapper);
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);
    /**
     * The side handlers handed out, one per side while its mode holds. Keeping them lets
     * refreshCaps and invalidateCaps invalidate what pipes hold when a side changes or the block goes.
     */
    @SuppressWarnings("unchecked")
    private final LazyOptional<IItemHandler>[] sideItemHandlers = new LazyOptional[6];


    // Метод, який створює обгортку (тільки Input)
    private IEnergyStorage createEnergyStorageWrapper() {
        // A receive-only view over energyStorage: inserts still pass its redstone gate, extraction
        // always returns 0, and stored and max values are read live.
        return new IEnergyStorage() {
            // Зовнішні системи можуть ТІЛЬКИ ПРИЙМАТИ (receive)
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                return energyStorage.receiveEnergy(maxReceive, simulate);
            }

            // Витягнути енергію ззовні не можна
            @Override
            public int extractEnergy(int maxExtract, boolean simulate) { return 0; }

            @Override
            public int getEnergyStored() { return energyStorage.getEnergyStored(); }

            @Override
            public int getMaxEnergyStored() { return energyStorage.getMaxEnergyStored(); }

            @Override
            public boolean canExtract() { return false; }

            @Override
            public boolean canReceive() { return true; }
        };
    }

    // Масив контейнер, що зберігає змінні машини
    protected final ContainerData data;
    /**
     * Ticks of smelting done on the current item. It resets to 0 when an item finishes or no
     * recipe can run, but it is kept while redstone blocks work or energy runs short.
     */
    private int progress = 0;
    /**
     * Base cook time, returned by getBaseProcessTime. Writing data index 1 sets this field, while
     * reading index 1 gives the upgraded time from SpeedUpgradeItem.
     */
    private int maxProgress = 200;
    /**
     * Base energy per working tick, passed to SpeedUpgradeItem.getEnergyUsage together with the
     * upgrade slots.
     */
    private final int ENERGY_REQ = 20;

    public ElectricFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Eleven synced values: 0 progress, 1 cook time, 2 stored energy, 3 capacity, 4 redstone
        // mode ordinal, and 5 to 10 the six side modes.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) { return switch (index) {
                case 0 -> progress;
                case 1 -> SpeedUpgradeItem.getCookTime(ElectricFurnaceBlockEntity.this);
                case 2 -> energyStorage.getEnergyStored();
                case 3 -> energyStorage.getMaxEnergyStored();
                case 4 -> redstoneMode.ordinal();
                case 5, 6, 7, 8, 9, 10 -> sideConfigModes[index - 5];
                default -> 0;
            }; }
            // Indices 2 and 3 have no case, so writes to the energy values are ignored.
            @Override public void m_8050_(int index, int value) { 
                switch (index) {
                    case 0 -> progress = value;
                    case 1 -> maxProgress = value;
                    // The modulo wraps values past the last mode; with three modes, for example, 4
                    // selects ordinal 1.
                    case 4 -> redstoneMode = RedstoneMode.values()[value % RedstoneMode.values().length];
                    case 5, 6, 7, 8, 9, 10 -> {
                        sideConfigModes[index - 5] = value;
                        m_6596_();
                        // Only when f_58857_ exists and f_46443_ is false does it call m_7260_ and
                        // m_46672_ with the unchanged state. The cached side handlers in
                        // sideItemHandlers are not touched here.
                        if(f_58857_ != null && !f_58857_.f_46443_) {
                            BlockState state = m_58900_();
                            f_58857_.m_7260_(f_58858_, state, state, 3);
                            f_58857_.m_46672_(f_58858_, state.m_60734_());
                        }
                    }
                }
            }
            public int m_6499_() { return 11; }
        };
    }

    /**
     * Convenience constructor that uses the registered ELECTRIC_FURNACE_BE type.
     */
    public ElectricFurnaceBlockEntity(BlockPos pos, BlockState state) {
        this(AEBlockEntities.ELECTRIC_FURNACE_BE.get(), pos, state);
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.assembly_expansion.electric_furnace");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu gets this entity and the shared data view, so it reads and writes the same
        // fields that tick uses.
        return new ElectricFurnaceMenu(id, inventory, this, this.data);
    }


    /**
     * Every slot change marks the recipe cache dirty; only a change to slot 1 recomputes the
     * battery flag.
     */
    private void onInventorySlotChanged(int slot) {
        inventoryChanged = true;
        m_6596_();

        if (slot == 1) {
            ItemStack stack = itemHandler.getStackInSlot(1);
            if (!stack.m_41619_()) {
                // hasValidBatteryInSlot буде true, якщо предмет у слоті може віддавати енергію
                hasValidBatteryInSlot = stack.getCapability(ForgeCapabilities.ENERGY)
                        .map(IEnergyStorage::canExtract)
                        .orElse(false);
            } else {
                hasValidBatteryInSlot = false;
            }
        }
    }


    /**
     * Charging comes before the energy check, so energy drawn from the battery this tick can pay
     * for this tick's work.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ElectricFurnaceBlockEntity entity) {
        // Work happens only when level.m_5776_() is false, and only while the state still belongs
        // to the electric furnace block.
        if (level.m_5776_()) return;
        if (!state.m_60713_(AEMachineBlocks.ELECTRIC_FURNACE.get())) return;

        if (entity.hasValidBatteryInSlot) {
            entity.chargeFromEnergySlot();
        }

        // Capacity follows the energy upgrades on every tick, so adding or removing one takes
        // effect on the next tick.
        entity.energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(entity));
        // The same redstone rule that gates energy input also gates processing.
        boolean canWork = entity.redstoneMode.canWork(level.m_276867_(pos));

        boolean isCrafting = false;

        if (canWork) {
            Optional<SmeltingRecipe> recipe = entity.getCurrentRecipe();
            boolean canCraft = recipe.isPresent() && entity.canInsertIntoOutputSlot(recipe.get());

            if (canCraft) {
                SmeltingRecipe currentRecipe = recipe.get();

                int currentMaxProgress = SpeedUpgradeItem.getCookTime(entity);
                // Both values are read each tick, so changing speed upgrades mid-item applies at
                // once. If getCookTime returns 200 and getEnergyUsage returns 20, one item costs
                // 200 × 20 = 4000 energy over 200 ticks.
                int currentEnergyConsumption = SpeedUpgradeItem.getEnergyUsage(entity.ENERGY_REQ, entity.getUpgradeSlots());

                // Energy is charged per tick, not per item; a tick without enough energy leaves
                // progress where it is.
                boolean hasEnoughEnergy = entity.energyStorage.getEnergyStored() >= currentEnergyConsumption;

                if (hasEnoughEnergy) {
                    isCrafting = true;

                    entity.energyStorage.consumeEnergyDirect(currentEnergyConsumption);

                    entity.progress++;
                    m_155232_(level, pos, state);

                    // The >= check also finishes an item at once if the cook time has dropped
                    // below the progress already made.
                    if (entity.progress >= currentMaxProgress) {
                        entity.craftItem(currentRecipe);
                        entity.progress = 0;

                        // Looking ahead keeps isCrafting true only if another item can start and
                        // the stored energy covers one more tick; otherwise the block goes
                        // inactive this tick.
                        Optional<SmeltingRecipe> nextRecipe = entity.getCurrentRecipe();
                        boolean canContinue = nextRecipe.isPresent() && entity.canInsertIntoOutputSlot(nextRecipe.get());

                        // Перевіряємо, чи вистачить енергії на наступну переплавку
                        isCrafting = canContinue && entity.energyStorage.getEnergyStored() >= SpeedUpgradeItem.getEnergyUsage(entity.ENERGY_REQ, entity.getUpgradeSlots());
                    }
                }
            } else {
                // A missing recipe or a full output throws away all progress on the current item.
                entity.progress = 0;
            }
        }

        // The state is written only when ACTIVE differs, so an unchanged furnace causes no block
        // update.
        if (state.m_61143_(ElectricFurnaceBlock.ACTIVE) != isCrafting) {
            level.m_7731_(pos, state.m_61124_(ElectricFurnaceBlock.ACTIVE, isCrafting), 3);
        }
    }

    /**
     * Moves at most 1000 energy per tick from the battery into the buffer, and never more than the
     * free space.
     */
    private void chargeFromEnergySlot() {
        int spaceLeft = energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
        if (spaceLeft <= 0) return; // Якщо буфер машини повний, нічого не робимо

        ItemStack batteryStack = itemHandler.getStackInSlot(1);

        batteryStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(batteryCap -> {

            // Не тягнемо більше, ніж є вільного місця, і не більше 1000 за тік
            int maxTransfer = Math.min(spaceLeft, 1000);

            // Пробуємо витягнути
            int extracted = batteryCap.extractEnergy(maxTransfer, true);

            // When the redstone gate makes receiveEnergy return 0, the real extract takes 0 and
            // the battery keeps its charge. For example, capacity 10000 with 9500 stored gives
            // spaceLeft 500, so min(500, 1000) = 500 is offered.
            if (extracted > 0) {
                // Вдало витягли! Заливаємо у бак
                int accepted = energyStorage.receiveEnergy(extracted, false);
                // Тепер фізично списуємо в батарейці рівно стільки, скільки взяли
                batteryCap.extractEnergy(accepted, false);
                m_6596_();
            } else {
                // An empty or refusing battery clears the flag, so charging stops until slot 1
                // changes or the entity is loaded again.
                hasValidBatteryInSlot = false;
            }
        });
    }

    // Отримати рецепт, який прогружаємо
    private Optional<SmeltingRecipe> getCurrentRecipe() {
        // Needs f_58857_ to be set. The cache below only short-circuits a found recipe; when
        // nothing matched, cachedRecipe is null and the query runs again on every call.
        assert f_58857_ != null;

        // ОПТИМІЗАЦІЯ: Якщо інвентар не змінювався, повертаємо рецепт з кешу (моментально)
        if (!inventoryChanged && cachedRecipe != null) {
            return Optional.of(cachedRecipe);
        }

        // Копіюємо предмети з машини
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            // All three slots are copied, including the battery and the output, so the lookup sees
            // the whole inventory.
            inventoryWrapper.m_6836_(i, itemHandler.getStackInSlot(i));
        }

        // Пробуємо знайти і запитуємо рецепт в світу
        Optional<SmeltingRecipe> recipeMatch = f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, inventoryWrapper, f_58857_);

        // Записуємо результат і знімаємо позначку "змінено"
        cachedRecipe = recipeMatch.orElse(null);
        // Clearing the flag means later calls reuse this result until a slot changes.
        inventoryChanged = false;

        return recipeMatch;
    }

    // Перевірка: чи доступне місце в виході?
    private boolean canInsertIntoOutputSlot(SmeltingRecipe recipe) {
        assert f_58857_ != null;
        // Accepts when the output is empty, or when m_150942_ accepts the pair and the counts fit
        // under m_41741_. For example, 60 in the slot plus a result of 1 gives 61, within a limit
        // of 64, while 64 plus 1 is rejected.
        ItemStack resultItem = recipe.m_8043_(f_58857_.m_9598_());
        ItemStack outputSlot = itemHandler.getStackInSlot(2);

        if (outputSlot.m_41619_()) return true;
        if (!ItemStack.m_150942_(outputSlot, resultItem)) return false;

        return outputSlot.m_41613_() + resultItem.m_41613_() <= outputSlot.m_41741_();
    }

    // Фінальний крок переплавки
    private void craftItem(SmeltingRecipe recipe) {
        assert f_58857_ != null;
        ItemStack resultItem = recipe.m_8043_(f_58857_.m_9598_()).m_41777_();

        if (resultItem.m_41619_()) return; // Захист від порожнього результату

        // The input is consumed only after a non-empty result is confirmed, so an empty result
        // costs nothing.
        itemHandler.extractItem(0, 1, false);

        ItemStack currentOutput = itemHandler.getStackInSlot(2);
        if (currentOutput.m_41619_()) {
            itemHandler.setStackInSlot(2, resultItem);
        } else {
            // Growing the existing stack and then setting it again routes the change through
            // onContentsChanged, like the empty-slot branch.
            currentOutput.m_41769_(resultItem.m_41613_());
            itemHandler.setStackInSlot(2, currentOutput);
        }

        // Товар змінився (зменшився матеріал, збільшився готовий продукт)
        inventoryChanged = true;
    }


    @Override
    public void m_183515_(CompoundTag tag) {
        // These keys must match those read in m_142466_: inventory, upgrade_slots, energy,
        // progress, RedstoneMode and SideConfigs.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128365_("upgrade_slots", upgradeSlots.serializeNBT());
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        tag.m_128405_("progress", progress);
        // Loading upper-cases this string and passes it to RedstoneMode.valueOf, so it must equal
        // a constant name apart from case; any other value makes valueOf throw
        // IllegalArgumentException.
        tag.m_128359_("RedstoneMode", redstoneMode.m_7912_());

        tag.m_128385_("SideConfigs", sideConfigModes);

        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Upgrade slots are read before the capacity is set, because
        // EnergyUpgradeItem.getMaxEnergy is given this entity.
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        upgradeSlots.deserializeNBT(tag.m_128469_("upgrade_slots"));
        // The upgrade capacity is applied first, so the saved energy is restored in full.
        energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(this));
        energyStorage.setEnergyDirect(tag.m_128451_("energy"));
        progress = tag.m_128451_("progress");
        // A missing RedstoneMode key keeps the current mode, which is IGNORED on a fresh entity.
        if (tag.m_128441_("RedstoneMode")) {
            redstoneMode = RedstoneMode.valueOf(tag.m_128461_("RedstoneMode").toUpperCase());
        }

        if (tag.m_128425_("SideConfigs", 11)) {
            int[] savedModes = tag.m_128465_("SideConfigs");
            // An array of any other length is ignored, and the current modes stay.
            if (savedModes.length == 6) {
                System.arraycopy(savedModes, 0, sideConfigModes, 0, 6);
            }
        }

        // The battery flag is not saved, so it is rebuilt here from slot 1 with the same check as
        // onInventorySlotChanged.
        ItemStack stack = itemHandler.getStackInSlot(1);
        hasValidBatteryInSlot = !stack.m_41619_() && stack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
    }

    /**
     * Returns the same handler as getInventory, with no side filtering.
     */
    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public void invalidateCaps() {
        // Side handlers are invalidated but the array is not cleared; refreshCaps does both.
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
        Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate);
    }

    public ItemStackHandler getInventory() {
        return this.itemHandler;
    }

    @Override
    public RedstoneMode getRedstoneMode() {
        return redstoneMode;
    }

    @Override
    public int getMaxEnergy(){
        // The base capacity, before energy upgrades.
        return 10000;
    }

    @Override
    public void setRedstoneMode(RedstoneMode mode) {
        this.redstoneMode = mode;
    }

    @Override
    public Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> getConfigMap() {
        return configMap;
    }

    @Override
    public ItemStackHandler getUpgradeSlots() {
        return upgradeSlots;
    }

    /**
     * Returns the unupgraded cook time held in maxProgress.
     */
    @Override
    public int getBaseProcessTime() {
        return this.maxProgress;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The facing is read before any capability check, so each side is mapped relative to the
        // block's facing, and the resulting id indexes sideConfigModes.
        Direction blockFacing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        Direction relativeSide = GuiConfigHelper.getRelativeSide(blockFacing, side);

        // ==========================================
        // 1. ПРЕДМЕТИ (ITEM HANDLER)
        // ==========================================
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // A null side gets the full three-slot handler, regardless of side modes.
            if (side == null) return this.lazyItemHandler.cast();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];

            // Якщо сторона вимкнена (0), блокуємо доступ
            if (sideMode == 0) {
                return LazyOptional.empty();
            }
            // A cached handler is returned whatever the side's current mode is. A new mode only
            // changes the handler after refreshCaps empties the array.
            if (sideItemHandlers[sideId] != null) return sideItemHandlers[sideId].cast();

            if (sideMode == 1) { // INPUT
                // Input sides see only slot 0. The wrapper is built once per side mode.
                return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 0, 1))).cast();
            }
            else if (sideMode == 2) { // OUTPUT
                // Output sides expose slot 2 only and hand back every stack offered for insert, so
                // they can only be extracted from.
                return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 2, 3) {
                    @Override
                    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                        return stack;
                    }
                })).cast();
            }
            else { // Інші режими: слот батареї
                // Every mode other than 0, 1 and 2 maps to the battery slot.
                return (sideItemHandlers[sideId] = LazyOptional.of(() -> new RangedWrapper(itemHandler, 1, 2))).cast();
            }
        }

        // ==========================================
        // 2. ЕНЕРГІЯ (ENERGY)
        // ==========================================
        if (cap == ForgeCapabilities.ENERGY) {
            // Only modes 0 and 2 refuse energy; input sides, any other mode and a null side all
            // get the receive-only wrapper.
            if (side != null) {
                int sideId = relativeSide.m_122411_();
                int sideMode = sideConfigModes[sideId];

                // Блокуємо доступ, якщо сторона вимкнена або OUTPUT
                if (sideMode == 0 || sideMode == 2) {
                    return LazyOptional.empty();
                }
                else if (sideMode == 1) { // INPUT
                    return this.lazyEnergyHandler.cast();
                }
            }
            return this.lazyEnergyHandler.cast();
        }

        // ==========================================
        // 3. РІДИНИ (FLUIDS)
        // ==========================================
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            // Output sides get a zero-capacity tank that refuses every fill, built fresh on each
            // query and never cached; every other case gets nothing.
            if (side == null) return LazyOptional.empty();
            int sideId = relativeSide.m_122411_();
            int sideMode = sideConfigModes[sideId];

            if (sideMode == 0) return LazyOptional.empty();

            if (sideMode == 2) {
                return LazyOptional.of(() -> new FluidTank(0) {
                    @Override
                    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
                        return 0;
                    }
                }).cast();
            }
            return LazyOptional.empty();
        }

        // ==========================================
        // 4. MEK-ENG CHEMICALS
        // ==========================================
        String capName = cap.getName();
        // Matched by substring of the capability name. Every branch returns empty, so these are
        // never offered, whatever the side mode.
        if (capName.contains("IGasHandler") || capName.contains("IInfusionHandler") ||
                capName.contains("IPigmentHandler") || capName.contains("ISlurryHandler")) {
            if (side != null) {
                int sideId = relativeSide.m_122411_();
                int sideMode = sideConfigModes[sideId];
                if (sideMode == 0) return LazyOptional.empty();
            }
            return LazyOptional.empty();
        }

        // ==========================================
        // 5. MEK-ENG STRICT STORAGE
        // ==========================================
        if (capName.contains("IStrictEnergyHandler")) {
            // Always empty; energy is offered only through ForgeCapabilities.ENERGY above.
            return LazyOptional.empty();
        }

        // Решта Capability
        return super.getCapability(cap, side);
    }

    // ==========================================
    // ── СИНХРОНІЗАЦІЯ З МЕНЮ (IConfigurableDevice)
    // ==========================================

    @Override
    public int getDeviceSideMode(int sideId) {
        // Out-of-range ids read as 0, the disabled mode.
        if (sideId >= 0 && sideId < 6) return sideConfigModes[sideId];
        return 0;
    }

    @Override
    public void setDeviceSideMode(int sideId, int mode) {
        // Unlike the data setter for indices 5 to 10, this neither calls into f_58857_ nor
        // rebuilds capabilities. refreshCaps is needed before the side handlers follow the new
        // mode.
        if (sideId >= 0 && sideId < 6) {
            sideConfigModes[sideId] = mode;
            m_6596_(); // Повідомляємо світ про зміни
        }
    }

    /**
     * Примусове перестворення capability.
     */
    @Override
    public void refreshCaps() {
        // Old LazyOptionals are invalidated so holders drop them, then replaced. Clearing
        // sideItemHandlers makes getCapability build side wrappers for the current modes on the
        // next query.
        this.lazyItemHandler.invalidate();
        this.lazyEnergyHandler.invalidate();
        Arrays.stream(sideItemHandlers).filter(Objects::nonNull).forEach(LazyOptional::invalidate);
        Arrays.fill(sideItemHandlers, null);
        this.lazyItemHandler = LazyOptional.of(() -> itemHandler);
        this.lazyEnergyHandler = LazyOptional.of(this::createEnergyStorageWrapper);
    }
}

/*
 * Runs a fluid electrolyzer machine: each tick, tick() moves fluid between container items and
 * three 8000 mB tanks and tops up internal energy from a battery item. Then, if the input tank
 * holds fluid and the redstone mode permits, it finds the first electrolyzer recipe whose input
 * fluid matches and splits that fluid into up to two output fluids for 25 energy. The item
 * handler, upgrade slots, tanks and energy storage share state with the menu through the
 * ContainerData in data, and with neighbours through capabilities mapped by the block's facing.
 * Tanks, inventory, upgrades, energy, redstone mode and side settings are written to one tag,
 * which the update tag reuses for client sync.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines;

import com.solneren.assembly_expansion.api.GuiConfigHelper;
import com.solneren.assembly_expansion.api.IUpgradableTile;
import com.solneren.assembly_expansion.api.redstone_config.RedstoneMode;
import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.common.energy.DynamicEnergyStorage;
import com.solneren.assembly_expansion.common.inventory.ElectrolyzerMenu;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;
import com.solneren.assembly_expansion.common.recipe.ElectrolyzerRecipe;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AERecipes;
import com.solneren.assembly_expansion.core.registry.AETags;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ElectrolyzerBlockEntity extends BlockEntity implements MenuProvider, PacketUpdateRedstone.IRedstoneConfigurable, IUpgradableTile {
    // --- КОНФИГУРАЦИЯ ---
    private final Map<ConfigMode.ConfigType, Map<Direction, ConfigMode>> configMap = new EnumMap<>(ConfigMode.ConfigType.class);

    /**
     * Fixed base capacity passed to the energy storage at construction and returned by
     * getMaxEnergy(); the live capacity is replaced in tick, once the input tank is non-empty, and
     * on load by EnergyUpgradeItem.getMaxEnergy(this).
     */
    private final int maxEnergyStorage = 12000; // Базовое значение ёмкости

    // Переменная для хранения состояния кнопок сторон в GUI
    private final int[] sideConfigModes = new int[6];

    // --- СОСТОЯНИЕ ---
    private boolean hasValidBatteryInSlot = false;
    /**
     * Eleven menu-synced slots: 2 and 3 are stored and maximum energy, 4 is the redstone mode
     * ordinal, and 5 to 10 are the six side modes; any other index reads as 2.
     */
    protected final ContainerData data;
    private int progress = 0;
    private int maxProgress = 180; // Время работы установки
    private RedstoneMode redstoneMode = RedstoneMode.IGNORED;

    private final SimpleContainer inventoryWrapper = new SimpleContainer(4);
    private ElectrolyzerRecipe cachedRecipe = null;
    public boolean inventoryChanged = true; // Флаг для обновления рецепта
    /**
     * Called from itemHandler for every slot change; it raises inventoryChanged and calls
     * m_6596_(). Only a change in slot 1 recomputes hasValidBatteryInSlot, which gates
     * chargeFromEnergySlot in tick. An item without an energy capability, or one whose canExtract
     * is false, leaves the flag false.
     */
    private void onInventorySlotChanged(int slot) {
        inventoryChanged = true; // Флаг для обновления рецепта
        m_6596_();

        // Если изменился слот батареи (слот 1), проверяем, есть ли там батарея, из которой можно выкачивать.
        if (slot == 1) {
            ItemStack batteryStack = itemHandler.getStackInSlot(1);
            if (!batteryStack.m_41619_()) {
                // Проверяем, что в слоте есть предмет с энергетической емкостью И что он позволяет извлечение энергии.
                this.hasValidBatteryInSlot = batteryStack.getCapability(ForgeCapabilities.ENERGY)
                        .map(IEnergyStorage::canExtract)
                        .orElse(false);
            } else {
                this.hasValidBatteryInSlot = false;
            }
        }
    }

    // --- КОМПОНЕНТЫ ---
    private final FluidTank[] tanks = new FluidTank[3]; // Input, Output1, Output2
    /**
     * Each entry wraps the tank with the same index, so handlers[i] exposes tanks[i]; filled in
     * the constructor and invalidated together in invalidateCaps.
     */
    private final LazyOptional<IFluidHandler>[] handlers = new LazyOptional[3];

    /**
     * Slot changes are forwarded to onInventorySlotChanged so the battery flag stays current.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(4) {
        // 0: InputBucket, 1: Battery, 2: OutputBucket1, 3: OutputBucket2
        @Override
        protected void onContentsChanged(int slot) { onInventorySlotChanged(slot); }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Slot 1 accepts any item offering an energy capability, even one that cannot be
            // drained; the three bucket slots fall back to the default check.
            return switch (slot) {
                case 1 -> stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
                default -> super.isItemValid(slot, stack);
            };
        }
    };
    private final ItemStackHandler upgradeSlots = new ItemStackHandler(4) { // 4 слота под апгрейды
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_(); // Обязательно, чтобы изменения сохранялись и подхватывались
        }

        // Every slot applies the same rule: only items tagged AETags.Items.ALL_UPGRADES are
        // accepted.
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Проверяем тег ALL_UPGRADES.
            return stack.m_204117_(AETags.Items.ALL_UPGRADES);
        }
    };

    /**
     * Internal storage; tick calls its own extractEnergy, while neighbours reach it only through
     * createEnergyStorageWrapper.
     */
    private final DynamicEnergyStorage energyStorage = new DynamicEnergyStorage(maxEnergyStorage, 1000, 1000) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Simulated or zero transfers skip m_6596_(), so a neighbour probing with simulate
            // does not cause that call.
            if (received > 0 && !simulate) {
                // Помечаем BlockEntity как измененный
                m_6596_();
            }
            return received;
        }
    };
    private LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.of(() -> this.itemHandler);
    /**
     * Built lazily on first resolve and shared by every side, since getCapability returns it
     * before any side check.
     */
    private LazyOptional<IEnergyStorage> energyStorageLazyOptional = LazyOptional.of(this::createEnergyStorageWrapper);

    // --- КОНСТРУКТОР ---
    public ElectrolyzerBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(AEBlockEntities.ELECTROLYZER_BE.get(), pPos, pBlockState);

        // Инициализируем карту сторон
        for (ConfigMode.ConfigType type : ConfigMode.ConfigType.values()) {
            Map<Direction, ConfigMode> modes = new EnumMap<>(Direction.class);
            for (Direction dir : Direction.values()) {
                modes.put(dir, ConfigMode.NONE);
            }
            configMap.put(type, modes);
        }

        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 2 -> energyStorage.getEnergyStored();
                    case 3 -> energyStorage.getMaxEnergyStored();
                    case 4 -> redstoneMode.ordinal();
                    // Example: index 7 reads sideConfigModes[2].
                    case 5,6,7,8,9,10 -> sideConfigModes[index - 5];
                    default -> 2;
                };
            }
            @Override
            public void m_8050_(int index, int value) {
                switch (index) {
                    // The modulo keeps a value past the last mode inside the enum; with N modes, a
                    // value of N + 1 selects ordinal 1.
                    case 4 -> redstoneMode = RedstoneMode.values()[value % RedstoneMode.values().length];
                    case 5,6,7,8,9,10 -> {
                        sideConfigModes[index - 5] = value;

                        m_6596_();
                        // Only when a level is set and its f_46443_ flag is false are m_7260_ and
                        // m_46672_ issued, with the same state passed as old and new, so the block
                        // is updated without changing it.
                        if (f_58857_ != null && !f_58857_.f_46443_) {
                            // Заставляем блок полностью обновиться (визуалка и связи)
                            BlockState state = m_58900_();
                            f_58857_.m_7260_(f_58858_, state, state, 3);
                            f_58857_.m_46672_(f_58858_, state.m_60734_());
                        }

                        break;
                    }
                }
            }
            // Eleven covers indices 0 to 10 used by m_6413_ and m_8050_.
            public int m_6499_() { return 11; }
        };

        for (int i = 0; i < 3; i++) {
            // Copied into an effectively final local so each lambda captures its own index rather
            // than the loop variable.
            int finalI = i;
            tanks[i] = new FluidTank(8000) {
                @Override
                protected void onContentsChanged() {
                    // Every tank change calls m_6596_() and, under the same f_46443_ check as the
                    // side modes, m_7260_ with an unchanged state.
                    m_6596_();
                    if (f_58857_ != null && !f_58857_.f_46443_) {
                        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                    }
                }
            };
            handlers[i] = LazyOptional.of(() -> tanks[finalI]);
        }
    }

    @Override
    public ItemStackHandler getUpgradeSlots() {
        return this.upgradeSlots;
    }

    @Override
    public int getBaseProcessTime() {
        // Returns 1 regardless of upgrades; tick does not consult it and processes one whole
        // recipe per successful tick.
        return 1; // Базовое время операции в тиках
    }

    @Override
    public RedstoneMode getRedstoneMode() {
        return this.redstoneMode;
    }

    @Override
    public void setRedstoneMode(RedstoneMode mode) {
        this.redstoneMode = mode;
    }

    /**
     * tankIndex must be 0 to 2 (input, output one, output two); other values throw
     * ArrayIndexOutOfBoundsException. Unlike getCapability, this ignores the block's facing.
     */
    public LazyOptional<IFluidHandler> getTankCapability(int tankIndex) {
        return handlers[tankIndex];
    }

    private IEnergyStorage createEnergyStorageWrapper() {
        // Forwards receive calls to energyStorage, so received energy passes through the override
        // above, but extraction always returns 0 and canExtract is false, so neighbours can only
        // insert.
        return new IEnergyStorage() {
            @Override public int receiveEnergy(int maxReceive, boolean simulate) {
                return ElectrolyzerBlockEntity.this.energyStorage.receiveEnergy(maxReceive, simulate);
            }
            @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
            @Override public int getEnergyStored() {
                return ElectrolyzerBlockEntity.this.energyStorage.getEnergyStored();
            }
            @Override public int getMaxEnergyStored() {
                return ElectrolyzerBlockEntity.this.energyStorage.getMaxEnergyStored();
            }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return true; }
        };
    }

    public IItemHandler getItemHandler() {
        return this.itemHandler;
    }

    @Override
    public Component m_5446_() { return Component.m_237115_("block.assembly_expansion.electrolyzer"); }

    @Nullable @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pInventory, Player pPlayer) {
        return new ElectrolyzerMenu(pContainerId, pInventory, this, this.data);
    }

    /**
     * Fluid transfer and battery charging run before the input-tank, redstone and recipe checks,
     * so buckets are still emptied and filled and the battery still drains while the machine is
     * idle or redstone-locked. Each successful tick processes one whole recipe: 25 energy taken,
     * one input amount drained, and each non-empty output added.
     */
    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, ElectrolyzerBlockEntity pBlockEntity) {
        if (pLevel.f_46443_) return;

        pBlockEntity.handleFluidTransfer(pLevel);

        if (pBlockEntity.hasValidBatteryInSlot) {
            pBlockEntity.chargeFromEnergySlot();
        }

        // Выходим, если нет сырья
        if (pBlockEntity.tanks[0].isEmpty()) return;

        // Capacity follows the installed upgrades; it is set before the energy check below, so a
        // newly added upgrade counts on this same tick.
        pBlockEntity.energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(pBlockEntity));

        // The redstone mode decides from the value of pLevel.m_276867_(pPos); if it refuses,
        // nothing further happens this tick.
        if (!pBlockEntity.redstoneMode.canWork(pLevel.m_276867_(pPos))) return;

        // --- ЛОГИКА РЕЦЕПТА ---
        Optional<ElectrolyzerRecipe> recipe = pLevel.m_7465_()
                .m_44013_(AERecipes.ELECTROLYZER_TYPE.get()).stream()
                .filter(r -> r.getInputFluid().isFluidEqual(pBlockEntity.tanks[0].getFluid()) &&
                        pBlockEntity.tanks[0].getFluidAmount() >= r.getInputFluid().getAmount())
                .findFirst();

        // findFirst takes the first recipe in the manager's list whose input fluid matches and
        // whose required amount is present; a recipe needing 1000 mB is skipped while the tank
        // holds 800 mB.
        if (recipe.isPresent()) {
            ElectrolyzerRecipe currentRecipe = recipe.get();

            // Проверка места в выходных баках
            if (pBlockEntity.canOutput(currentRecipe.getOutputs()) && pBlockEntity.energyStorage.getEnergyStored() >= 25) {
                // Energy is taken only after both output tanks are confirmed to have room, so a
                // blocked output costs nothing; the drain below always finds the full recipe
                // amount, because the recipe filter already checked it.
                pBlockEntity.energyStorage.extractEnergy(25, false);
                m_155232_(pLevel, pPos, pState);

                // Забираем жижу
                pBlockEntity.tanks[0].drain(currentRecipe.getInputFluid().getAmount(), IFluidHandler.FluidAction.EXECUTE);

                // Кладем продукты
                for (int i = 0; i < 2; i++) {
                    // Output i of the recipe goes to tanks[i + 1], and the tank receives a copy
                    // rather than the recipe's own stack.
                    if (!currentRecipe.getOutputs()[i].isEmpty()) {
                        pBlockEntity.tanks[i + 1].fill(currentRecipe.getOutputs()[i].copy(), IFluidHandler.FluidAction.EXECUTE);
                    }
                }
            }
        }
    }

    /**
     * Moves fluid between the three bucket slots and the tanks: slot 0 empties into tank 0, tank 1
     * fills slot 2, and tank 2 fills slot 3. Each step works on a one-item copy, simulates first,
     * and changes the real tank and slot only when the simulation fits.
     */
    private void handleFluidTransfer(Level pLevel) {
        // 1. Вход (Слот 0 -> Бак 0 Input)
        ItemStack inputSlotStack = itemHandler.getStackInSlot(0);
        if (!inputSlotStack.m_41619_()) {
            // Работаем с копией одного контейнера
            ItemStack dummyStack = inputSlotStack.m_255036_(1);
            dummyStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).ifPresent(handler -> {
                // At most 1000 mB is taken from one container per tick, and only as a whole: with
                // 7500 mB already stored, a 1000 mB fill would exceed the 8000 mB capacity, so the
                // container stays untouched.
                FluidStack fluidInContainer = handler.drain(1000, IFluidHandler.FluidAction.SIMULATE);
                if (!fluidInContainer.isEmpty()) {
                    // The fluid must match the input of at least one electrolyzer recipe, so
                    // containers of unusable fluid stay in the slot; the amount is not compared
                    // here.
                    boolean isValidRecipeFluid = pLevel.m_7465_()
                            .m_44013_(AERecipes.ELECTROLYZER_TYPE.get()).stream()
                            .anyMatch(r -> r.getInputFluid().isFluidEqual(fluidInContainer));

                    if (isValidRecipeFluid && tanks[0].fill(fluidInContainer, IFluidHandler.FluidAction.SIMULATE) >= fluidInContainer.getAmount()) {
                        // Выполняем заполнение реального бака
                        tanks[0].fill(fluidInContainer, IFluidHandler.FluidAction.EXECUTE);

                        // The container copy is drained only after the tank is filled, and its
                        // getContainer() result is what replaces a single-item slot.
                        handler.drain(fluidInContainer.getAmount(), IFluidHandler.FluidAction.EXECUTE);
                        ItemStack emptied = handler.getContainer();
                        if (inputSlotStack.m_41613_() == 1) {
                            itemHandler.setStackInSlot(0, emptied);
                        } else {
                            inputSlotStack.m_41774_(1);
                            // Опустевший контейнер никуда не выводится
                        }
                        m_6596_();
                    }
                }
            });
        }

        // 2. Выход 1 (Бак 1 -> Слот 2)
        ItemStack out1Slot = itemHandler.getStackInSlot(2);
        if (!out1Slot.m_41619_() && !tanks[1].isEmpty()) {
            ItemStack dummyOut1 = out1Slot.m_255036_(1);
            dummyOut1.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).ifPresent(handler -> {
                // canFill is how much of the whole tank content the container copy would take, so
                // the tank is drained by exactly that amount; a 3000 mB tank and a container
                // taking 1000 mB leave 2000 mB.
                int canFill = handler.fill(tanks[1].getFluid(), IFluidHandler.FluidAction.SIMULATE);
                if (canFill > 0 && tanks[1].getFluidAmount() >= canFill) {
                    FluidStack drained = tanks[1].drain(canFill, IFluidHandler.FluidAction.EXECUTE);

                    handler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                    ItemStack filled = handler.getContainer();
                    // A single container in the slot is replaced by the filled one; with more,
                    // m_41774_(1) is applied to the slot stack and the filled copy is spawned as
                    // an ItemEntity offset 0.5, 1.1, 0.5 from the block position.
                    if (out1Slot.m_41613_() == 1) {
                        itemHandler.setStackInSlot(2, filled);
                    } else {
                        out1Slot.m_41774_(1);
                        // Если осталось > 1 пустого ведра
                        // The filled container has no room in the slot, so it is dropped above the machine.
                        pLevel.m_7967_(new ItemEntity(pLevel, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1.1, f_58858_.m_123343_() + 0.5, filled));
                    }
                    m_6596_();
                }
            });
        }

        // 3. Выход 2 (Бак 2 -> Слот 3)
        ItemStack out2Slot = itemHandler.getStackInSlot(3);
        // Same steps as the first output, using tanks[2] and slot 3.
        if (!out2Slot.m_41619_() && !tanks[2].isEmpty()) {
            ItemStack dummyOut2 = out2Slot.m_255036_(1);
            dummyOut2.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).ifPresent(handler -> {
                int canFill = handler.fill(tanks[2].getFluid(), IFluidHandler.FluidAction.SIMULATE);
                if (canFill > 0 && tanks[2].getFluidAmount() >= canFill) {
                    FluidStack drained = tanks[2].drain(canFill, IFluidHandler.FluidAction.EXECUTE);
                    handler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                    ItemStack filled = handler.getContainer();
                    if (out2Slot.m_41613_() == 1) {
                        itemHandler.setStackInSlot(3, filled);
                    } else {
                        out2Slot.m_41774_(1);
                        pLevel.m_7967_(new ItemEntity(pLevel, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1.1, f_58858_.m_123343_() + 0.5, filled));
                    }
                    m_6596_();
                }
            });
        }
    }

    /**
     * Checks both outputs against tanks 1 and 2 by index. An empty output is ignored, a tank
     * holding a different fluid rejects, and otherwise the current amount plus the output must not
     * exceed capacity: 7500 mB stored plus 600 mB produced gives 8100 > 8000, so the result is
     * false.
     */
    private boolean canOutput(FluidStack[] outputs) {
        for (int i = 0; i < 2; i++) {
            if (!outputs[i].isEmpty()) {
                FluidTank tank = tanks[i + 1];
                if (tank.getFluid().isEmpty() || tank.getFluid().isFluidEqual(outputs[i])) {
                    if (tank.getFluidAmount() + outputs[i].getAmount() > tank.getCapacity()) return false;
                } else return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Every lazy optional this entity creates is invalidated, so holders stop using this
        // entity's handlers.
        for (int i = 0; i < 3; i++) handlers[i].invalidate();
        itemHandlerLazyOptional.invalidate();
        energyStorageLazyOptional.invalidate();
    }

    /**
     * Pulls up to 1000 energy per tick from the item in slot 1, limited by free space: with 11500
     * of 12000 stored, at most 500 is requested. The battery is simulated first, the block takes
     * what it can, and the battery then loses exactly what the block accepted. If the battery
     * yields nothing, hasValidBatteryInSlot is cleared and charging stops until slot 1 changes or
     * the entity loads again.
     */
    private void chargeFromEnergySlot() {
        // Шаг 1: Проверить, есть ли место для энергии в блоке.
        int spaceLeft = energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
        if (spaceLeft <= 0) {
            return; // Энергия в блоке полная.
        }

        // Шаг 2: Получить предмет из соответствующего слота и проверить его как контейнер.
        ItemStack batterySlotStack = itemHandler.getStackInSlot(1);

        batterySlotStack.getCapability(ForgeCapabilities.ENERGY).ifPresent(batteryStorage -> {
            int energyToTransfer = Math.min(spaceLeft, 1000);

            // Шаг 3: Попытаться извлечь энергию "на пробу" (simulate = true).
            int energyExtracted = batteryStorage.extractEnergy(energyToTransfer, true);

            if (energyExtracted > 0) {
                // Шаг 4: Принимаем в блок энергию, которую извлек пробный вызов.
                int energyAccepted = energyStorage.receiveEnergy(energyExtracted, false);

                // Извлекаем принятую энергию из "батареи" реально.
                batteryStorage.extractEnergy(energyAccepted, false);
                m_6596_(); // Сохраняем состояние.
            } else {
                // Сброс флага для "батарейки"
                this.hasValidBatteryInSlot = false;
            }
        });
    }

    /**
     * Returns tank 0's fluid, or FluidStack.EMPTY when the tank is absent.
     */
    public FluidStack getInputTankFluid() {
        if (this.tanks[0] != null) {
            return this.tanks[0].getFluid();
        }
        return FluidStack.EMPTY;
    }

    /**
     * Always a two-element array ordered as output one, output two, matching tanks 1 and 2.
     */
    public FluidStack[] getOutputTankFluids() {
        FluidStack[] fluids = new FluidStack[2];
        for (int i = 0; i < 2; i++) {
            if (this.tanks[i + 1] != null) {
                fluids[i] = this.tanks[i + 1].getFluid();
            } else {
                fluids[i] = FluidStack.EMPTY;
            }
        }
        return fluids;
    }

    @Override
    public int getMaxEnergy() {
        // Reports the fixed base of 12000, not the upgraded capacity currently set on
        // energyStorage.
        return this.maxEnergyStorage;
    }

    /**
     * Keys written are inputTank, Tank1, Tank2, energy, inventory, upgradeSlots, RedstoneMode
     * (from m_7912_()) and SideConfigs; the load method reads the same keys, so a rename must be
     * made in both.
     */
    @Override
    public void m_183515_(CompoundTag pTag) {
        pTag.m_128365_("inputTank", tanks[0].writeToNBT(new CompoundTag()));
        for (int i = 1; i < 3; i++) pTag.m_128365_("Tank" + i, tanks[i].writeToNBT(new CompoundTag()));
        pTag.m_128365_("energy", energyStorage.serializeNBT());
        pTag.m_128365_("inventory", itemHandler.serializeNBT());
        pTag.m_128365_("upgradeSlots", upgradeSlots.serializeNBT()); // Сохранение апгрейдов
        pTag.m_128359_("RedstoneMode", redstoneMode.m_7912_());
        pTag.m_128385_("SideConfigs", sideConfigModes);
        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        tanks[0].readFromNBT(pTag.m_128469_("inputTank"));
        for (int i = 1; i < 3; i++) tanks[i].readFromNBT(pTag.m_128469_("Tank" + i));
        upgradeSlots.deserializeNBT(pTag.m_128469_("upgradeSlots")); // Загрузка апгрейдов

        // Upgrades are loaded first, so the capacity counts them and upgraded energy is kept.
        // Сначала обновляем максимум энергии, потом ставим значение
        this.energyStorage.setCapacity(EnergyUpgradeItem.getMaxEnergy(this));
        this.energyStorage.setEnergyDirect(pTag.m_128451_("energy"));
        // The inventory is read after the energy value, and the battery flag is recomputed from it
        // at the end.
        itemHandler.deserializeNBT(pTag.m_128469_("inventory"));
        if (pTag.m_128441_("RedstoneMode")) {
            // The stored name is upper-cased before valueOf; a name with no matching constant
            // makes valueOf throw IllegalArgumentException, while an absent key keeps the current
            // mode.
            redstoneMode = RedstoneMode.valueOf(pTag.m_128461_("RedstoneMode").toUpperCase());
        }
        if (pTag.m_128425_("SideConfigs", 11)) {
            int[] savedModes = pTag.m_128465_("SideConfigs");
            // An array of any other length is ignored, and the current six modes stay.
            if (savedModes.length == 6) System.arraycopy(savedModes, 0, sideConfigModes, 0, 6);
        }

        // Проверяем слот с батареей при загрузке
        ItemStack batterySlotStack = itemHandler.getStackInSlot(1);
        // Same test as onInventorySlotChanged, so a battery that cannot be drained is not polled
        // by tick.
        this.hasValidBatteryInSlot = !batterySlotStack.m_41619_() &&
                batterySlotStack.getCapability(ForgeCapabilities.ENERGY).map(IEnergyStorage::canExtract).orElse(false);
    }

    /**
     * Energy is offered on every side and for a null side. For fluids, a null side gets the input
     * tank; any other world side is converted relative to the block's facing, so each relative
     * side reaches the same tank whichever way the block is placed.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ENERGY) return energyStorageLazyOptional.cast();

        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            if (side == null) {
                return this.handlers[0].cast(); // Доступ к Input баку
            }

            // Получаем направление, куда смотрит блок
            Direction facing = this.m_58900_().m_61143_(BlockStateProperties.f_61374_);

            // Переводим глобальную сторону (side) в сторону относительно блока
            Direction relative = GuiConfigHelper.getRelativeSide(facing, side);

            // Only three relative sides expose a tank: SOUTH, WEST and EAST map to tanks 0, 1 and
            // 2, and every other side gets an empty optional.
            return switch (relative) {
                case SOUTH -> this.handlers[0].cast();  // Позади -> к сырью
                case WEST   -> this.handlers[1].cast(); // Лево -> к выходу 1
                case EAST -> this.handlers[2].cast();  // Право -> к выходу 2
                default     -> LazyOptional.empty();    // Верх / Низ / Перед -> ничего
            };
        }

        // Capabilities other than energy and fluids fall through to the superclass.
        return super.getCapability(cap, side);
    }

    // Пакет обновления для клиента
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    // Информация для первичной подгрузки
    @Override
    public @NotNull CompoundTag m_5995_() {
        // Carries the complete saved state, tanks and upgrades included, by reusing the save
        // method.
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    // Обработка пакета на клиенте
    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // A non-null tag is applied through the same load method as saved data, so synced and
        // saved state share one code path.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            this.m_142466_(tag);
        }
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}

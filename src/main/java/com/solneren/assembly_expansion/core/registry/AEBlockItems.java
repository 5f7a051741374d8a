/*
 * Registers the block items of the "assembly_expansion" namespace on a single DeferredRegister,
 * which register(IEventBus) attaches to the given bus so the queued suppliers run later. Plain
 * blocks go through register(RegistryObject<Block>), which names the item after its block's id.
 * The machine items are anonymous BlockItem subclasses whose m_7373_ override adds tooltip lines
 * built from the stack's saved "BlockEntityTag" compound: stored energy, a capacity from
 * EnergyUpgradeItem.getMaxEnergy, fluid tanks and an inventory summary. Those overrides choose one
 * of three branches from Screen.m_96637_() and Screen.m_96638_(). Every supplier calls get() on a
 * block RegistryObject from AEBlocks or AEMachineBlocks, so those blocks must already exist when
 * the item suppliers run.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.item.FluidTankBlockItem;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class AEBlockItems {
    /**
     * ITEMS must stay declared above every other field: static fields initialize in source order,
     * and each later initializer calls ITEMS.register, which would find ITEMS still null if this
     * line moved further down.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "assembly_expansion");

    /**
     * Call this once during setup; until the bus fires the registry event, the RegistryObject
     * fields below hold no item.
     */
    public static void register(IEventBus eventBus) {
        AEBlockItems.ITEMS.register(eventBus);
    }

    /**
     * The item is registered under the string that m_135815_ returns for the block's id, so the
     * item and block names follow each other without a separate literal.
     */
    public static RegistryObject<Item> register(RegistryObject<Block> block) {
        // block.get() sits inside the supplier, so it runs only when the register fires and not
        // during this class's static initialization, before the blocks exist.
        return ITEMS.register(block.getId().m_135815_(),
                () -> new BlockItem(block.get(), new Item.Properties()));
    }

    //ORES
    public static final RegistryObject<Item> TIN_ORE_ITEM = register(AEBlocks.TIN_ORE);
    /**
     * The ore and metal block items use default properties and have no tooltip override.
     */
    public static final RegistryObject<Item> DEEPSLATE_TIN_ORE_ITEM = register(AEBlocks.DEEPSLATE_TIN_ORE);
    public static final RegistryObject<Item> RAW_TIN_BLOCK_ITEM = register(AEBlocks.RAW_TIN_BLOCK);
    public static final RegistryObject<Item> TIN_BLOCK_ITEM = register(AEBlocks.TIN_BLOCK);

    //MACHINES
    public static final RegistryObject<Item> CRUSHER_ITEM = ITEMS.register("crusher",
            () -> new BlockItem(AEMachineBlocks.CRUSHER.get(), new Item.Properties()) {
                // Lines are added first and super is called last, so anything BlockItem's own
                // m_7373_ adds ends up below these lines.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flagIn) {
                    // Branch order matters: when Screen.m_96637_() is true, the description key
                    // wins even if Screen.m_96638_() is also true.
                    if (Screen.m_96637_()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.crusher"));
                    } else if (Screen.m_96638_()) {
                        // These are the defaults shown when the stack has no saved data. For
                        // example, a stack without a tag reads energy 0 against a maximum of
                        // 10000, with the empty-inventory key.
                        int currentEnergy = 0;
                        int baseMaxEnergy = 10000;
                        int maxEnergy = baseMaxEnergy;
                        // The summary starts as the empty-inventory key itself, and the check near
                        // the end compares against that same string to learn whether any item was
                        // found.
                        String inventorySummary = "tooltip.assembly_expansion.machines.inv.empty";
                        // m_41783_ can give null here, which is why the null check comes before
                        // the lookup of "BlockEntityTag".
                        CompoundTag stackTag = stack.m_41783_();
                        if (stackTag != null && stackTag.m_128441_("BlockEntityTag")) {
                            CompoundTag beTag = stackTag.m_128469_("BlockEntityTag");
                            // A missing "energy" entry leaves currentEnergy at 0 instead of
                            // failing.
                            if (beTag.m_128441_("energy")) {
                                currentEnergy = beTag.m_128451_("energy");
                            }
                            // The upgrade compound is passed as null when "upgrade_slots" is
                            // absent. maxEnergy changes from the base only when a BlockEntityTag
                            // is present at all.
                            CompoundTag upgradeSlotsTag = beTag.m_128441_("upgrade_slots") ? beTag.m_128469_("upgrade_slots") : null;
                            maxEnergy = EnergyUpgradeItem.getMaxEnergy(baseMaxEnergy, upgradeSlotsTag);
                            if (beTag.m_128441_("inventory")) {
                                CompoundTag invTag = beTag.m_128469_("inventory");
                                // The summary is built only when "Items" is present with tag type
                                // 9; in every other case it keeps the empty key.
                                if (invTag.m_128425_("Items", 9)) {
                                    ListTag itemsList = invTag.m_128437_("Items", 10);
                                    List<String> items = new ArrayList<>();
                                    // Each list element is rebuilt into an ItemStack. Stacks for
                                    // which m_41619_() is true are skipped, so they add no entry.
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        CompoundTag itemTag = itemsList.m_128728_(i);
                                        ItemStack itemStack = ItemStack.m_41712_(itemTag);
                                        if (!itemStack.m_41619_()) {
                                            // Each entry is the m_41786_() text, then " x", then
                                            // the m_41613_() count. For example, two stacks of 3
                                            // and 12 join into "<name> x3, <name> x12".
                                            items.add(itemStack.m_41786_().getString() + " x" + itemStack.m_41613_());
                                        }
                                    }
                                    // If every element was skipped, the summary keeps the empty
                                    // key.
                                    if (!items.isEmpty()) {
                                        inventorySummary = String.join(", ", items);
                                    }
                                }
                            }
                        }
                        // The energy key receives currentEnergy and maxEnergy as its two
                        // arguments, in that order.
                        tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", currentEnergy, maxEnergy));
                        // Matching the sentinel means no item was listed. The key then goes
                        // through m_237115_, while a joined list of item texts goes through
                        // m_237113_.
                        if (inventorySummary.equals("tooltip.assembly_expansion.machines.inv.empty")) {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237115_(inventorySummary)));
                        } else {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237113_(inventorySummary)));
                        }
                    } else {
                        // These two hint lines appear only when neither Screen check is true.
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
                    }
                    super.m_7373_(stack, world, tooltip, flagIn);
                }
            });

    public static final RegistryObject<Item> MACHINE_FRAME_ITEM = register(AEBlocks.MACHINE_FRAME);

    public static final RegistryObject<Item> GENERATOR_ITEM = ITEMS.register("generator",
            () -> new BlockItem(AEMachineBlocks.GENERATOR.get(), new Item.Properties()) {
                // Same three-branch structure as the crusher override, but it reads no upgrade
                // slots and computes no maximum capacity.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flagIn) {
                    if (Screen.m_96637_()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.generator"));
                    } else if (Screen.m_96638_()) {
                        // Only stored energy is tracked; no base capacity is defined for this
                        // machine.
                        int currentEnergy = 0;
                        String inventorySummary = "tooltip.assembly_expansion.machines.inv.empty";
                        CompoundTag stackTag = stack.m_41783_();
                        if (stackTag != null && stackTag.m_128441_("BlockEntityTag")) {
                            CompoundTag beTag = stackTag.m_128469_("BlockEntityTag");
                            if (beTag.m_128441_("energy")) {
                                currentEnergy = beTag.m_128451_("energy");
                            }
                            if (beTag.m_128441_("inventory")) {
                                CompoundTag invTag = beTag.m_128469_("inventory");
                                // The inventory parsing is the same as the crusher's: it skips
                                // items for which m_41619_() is true and joins the rest with ", ".
                                if (invTag.m_128425_("Items", 9)) {
                                    ListTag itemsList = invTag.m_128437_("Items", 10);
                                    List<String> items = new ArrayList<>();
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        CompoundTag itemTag = itemsList.m_128728_(i);
                                        ItemStack itemStack = ItemStack.m_41712_(itemTag);
                                        if (!itemStack.m_41619_()) {
                                            items.add(itemStack.m_41786_().getString() + " x" + itemStack.m_41613_());
                                        }
                                    }
                                    if (!items.isEmpty()) {
                                        inventorySummary = String.join(", ", items);
                                    }
                                }
                            }
                        }
                        // The generator uses its own energy key and passes currentEnergy as the
                        // only argument.
                        tooltip.add(Component.m_237110_("tooltip.assembly_expansion.machines.info.energy", currentEnergy));
                        // The summary goes through m_237115_ in both cases, whether it holds the
                        // empty key or a joined item list.
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                .m_7220_(Component.m_237115_(inventorySummary)));
                    } else {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
                    }
                    super.m_7373_(stack, world, tooltip, flagIn);
                }
            });

    public static final RegistryObject<Item> ELECTRIC_FURNACE_ITEM = ITEMS.register("electric_furnace",
            () -> new BlockItem(AEMachineBlocks.ELECTRIC_FURNACE.get(), new Item.Properties()) {
                // Follows the crusher override step for step, with the same base capacity of 10000
                // and the same "upgrade_slots" key.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flagIn) {
                    if (Screen.m_96637_()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.electric_furnace"));
                    } else if (Screen.m_96638_()) {
                        int currentEnergy = 0;
                        // A stack with no saved data reads 0 against 10000.
                        int baseMaxEnergy = 10000;
                        int maxEnergy = baseMaxEnergy;
                        String inventorySummary = "tooltip.assembly_expansion.machines.inv.empty";
                        CompoundTag stackTag = stack.m_41783_();
                        if (stackTag != null && stackTag.m_128441_("BlockEntityTag")) {
                            CompoundTag beTag = stackTag.m_128469_("BlockEntityTag");
                            if (beTag.m_128441_("energy")) {
                                currentEnergy = beTag.m_128451_("energy");
                            }
                            // When "upgrade_slots" is missing, null goes to getMaxEnergy, the same
                            // as in the crusher.
                            CompoundTag upgradeSlotsTag = beTag.m_128441_("upgrade_slots") ? beTag.m_128469_("upgrade_slots") : null;
                            maxEnergy = EnergyUpgradeItem.getMaxEnergy(baseMaxEnergy, upgradeSlotsTag);
                            if (beTag.m_128441_("inventory")) {
                                CompoundTag invTag = beTag.m_128469_("inventory");
                                if (invTag.m_128425_("Items", 9)) {
                                    ListTag itemsList = invTag.m_128437_("Items", 10);
                                    List<String> items = new ArrayList<>();
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        CompoundTag itemTag = itemsList.m_128728_(i);
                                        ItemStack itemStack = ItemStack.m_41712_(itemTag);
                                        if (!itemStack.m_41619_()) {
                                            items.add(itemStack.m_41786_().getString() + " x" + itemStack.m_41613_());
                                        }
                                    }
                                    if (!items.isEmpty()) {
                                        inventorySummary = String.join(", ", items);
                                    }
                                }
                            }
                        }
                        // The energy line uses the battery_info key with current and maximum
                        // values, the same as the crusher.
                        tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", currentEnergy, maxEnergy));
                        if (inventorySummary.equals("tooltip.assembly_expansion.machines.inv.empty")) {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237115_(inventorySummary)));
                        } else {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237113_(inventorySummary)));
                        }
                    } else {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
                    }
                    super.m_7373_(stack, world, tooltip, flagIn);
                }
            });

    /**
     * The properties are set with m_41487_(1). Unlike the machine items, this tooltip has no
     * Screen-based branches and never calls super.
     */
    public static final RegistryObject<Item> CLAY_BOWL_ITEM = ITEMS.register("clay_bowl",
            () -> new BlockItem(AEBlocks.CLAY_BOWL.get(), new Item.Properties().m_41487_(1)) {
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
                    // Both m_41782_() and a non-null m_41783_() are checked before the tag is
                    // read.
                    if (stack.m_41782_() && stack.m_41783_() != null) {
                        CompoundTag tag = stack.m_41783_();
                        // BlockEntityTag is read only when it is present with tag type 10; an
                        // entry of any other type falls through to the empty line.
                        if (tag.m_128425_("BlockEntityTag", 10)) {
                            CompoundTag beTag = tag.m_128469_("BlockEntityTag");
                            if (beTag.m_128441_("Amount")) {
                                int amount = beTag.m_128451_("Amount");
                                // Zero or negative amounts count as empty. For example, Amount 250
                                // shows the latex_amount key, then "250" and " / 1000 mB", all in
                                // gray.
                                if (amount > 0) {
                                    tooltip.add(Component.m_237115_("tooltip.assembly_expansion.latex_amount")
                                            .m_130946_(Integer.toString(amount))
                                            .m_7220_(Component.m_237113_(" / 1000 mB"))
                                            .m_130940_(ChatFormatting.GRAY));
                                    // Returning here stops the empty line below from also being
                                    // added.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for any stack without a positive "Amount", including stacks with no
                    // tag at all.
                    tooltip.add(Component.m_237115_("tooltip.assembly_expansion.empty")
                            .m_130940_(ChatFormatting.GRAY));
                }
            }
    );

    /**
     * The tooltip logic here is the same as the crusher's, with the block entity's 8000 base capacity.
     */
    public static final RegistryObject<Item> MECHANICAL_SINTERER_ITEM = ITEMS.register("mechanical_sinterer",
            () -> new BlockItem(AEMachineBlocks.MECHANICAL_SINTERER.get(), new Item.Properties()){
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flagIn) {
                    if (Screen.m_96637_()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.mechanical_sinterer"));
                    } else if (Screen.m_96638_()) {
                        int currentEnergy = 0;
                        // With no saved data, the energy line shows 0 against 8000.
                        int baseMaxEnergy = 8000;
                        int maxEnergy = baseMaxEnergy;
                        String inventorySummary = "tooltip.assembly_expansion.machines.inv.empty";
                        CompoundTag stackTag = stack.m_41783_();
                        if (stackTag != null && stackTag.m_128441_("BlockEntityTag")) {
                            CompoundTag beTag = stackTag.m_128469_("BlockEntityTag");
                            if (beTag.m_128441_("energy")) {
                                currentEnergy = beTag.m_128451_("energy");
                            }
                            // Reads "upgrade_slots", the same key the crusher and electric furnace
                            // use.
                            CompoundTag upgradeSlotsTag = beTag.m_128441_("upgrade_slots") ? beTag.m_128469_("upgrade_slots") : null;
                            maxEnergy = EnergyUpgradeItem.getMaxEnergy(baseMaxEnergy, upgradeSlotsTag);
                            if (beTag.m_128441_("inventory")) {
                                CompoundTag invTag = beTag.m_128469_("inventory");
                                if (invTag.m_128425_("Items", 9)) {
                                    ListTag itemsList = invTag.m_128437_("Items", 10);
                                    List<String> items = new ArrayList<>();
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        CompoundTag itemTag = itemsList.m_128728_(i);
                                        ItemStack itemStack = ItemStack.m_41712_(itemTag);
                                        if (!itemStack.m_41619_()) {
                                            items.add(itemStack.m_41786_().getString() + " x" + itemStack.m_41613_());
                                        }
                                    }
                                    // As in the other machines, a list whose elements were all
                                    // skipped leaves the empty key in place.
                                    if (!items.isEmpty()) {
                                        inventorySummary = String.join(", ", items);
                                    }
                                }
                            }
                        }
                        tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", currentEnergy, maxEnergy));
                        if (inventorySummary.equals("tooltip.assembly_expansion.machines.inv.empty")) {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237115_(inventorySummary)));
                        } else {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237113_(inventorySummary)));
                        }
                    } else {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
                    }
                    super.m_7373_(stack, world, tooltip, flagIn);
                }
            });

    /**
     * The electrolyzer has a larger base capacity and also lists its three fluid tanks.
     */
    public static final RegistryObject<Item> ELECTROLYZER_ITEM = ITEMS.register("electrolyzer",
            () -> new BlockItem(AEMachineBlocks.ELECTROLYZER.get(), new Item.Properties()) {
                // Adds the crusher-style energy and inventory lines, plus one line for each
                // non-empty fluid tank placed between them.
                @Override
                public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flagIn) {
                    if (Screen.m_96637_()) {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.electrolyzer"));
                    } else if (Screen.m_96638_()) {
                        int currentEnergy = 0;
                        // Base capacity is 12000, so a stack with no saved data reads 0 against
                        // 12000.
                        int baseMaxEnergy = 12000;
                        int maxEnergy = baseMaxEnergy;
                        String inventorySummary = "tooltip.assembly_expansion.machines.inv.empty";
                        CompoundTag stackTag = stack.m_41783_();

                        // Fluid lines are gathered while the tag is parsed and added later. The
                        // energy line has to come first, and it can only be built once maxEnergy
                        // is known.
                        List<Component> fluidInfoList = new ArrayList<>();

                        if (stackTag != null && stackTag.m_128441_("BlockEntityTag")) {
                            CompoundTag beTag = stackTag.m_128469_("BlockEntityTag");
                            if (beTag.m_128441_("energy")) {
                                currentEnergy = beTag.m_128451_("energy");
                            }
                            // The block entity saves its upgrades under "upgradeSlots".
                            CompoundTag upgradeSlotsTag = beTag.m_128441_("upgradeSlots") ? beTag.m_128469_("upgradeSlots") : null;
                            // When "upgradeSlots" is missing, null is passed and the capacity is
                            // worked out from 12000 alone.
                            maxEnergy = EnergyUpgradeItem.getMaxEnergy(baseMaxEnergy, upgradeSlotsTag);

                            if (beTag.m_128441_("inventory")) {
                                CompoundTag invTag = beTag.m_128469_("inventory");
                                if (invTag.m_128425_("Items", 9)) {
                                    ListTag itemsList = invTag.m_128437_("Items", 10);
                                    List<String> items = new ArrayList<>();
                                    for (int i = 0; i < itemsList.size(); i++) {
                                        CompoundTag itemTag = itemsList.m_128728_(i);
                                        ItemStack itemStack = ItemStack.m_41712_(itemTag);
                                        if (!itemStack.m_41619_()) {
                                            items.add(itemStack.m_41786_().getString() + " x" + itemStack.m_41613_());
                                        }
                                    }
                                    if (!items.isEmpty()) {
                                        inventorySummary = String.join(", ", items);
                                    }
                                }
                            }

                            // Input Tank
                            if (beTag.m_128441_("inputTank")) {
                                // Each tank compound is read with
                                // FluidStack.loadFluidStackFromNBT, and a fluid whose isEmpty() is
                                // true adds no line.
                                FluidStack fluid = FluidStack.loadFluidStackFromNBT(beTag.m_128469_("inputTank"));
                                if (!fluid.isEmpty()) {
                                    // Format: a gray bullet, then the fluid's display name in AQUA
                                    // for the input tank, then ": <amount> mB" in white. For
                                    // example, 750 gives "  • <name>: 750 mB".
                                    fluidInfoList.add(Component.m_237113_("  • ").m_130940_(ChatFormatting.GRAY)
                                            .m_7220_(fluid.getDisplayName().m_6881_().m_130940_(ChatFormatting.AQUA))
                                            .m_7220_(Component.m_237113_(": " + fluid.getAmount() + " mB").m_130940_(ChatFormatting.WHITE)));
                                }
                            }
                            // Tank1
                            if (beTag.m_128441_("Tank1")) {
                                // The key lookups are case-sensitive: "Tank1" and "Tank2" start
                                // with a capital letter while "inputTank" does not. These two
                                // tanks color the name DARK_AQUA, which sets them apart from the
                                // input tank line.
                                FluidStack fluid = FluidStack.loadFluidStackFromNBT(beTag.m_128469_("Tank1"));
                                if (!fluid.isEmpty()) {
                                    fluidInfoList.add(Component.m_237113_("  • ").m_130940_(ChatFormatting.GRAY)
                                            .m_7220_(fluid.getDisplayName().m_6881_().m_130940_(ChatFormatting.DARK_AQUA))
                                            .m_7220_(Component.m_237113_(": " + fluid.getAmount() + " mB").m_130940_(ChatFormatting.WHITE)));
                                }
                            }
                            // Tank2
                            if (beTag.m_128441_("Tank2")) {
                                FluidStack fluid = FluidStack.loadFluidStackFromNBT(beTag.m_128469_("Tank2"));
                                if (!fluid.isEmpty()) {
                                    fluidInfoList.add(Component.m_237113_("  • ").m_130940_(ChatFormatting.GRAY)
                                            .m_7220_(fluid.getDisplayName().m_6881_().m_130940_(ChatFormatting.DARK_AQUA))
                                            .m_7220_(Component.m_237113_(": " + fluid.getAmount() + " mB").m_130940_(ChatFormatting.WHITE)));
                                }
                            }
                        }

                        // Final order: energy, then fluid lines in inputTank, Tank1, Tank2 order,
                        // then the inventory line.
                        tooltip.add(Component.m_237110_("tooltip.assembly_expansion.battery_info.energy", currentEnergy, maxEnergy));

                        if (!fluidInfoList.isEmpty()) {
                            tooltip.addAll(fluidInfoList);
                        }

                        // The same sentinel check as the crusher decides whether the summary goes
                        // through m_237115_ or m_237113_.
                        if (inventorySummary.equals("tooltip.assembly_expansion.machines.inv.empty")) {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237115_(inventorySummary)));
                        } else {
                            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv")
                                    .m_7220_(Component.m_237113_(inventorySummary)));
                        }
                    } else {
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
                        tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));
                    }
                    // super runs after every branch, so its lines follow whichever branch was
                    // taken.
                    super.m_7373_(stack, world, tooltip, flagIn);
                }
            }
    );

    /**
     * The fluid tank uses its own item class.
     */
    public static final RegistryObject<Item> FLUID_TANK_ITEM = ITEMS.register(
            "fluid_tank",
            () -> new FluidTankBlockItem(AEMachineBlocks.FLUID_TANK.get(), new Item.Properties())
    );

    //OTHER
    public static final RegistryObject<Item> COPPER_CABLE_ITEM = register(AEBlocks.COPPER_CABLE);
    public static final RegistryObject<Item> INSULATED_COPPER_CABLE_ITEM = register(AEBlocks.INSULATED_COPPER_CABLE);

    /**
     * The hevea blocks below that use the helper take their item names from their block ids.
     */
    public static final RegistryObject<Item> HEVEA_LOG_ITEM = register(AEBlocks.HEVEA_LOG);
    public static final RegistryObject<Item> HEVEA_PLANKS_ITEM = register(AEBlocks.HEVEA_PLANKS);
    public static final RegistryObject<Item> HEVEA_FENCE_ITEM = register(AEBlocks.HEVEA_FENCE);
    public static final RegistryObject<Item> HEVEA_STAIRS_ITEM = register(AEBlocks.HEVEA_STAIRS);
    public static final RegistryObject<Item> HEVEA_SLAB_ITEM = register(AEBlocks.HEVEA_SLAB);
    /**
     * These hevea items are registered under literal names instead of names taken from their block
     * ids.
     */
    public static final RegistryObject<Item> HEVEA_DOOR_ITEM = ITEMS.register("hevea_door",
            () -> new BlockItem(AEBlocks.HEVEA_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> HEVEA_TRAPDOOR_ITEM = ITEMS.register("hevea_trapdoor",
            () -> new BlockItem(AEBlocks.HEVEA_TRAPDOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> HEVEA_FENCE_GATE_ITEM = ITEMS.register("hevea_fence_gate",
            () -> new BlockItem(AEBlocks.HEVEA_FENCE_GATE.get(), new Item.Properties()));
    public static final RegistryObject<Item> HEVEA_BUTTON_ITEM = ITEMS.register("hevea_button",
            () -> new BlockItem(AEBlocks.HEVEA_BUTTON.get(), new Item.Properties()));
    public static final RegistryObject<Item> HEVEA_PRESSURE_PLATE_ITEM = ITEMS.register("hevea_pressure_plate",
            () -> new BlockItem(AEBlocks.HEVEA_PRESSURE_PLATE.get(), new Item.Properties()));
    /**
     * SignItem takes the properties first, then the standing and wall sign blocks; the properties
     * use m_41487_(16).
     */
    public static final RegistryObject<Item> HEVEA_SIGN_ITEM = ITEMS.register("hevea_sign",
            () -> new SignItem(new Item.Properties().m_41487_(16),
                    AEBlocks.HEVEA_SIGN.get(),
                    AEBlocks.HEVEA_WALL_SIGN.get()));
    /**
     * HangingSignItem takes its two blocks first and the properties last, the reverse of
     * SignItem's argument order.
     */
    public static final RegistryObject<Item> HEVEA_HANGING_SIGN_ITEM = ITEMS.register("hevea_hanging_sign",
            () -> new HangingSignItem(
                    AEBlocks.HEVEA_HANGING_SIGN.get(),
                    AEBlocks.HEVEA_WALL_HANGING_SIGN.get(),
                    new Item.Properties().m_41487_(16)
            ));

    public static final RegistryObject<Item> HEVEA_WOOD_ITEM = register(AEBlocks.HEVEA_WOOD);
    public static final RegistryObject<Item> STRIPPED_HEVEA_LOG_ITEM = register(AEBlocks.STRIPPED_HEVEA_LOG);
    public static final RegistryObject<Item> STRIPPED_HEVEA_WOOD_ITEM = register(AEBlocks.STRIPPED_HEVEA_WOOD);

    /**
     * Leaves and sapling are plain BlockItems, registered under literal names.
     */
    public static final RegistryObject<Item> HEVEA_LEAVES_ITEM = ITEMS.register("hevea_leaves",
            () -> new BlockItem(AEBlocks.HEVEA_LEAVES.get(), new Item.Properties()));

    public static final RegistryObject<Item> HEVEA_SAPLING_ITEM = ITEMS.register("hevea_sapling",
            () -> new BlockItem(AEBlocks.HEVEA_SAPLING.get(), new Item.Properties()));

    /**
     * The lead ore and metal blocks mirror the tin entries and use the helper with default
     * properties.
     */
    public static final RegistryObject<Item> LEAD_ORE_ITEM = register(AEBlocks.LEAD_ORE);
    public static final RegistryObject<Item> DEEPSLATE_LEAD_ORE_ITEM = register(AEBlocks.DEEPSLATE_LEAD_ORE);
    public static final RegistryObject<Item> RAW_LEAD_BLOCK_ITEM = register(AEBlocks.RAW_LEAD_BLOCK);
    public static final RegistryObject<Item> LEAD_BLOCK_ITEM = register(AEBlocks.LEAD_BLOCK);

    /**
     * The distillation column parts come from AEMachineBlocks but go through the plain helper, so
     * they have no tooltip override.
     */
    public static final RegistryObject<Item> DISTILLATION_COLUMN_BASE_ITEM = register(AEMachineBlocks.DISTILLATION_COLUMN_BASE);
    public static final RegistryObject<Item> DISTILLATION_COLUMN_SECTION_ITEM = register(AEMachineBlocks.DISTILLATION_COLUMN_SECTION);
    public static final RegistryObject<Item> DISTILLATION_COLUMN_TOP_ITEM = register(AEMachineBlocks.DISTILLATION_COLUMN_TOP);

    /**
     * The properties are set with m_41497_(Rarity.COMMON), and the item is registered under a
     * literal name.
     */
    public static final RegistryObject<Item> DEEPSLATE_URANIUM_ORE_ITEM = ITEMS.register("deepslate_uranium_ore",
            () -> new BlockItem(AEBlocks.DEEPSLATE_URANIUM_ORE.get(), new Item.Properties().m_41497_(Rarity.COMMON)));

}

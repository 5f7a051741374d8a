/*
 * Registers three creative-mode tabs under the assembly_expansion namespace and fills each one
 * with the mod's items. Each tab is built lazily by a supplier handed to the deferred register.
 * Each tab's item-listing lambda calls get() on registry objects from AEBlockItems, AEItems,
 * AEMachineBlocks and AEFluids, so those registers must already hold their entries when the lambda
 * runs. Nothing is created until register is called with an event bus.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.liquid.FluidObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@SuppressWarnings({"unused", "DataFlowIssue", "removal"})
public class AECreativeTabs
{
    // Deferred register that owns all three tabs. Each register call below only queues a supplier,
    // and the tabs are built once this register is attached to a bus in register.
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "assembly_expansion");

    // Tab for machines, cables, hevea wood blocks, ores and storage blocks; its icon supplier
    // builds a stack of the crusher block. The icon and the listing are both lambdas, so the get()
    // calls inside them are deferred until those lambdas run rather than happening at class load.
    public static final RegistryObject<CreativeModeTab> TAB_BLOCKS = CREATIVE_MODE_TABS.register("tab_blocks",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(AEMachineBlocks.CRUSHER.get()))
                    .m_257941_(Component.m_237115_("creative_tab.assembly_expansion.blocks"))
                    .m_257501_((pParameters, pOutput) ->
                    {
                        // Items are handed to pOutput one per call in the order written, so
                        // reordering these lines changes the order in which they are passed.
                        pOutput.m_246326_(AEBlockItems.GENERATOR_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.CRUSHER_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.ELECTRIC_FURNACE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.MECHANICAL_SINTERER_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DISTILLATION_COLUMN_BASE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DISTILLATION_COLUMN_SECTION_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DISTILLATION_COLUMN_TOP_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.ELECTROLYZER_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.FLUID_TANK_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.MACHINE_FRAME_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.COPPER_CABLE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.INSULATED_COPPER_CABLE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_LOG_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_WOOD_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.STRIPPED_HEVEA_LOG_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.STRIPPED_HEVEA_WOOD_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_PLANKS_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_STAIRS_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_SLAB_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_FENCE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_FENCE_GATE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_DOOR_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_TRAPDOOR_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_PRESSURE_PLATE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_BUTTON_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_SIGN_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_HANGING_SIGN_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_LEAVES_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.HEVEA_SAPLING_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.TIN_ORE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.LEAD_ORE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DEEPSLATE_TIN_ORE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DEEPSLATE_LEAD_ORE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.DEEPSLATE_URANIUM_ORE_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.RAW_TIN_BLOCK_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.RAW_LEAD_BLOCK_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.TIN_BLOCK_ITEM.get());
                        pOutput.m_246326_(AEBlockItems.LEAD_BLOCK_ITEM.get());
                    })
                    .m_257652_());

    // Tab for materials: raw metals, ingots, dusts, plates, the rubber stages, circuits and the
    // uranyl nitrate variants. Its icon supplier builds a tin ingot stack.
    public static final RegistryObject<CreativeModeTab> TAB_ITEMS = CREATIVE_MODE_TABS.register("tab_items",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(AEItems.TIN_INGOT.get()))
                    .m_257941_(Component.m_237115_("creative_tab.assembly_expansion.items"))
                    .m_257501_((pParameters, pOutput) ->
                    {
                        pOutput.m_246326_(AEItems.RAW_TIN.get());
                        pOutput.m_246326_(AEItems.RAW_LEAD.get());
                        pOutput.m_246326_(AEItems.TIN_INGOT.get());
                        pOutput.m_246326_(AEItems.LEAD_INGOT.get());
                        pOutput.m_246326_(AEItems.URANIUM_INGOT.get());
                        pOutput.m_246326_(AEItems.BRONZE_INGOT.get());
                        pOutput.m_246326_(AEItems.STEEL_INGOT.get());
                        pOutput.m_246326_(AEItems.COAL_DUST.get());
                        pOutput.m_246326_(AEItems.TIN_DUST.get());
                        pOutput.m_246326_(AEItems.COPPER_DUST.get());
                        pOutput.m_246326_(AEItems.IRON_DUST.get());
                        pOutput.m_246326_(AEItems.GOLD_DUST.get());
                        pOutput.m_246326_(AEItems.LEAD_DUST.get());
                        pOutput.m_246326_(AEItems.URANIUM_DUST.get());
                        pOutput.m_246326_(AEItems.BRONZE_DUST.get());
                        pOutput.m_246326_(AEItems.STEEL_DUST.get());
                        pOutput.m_246326_(AEItems.TIN_PLATE.get());
                        pOutput.m_246326_(AEItems.COPPER_PLATE.get());
                        pOutput.m_246326_(AEItems.IRON_PLATE.get());
                        pOutput.m_246326_(AEItems.LEAD_PLATE.get());
                        pOutput.m_246326_(AEItems.BRONZE_PLATE.get());
                        pOutput.m_246326_(AEItems.STEEL_PLATE.get());
                        pOutput.m_246326_(AEItems.LATEX_DISC.get());
                        pOutput.m_246326_(AEItems.RAW_RUBBER.get());
                        pOutput.m_246326_(AEItems.PURIFIED_RUBBER.get());
                        pOutput.m_246326_(AEItems.RUBBER.get());
                        pOutput.m_246326_(AEItems.CIRCUIT.get());
                        pOutput.m_246326_(AEItems.ADVANCED_CIRCUIT.get());
                        pOutput.m_246326_(AEItems.URANYL_NITRATE.get());
                        pOutput.m_246326_(AEItems.ENRICHED_URANYL_NITRATE.get());
                        pOutput.m_246326_(AEItems.DEPLETED_URANYL_NITRATE.get());
                    })
                    .m_257652_());

    // Tab for tools, armour, boats, upgrades and fluid buckets. Its icon supplier builds an
    // engineering hammer stack.
    public static final RegistryObject<CreativeModeTab> TAB_TOOLS = CREATIVE_MODE_TABS.register("tab_tools",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(AEItems.ENGINEERING_HAMMER.get()))
                    .m_257941_(Component.m_237115_("creative_tab.assembly_expansion.tools"))
                    .m_257501_((pParameters, pOutput) ->
                    {
                        pOutput.m_246326_(AEItems.ENGINEERING_HAMMER.get());
                        pOutput.m_246326_(AEItems.IRON_KNIFE.get());
                        pOutput.m_246326_(AEItems.DIAMOND_KNIFE.get());
                        pOutput.m_246326_(AEItems.NETHERITE_KNIFE.get());
                        // The battery is listed twice: first as a bare item, then as a stack whose
                        // tag carries an energy value.
                        pOutput.m_246326_(AEItems.BATTERY.get());
                        // A fresh stack is built so the tag written below belongs to this entry
                        // alone. m_246342_ is handed this whole stack, tag included, whereas the
                        // calls around it pass only an Item.
                        ItemStack charged = new ItemStack(AEItems.BATTERY.get());
                        // Writes the int 2000 under the key "energy" in this stack's tag. 2000 is
                        // also the first argument given to EnergyBatteryItem for BATTERY in
                        // AEItems, so keep the two numbers in step when changing either.
                        charged.m_41784_().m_128405_("energy", 2000);
                        pOutput.m_246342_(charged);
                        pOutput.m_246326_(AEItems.ANTI_RADIATION_HELMET.get());
                        pOutput.m_246326_(AEItems.ANTI_RADIATION_CHESTPLATE.get());
                        pOutput.m_246326_(AEItems.ANTI_RADIATION_LEGGINGS.get());
                        pOutput.m_246326_(AEItems.ANTI_RADIATION_BOOTS.get());
                        // The clay bowl comes from AEBlockItems rather than AEItems, yet it is
                        // listed in this tab.
                        pOutput.m_246326_(AEBlockItems.CLAY_BOWL_ITEM.get());
                        pOutput.m_246326_(AEItems.HEVEA_BOAT.get());
                        pOutput.m_246326_(AEItems.HEVEA_CHEST_BOAT.get());
                        pOutput.m_246326_(AEItems.UPGRADE_SPEED.get());
                        pOutput.m_246326_(AEItems.UPGRADE_ENERGY.get());
                        // Bucket entries come last, one per fluid, in the iteration order of
                        // AEFluids.ALL_AE_FLUIDS.
                        for (FluidObject fluid : AEFluids.ALL_AE_FLUIDS)
                        {
                            // A fluid with no bucket is skipped, so a null bucket adds nothing
                            // instead of being passed to the output.
                            if (fluid.getBucket() != null)
                            {
                                pOutput.m_246326_(fluid.getBucket());
                            }
                        }
                    })
                    .m_257652_());

    // Attaches the tab register to the given bus; until this runs, none of the three tabs exist.
    // The listings read entries from other registers, so those registers must be attached as well.
    public static void register(IEventBus eventBus)
    {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}

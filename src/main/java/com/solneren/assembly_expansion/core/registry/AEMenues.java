/*
 * Registers the menu types that the mod's machine screens open, each built by
 * IForgeMenuType.create so the client can rebuild a menu from a window id, the player inventory
 * and an extra data buffer sent by the server. Every menu except GeneratorMenu is passed as a
 * constructor reference, so those classes need a constructor taking exactly those three values.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.inventory.CrusherMenu;
import com.solneren.assembly_expansion.common.inventory.DistillationColumnMenu;
import com.solneren.assembly_expansion.common.inventory.ElectricFurnaceMenu;
import com.solneren.assembly_expansion.common.inventory.ElectrolyzerMenu;
import com.solneren.assembly_expansion.common.inventory.FluidTankMenu;
import com.solneren.assembly_expansion.common.inventory.GeneratorMenu;
import com.solneren.assembly_expansion.common.inventory.MechanicalSintererMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AEMenues {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "assembly_expansion");

    public static final RegistryObject<MenuType<CrusherMenu>> CRUSHER_MENU =
            MENUS.register("crusher_menu", () ->
                    IForgeMenuType.create(CrusherMenu::new));

    public static final RegistryObject<MenuType<GeneratorMenu>> GENERATOR_MENU =
            MENUS.register("generator_menu",
                    () -> IForgeMenuType.create((windowId, inv, extraData) -> {
                        // The server has to write the block position first into the buffer when
                        // opening the generator screen, since it is read back here before anything
                        // else.
                        BlockPos pos = extraData.m_130135_();
                        // The client menu receives whatever is found at pos through the
                        // inventory's level, plus a zero-filled SimpleContainerData of four ints
                        // that the values synced from the server then overwrite.
                        return new GeneratorMenu(windowId, inv,
                                inv.f_35978_.m_9236_().m_7702_(pos),
                                new SimpleContainerData(4));
                    }));
    public static final RegistryObject<MenuType<ElectricFurnaceMenu>> ELECTRIC_FURNACE_MENU =
            MENUS.register("electric_furnace_menu", () -> IForgeMenuType.create(ElectricFurnaceMenu::new));

    public static final RegistryObject<MenuType<MechanicalSintererMenu>> MECHANICAL_SINTERER_MENU =
            MENUS.register("mechanical_sinterer_menu", () -> IForgeMenuType.create(MechanicalSintererMenu::new));

    public static final RegistryObject<MenuType<FluidTankMenu>> FLUID_TANK_MENU =
            MENUS.register("fluid_tank_menu", () -> IForgeMenuType.create(FluidTankMenu::new));
    public static final RegistryObject<MenuType<DistillationColumnMenu>> DISTILLATION_COLUMN_MENU =
            MENUS.register("distillation_column_menu",
                    () -> IForgeMenuType.create(DistillationColumnMenu::new));

    public static final RegistryObject<MenuType<ElectrolyzerMenu>> ELECTROLYZER_MENU =
            MENUS.register("electrolyzer_menu", () -> IForgeMenuType.create(ElectrolyzerMenu::new));

    /**
     * Attaches MENUS to the bus; get() on any field above fails until this has run and
     * registration has fired.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}

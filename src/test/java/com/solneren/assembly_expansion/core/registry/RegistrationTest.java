/*
 * Attaches every deferred register of the mod to a fresh event bus, registers the network packets,
 * then fires registration so that the registers fill the game registries. Afterwards it looks
 * entries up by id in the Forge and vanilla registries. For each one it checks either the entry's
 * class or that it is the very object held by the mod's register fields. Blocks, items, fluids,
 * fluid types, block entity types, menus, entities, particles, trunk placers, creative tabs and
 * recipe types are each covered by at least one id.
 */
package com.solneren.assembly_expansion.core.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.common.block.ClayBowlBlock;
import com.solneren.assembly_expansion.common.block.hevea.HeveaBlock;
import com.solneren.assembly_expansion.common.block.hevea.HeveaWallHangingSign;
import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationColumnBaseBlock;
import com.solneren.assembly_expansion.common.block.transportation.CableBlock;
import com.solneren.assembly_expansion.common.item.tools.EnergyBatteryItem;
import com.solneren.assembly_expansion.network.AEPacketHandler;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryHost;

import org.junit.jupiter.api.Test;

/** The mod's registers, attached as its constructor attaches them, are filled by registration. */
class RegistrationTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("assembly_expansion", path);
    }

    @Test
    void registrationCreatesEveryKindOfEntryUnderItsId() {
        // A new bus, so only the registers attached below are filled when registration fires.
        EventBus bus = new EventBus();
        AEItems.register(bus);
        AEBlocks.register(bus);
        AEFluids.register(bus);
        AEBlockItems.register(bus);
        AEMachineBlocks.register(bus);
        AEBlockEntities.register(bus);
        AEMenues.register(bus);
        // The two recipe registers are attached directly, not through a register(bus) method like
        // the others.
        AERecipes.RECIPE_TYPES.register(bus);
        AERecipes.SERIALIZERS.register(bus);
        AECreativeTabs.register(bus);
        AEParticles.register(bus);
        AEEntities.register(bus);
        AEPlacers.register(bus);
        AEPacketHandler.register();
        // Must come after every attach above, because a register attached later would not be
        // filled. The holder get() calls below rely on filled entries.
        RegistryHost.fireRegistration(bus);

        assertInstanceOf(HeveaBlock.class, ForgeRegistries.BLOCKS.getValue(id("hevea_log")));
        assertInstanceOf(ClayBowlBlock.class, ForgeRegistries.BLOCKS.getValue(id("clay_bowl")));
        assertInstanceOf(SaplingBlock.class, ForgeRegistries.BLOCKS.getValue(id("hevea_sapling")));
        assertInstanceOf(HeveaWallHangingSign.class, ForgeRegistries.BLOCKS.getValue(id("hevea_wall_hanging_sign")));
        assertInstanceOf(DistillationColumnBaseBlock.class, ForgeRegistries.BLOCKS.getValue(id("distillation_column_base")));
        // The insulated cable must be registered with its public dealsDamage field set to false.
        assertFalse(((CableBlock) AEBlocks.INSULATED_COPPER_CABLE.get()).dealsDamage);
        // assertSame checks identity, so the block registered as latex must be the fluid holder's
        // own block and not a second instance.
        assertSame(AEFluids.LATEX.getBlock(), ForgeRegistries.BLOCKS.getValue(id("latex")));

        assertInstanceOf(EnergyBatteryItem.class, ForgeRegistries.ITEMS.getValue(id("battery")));
        // The crusher item must be a BlockItem whose block, read through m_40614_, is the machine
        // block itself.
        assertSame(AEMachineBlocks.CRUSHER.get(), ((BlockItem) ForgeRegistries.ITEMS.getValue(id("crusher"))).m_40614_());
        assertSame(AEFluids.LATEX.getBucket(), ForgeRegistries.ITEMS.getValue(id("latex_bucket")));

        assertSame(AEFluids.LATEX.getSource(), ForgeRegistries.FLUIDS.getValue(id("latex")));
        assertSame(AEFluids.LATEX.getFlowing(), ForgeRegistries.FLUIDS.getValue(id("latex_flowing")));
        // FLUID_TYPES is reached through get(), unlike the other Forge registries used here.
        assertSame(AEFluids.LATEX.getType(), ForgeRegistries.FLUID_TYPES.get().getValue(id("latex_type")));

        // The cable_be block entity type must answer true from m_155262_ for the copper cable
        // block's m_49966_ value.
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("cable_be")).m_155262_(AEBlocks.COPPER_CABLE.get().m_49966_()));
        assertSame(AEMenues.FLUID_TANK_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(id("fluid_tank_menu")));
        assertSame(AEEntities.HEVEA_CHEST_BOAT.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("hevea_chest_boat")));
        assertSame(AEParticles.LATEX_DROP.get(), ForgeRegistries.PARTICLE_TYPES.getValue(id("latex_drop")));
        // Trunk placers and creative tabs are read from RegistryHost by vanilla registry key,
        // because ForgeRegistries is not used for them here.
        assertSame(AEPlacers.HEVEA_TRUNK_PLACER.get(), RegistryHost.get(Registries.f_256963_).getValue(id("hevea_trunk_placer")));
        assertSame(AECreativeTabs.TAB_TOOLS.get(), RegistryHost.get(Registries.f_279569_).getValue(id("tab_tools")));
        assertSame(AERecipes.DISTILLATION_COLUMN_TYPE.get(), ForgeRegistries.RECIPE_TYPES.getValue(id("distillation")));
    }
}

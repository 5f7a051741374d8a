/*
 * Registers the mod's machine and tank blocks under the assembly_expansion namespace through one
 * DeferredRegister, whose suppliers build each block lazily when Forge fires block registration.
 * Most machines build their properties from the crusher block, and the two distillation parts
 * build theirs from the column base, so those suppliers call get() on an entry registered earlier
 * in this class. Nothing here exists until register has attached BLOCKS to the mod event bus.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.block.FluidTankBlock;
import com.solneren.assembly_expansion.common.block.machines.CrusherBlock;
import com.solneren.assembly_expansion.common.block.machines.ElectricFurnaceBlock;
import com.solneren.assembly_expansion.common.block.machines.ElectrolyzerBlock;
import com.solneren.assembly_expansion.common.block.machines.GeneratorBlock;
import com.solneren.assembly_expansion.common.block.machines.MechanicalSintererBlock;
import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationColumnBaseBlock;
import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationComponentBlock;
import com.solneren.assembly_expansion.common.block.machines.distillation_column.DistillationComponentBlockType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AEMachineBlocks {
    /**
     * Entries are created in the order they are registered here, which the get() calls in later
     * suppliers depend on.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "assembly_expansion");

    /**
     * The crusher's chained properties feed the generator, electric furnace, sinterer,
     * electrolyzer and, through the column base, both distillation parts, so a change here reaches
     * all of them.
     */
    public static final RegistryObject<Block> CRUSHER = BLOCKS.register("crusher",
            () -> new CrusherBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(3.5f, 6.0f).m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> GENERATOR = BLOCKS.register("generator",
            () -> new GeneratorBlock(BlockBehaviour.Properties.m_60926_(CRUSHER.get())));

    public static final RegistryObject<Block> ELECTRIC_FURNACE = BLOCKS.register("electric_furnace",
            () -> new ElectricFurnaceBlock(BlockBehaviour.Properties.m_60926_(CRUSHER.get())));

    public static final RegistryObject<Block> MECHANICAL_SINTERER = BLOCKS.register("mechanical_sinterer",
            () -> new MechanicalSintererBlock(BlockBehaviour.Properties.m_60926_(CRUSHER.get())));

    public static final RegistryObject<Block> DISTILLATION_COLUMN_BASE =
            BLOCKS.register("distillation_column_base", () ->
                    new DistillationColumnBaseBlock(BlockBehaviour.Properties.m_60926_(CRUSHER.get()).m_60913_(4.5f, 6.0f).m_60955_()));

    public static final RegistryObject<Block> DISTILLATION_COLUMN_SECTION =
            BLOCKS.register("distillation_column_section", () ->
                    new DistillationComponentBlock(
                            DistillationComponentBlockType.SECTION,
                            BlockBehaviour.Properties.m_60926_(DISTILLATION_COLUMN_BASE.get())
                    )
            );

    public static final RegistryObject<Block> DISTILLATION_COLUMN_TOP =
            BLOCKS.register("distillation_column_top", () ->
                    new DistillationComponentBlock(
                            DistillationComponentBlockType.TOP,
                            BlockBehaviour.Properties.m_60926_(DISTILLATION_COLUMN_BASE.get())
                    )
            );

    public static final RegistryObject<FluidTankBlock> FLUID_TANK =
            BLOCKS.register("fluid_tank",
                    () -> new FluidTankBlock(10000, BlockBehaviour.Properties.m_60926_(Blocks.f_50147_).m_60913_(3.0f, 5.0f)));

    public static final RegistryObject<Block> ELECTROLYZER =
            BLOCKS.register("electrolyzer", () ->
                    new ElectrolyzerBlock(BlockBehaviour.Properties.m_60926_(CRUSHER.get()).m_60955_())
            );

    /**
     * Call once during mod setup with the mod event bus, before the block registration event
     * fires.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}

/*
 * Registers the mod's non-machine blocks into one DeferredRegister: ores and storage blocks, a
 * machine frame, the clay bowl, two cables, and the hevea wood set with its signs, leaves and
 * sapling. Each RegistryObject holds a supplier that runs later, during registration, in
 * declaration order. Any block that copies another through m_60926_ must therefore be declared
 * after it. The block set and wood type are built eagerly when the class loads, and the wood type
 * passes through WoodType.m_61844_ before the fence gate and signs use it. Nothing reaches the
 * game until register is called with the mod bus.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.block.ClayBowlBlock;
import com.solneren.assembly_expansion.common.block.hevea.HeveaBlock;
import com.solneren.assembly_expansion.common.block.hevea.HeveaCeilingHangingSign;
import com.solneren.assembly_expansion.common.block.hevea.HeveaStandingSign;
import com.solneren.assembly_expansion.common.block.hevea.HeveaWallHangingSign;
import com.solneren.assembly_expansion.common.block.hevea.HeveaWallSign;
import com.solneren.assembly_expansion.common.block.transportation.CableBlock;
import com.solneren.assembly_expansion.common.saplings.HeveaSapling;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Ores, storage blocks, cables, the clay bowl and the hevea wood set. Machine blocks live in
 * AEMachineBlocks.
 */
public class AEBlocks {
    /**
     * Declared first: AEFluids registers its liquid blocks into this register when it loads.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "assembly_expansion");

    /**
     * One block set is shared by the door, trapdoor, button and pressure plate below, and it is
     * wrapped by the wood type. It carries the same name as the wood type.
     */
    public static final BlockSetType HEVEA_BLOCK_SET = new BlockSetType("assembly_expansion:hevea");
    /**
     * The wood type is what the fence gate and all four sign blocks receive. The door and the
     * other set-based blocks take HEVEA_BLOCK_SET directly.
     */
    public static final WoodType HEVEA_WOOD_TYPE = WoodType.m_61844_(new WoodType("assembly_expansion:hevea", HEVEA_BLOCK_SET));

    //ORES
    public static final RegistryObject<Block> TIN_ORE = BLOCKS.register("tin_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0f, 3.0f)));
    /**
     * This copies tin ore's properties and then replaces the m_60913_ pair, raising the first
     * value from 3.0 to 4.5 and keeping the second at 3.0.
     */
    public static final RegistryObject<Block> DEEPSLATE_TIN_ORE = BLOCKS.register("deepslate_tin_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(TIN_ORE.get()).m_60913_(4.5f, 3.0f)));
    /**
     * The raw tin block and the tin block share strength 5.0 and 6.0. Only the tin block adds
     * SoundType.f_56743_, the sound the machine frame and cables also use.
     */
    public static final RegistryObject<Block> RAW_TIN_BLOCK = BLOCKS.register("raw_tin_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0f, 6.0f)));
    public static final RegistryObject<Block> TIN_BLOCK = BLOCKS.register("tin_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0f, 6.0f).m_60918_(SoundType.f_56743_)));

    /**
     * Each lead block copies its tin counterpart whole, so changing a tin block's strength or
     * sound also changes the matching lead block.
     */
    public static final RegistryObject<Block> LEAD_ORE = BLOCKS.register("lead_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(TIN_ORE.get())));
    public static final RegistryObject<Block> DEEPSLATE_LEAD_ORE = BLOCKS.register("deepslate_lead_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(DEEPSLATE_TIN_ORE.get())));
    public static final RegistryObject<Block> RAW_LEAD_BLOCK = BLOCKS.register("raw_lead_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(RAW_TIN_BLOCK.get())));
    public static final RegistryObject<Block> LEAD_BLOCK = BLOCKS.register("lead_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(TIN_BLOCK.get())));

    /**
     * This takes the deepslate tin ore's properties, and this register holds no stone-variant
     * uranium ore.
     */
    public static final RegistryObject<Block> DEEPSLATE_URANIUM_ORE = BLOCKS.register("deepslate_uranium_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(DEEPSLATE_TIN_ORE.get())));

    //MACHINE PARTS
    public static final RegistryObject<Block> MACHINE_FRAME = BLOCKS.register("machine_frame",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.5f, 6.0f).m_60918_(SoundType.f_56743_).m_60955_()));

    /**
     * The clay bowl is the only block whose entity is CLAY_BOWL_BE.
     */
    public static final RegistryObject<Block> CLAY_BOWL = BLOCKS.register("clay_bowl",
            () -> new ClayBowlBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.6f, 0.6f).m_60955_()));

    /**
     * Both cables move the same amount per tick; only the bare one shocks entities inside it.
     */
    public static final RegistryObject<Block> COPPER_CABLE = BLOCKS.register("copper_cable",
            () -> new CableBlock(1000, true, BlockBehaviour.Properties.m_284310_().m_60913_(0.5f, 0.5f).m_60918_(SoundType.f_56743_)));
    /**
     * This differs from COPPER_CABLE only in its boolean argument, false here, and it copies the
     * bare cable's strength and sound. COPPER_CABLE must therefore be declared above it.
     */
    public static final RegistryObject<Block> INSULATED_COPPER_CABLE = BLOCKS.register("insulated_copper_cable",
            () -> new CableBlock(1000, false, BlockBehaviour.Properties.m_60926_(COPPER_CABLE.get())));

    //HEVEA
    /**
     * Random ticks drive the latex dripping of a scratched log.
     */
    public static final RegistryObject<Block> HEVEA_LOG = BLOCKS.register("hevea_log",
            () -> new HeveaBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0f, 2.0f).m_60918_(SoundType.f_56736_).m_60977_()));
    /**
     * Unlike the log, this is a plain RotatedPillarBlock built without the m_60977_ call, so it
     * has none of the log's random-tick behaviour.
     */
    public static final RegistryObject<Block> HEVEA_WOOD = BLOCKS.register("hevea_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0f, 2.0f).m_60918_(SoundType.f_56736_)));
    /**
     * Both stripped variants copy HEVEA_WOOD rather than the log, so they share its strength and
     * sound and also lack m_60977_.
     */
    public static final RegistryObject<Block> STRIPPED_HEVEA_LOG = BLOCKS.register("stripped_hevea_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(HEVEA_WOOD.get())));
    public static final RegistryObject<Block> STRIPPED_HEVEA_WOOD = BLOCKS.register("stripped_hevea_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(HEVEA_WOOD.get())));

    /**
     * Declared above every block that copies its properties, since suppliers run in this order.
     */
    public static final RegistryObject<Block> HEVEA_PLANKS = BLOCKS.register("hevea_planks",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0f, 3.0f).m_60918_(SoundType.f_56736_)));
    /**
     * The stairs receive a supplier for the planks' default state rather than the state itself,
     * because the planks block exists only once its own supplier has run.
     */
    public static final RegistryObject<Block> HEVEA_STAIRS = BLOCKS.register("hevea_stairs",
            () -> new StairBlock(() -> HEVEA_PLANKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get())));
    public static final RegistryObject<Block> HEVEA_SLAB = BLOCKS.register("hevea_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get())));
    public static final RegistryObject<Block> HEVEA_FENCE = BLOCKS.register("hevea_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get())));
    public static final RegistryObject<Block> HEVEA_FENCE_GATE = BLOCKS.register("hevea_fence_gate",
            () -> new FenceGateBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()), HEVEA_WOOD_TYPE));
    /**
     * The door and trapdoor raise the planks' first strength value from 2.0 to 3.0. They add
     * m_60955_, the same call used on the leaves, clay bowl and machine frame.
     */
    public static final RegistryObject<Block> HEVEA_DOOR = BLOCKS.register("hevea_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()).m_60913_(3.0f, 3.0f).m_60955_(), HEVEA_BLOCK_SET));
    public static final RegistryObject<Block> HEVEA_TRAPDOOR = BLOCKS.register("hevea_trapdoor",
            () -> new TrapDoorBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()).m_60913_(3.0f, 3.0f).m_60955_(), HEVEA_BLOCK_SET));
    /**
     * The button and pressure plate both add m_60910_ and lower strength to 0.5 and 0.5. The
     * pressure plate uses Sensitivity.EVERYTHING.
     */
    public static final RegistryObject<Block> HEVEA_BUTTON = BLOCKS.register("hevea_button",
            () -> new ButtonBlock(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()).m_60910_().m_60913_(0.5f, 0.5f), HEVEA_BLOCK_SET, 30, true));
    public static final RegistryObject<Block> HEVEA_PRESSURE_PLATE = BLOCKS.register("hevea_pressure_plate",
            () -> new PressurePlateBlock(PressurePlateBlock.Sensitivity.EVERYTHING,
                    BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()).m_60910_().m_60913_(0.5f, 0.5f), HEVEA_BLOCK_SET));

    /**
     * Standing and wall variants share one item each; the wall blocks copy the standing ones.
     */
    public static final RegistryObject<Block> HEVEA_SIGN = BLOCKS.register("hevea_sign",
            () -> new HeveaStandingSign(BlockBehaviour.Properties.m_60926_(HEVEA_PLANKS.get()).m_60910_().m_60913_(1.0f, 1.0f), HEVEA_WOOD_TYPE));
    /**
     * The wall sign and both hanging signs copy HEVEA_SIGN, including its m_60910_ and its 1.0 and
     * 1.0 strength, so HEVEA_SIGN has to stay declared above them.
     */
    public static final RegistryObject<Block> HEVEA_WALL_SIGN = BLOCKS.register("hevea_wall_sign",
            () -> new HeveaWallSign(BlockBehaviour.Properties.m_60926_(HEVEA_SIGN.get()), HEVEA_WOOD_TYPE));
    public static final RegistryObject<Block> HEVEA_HANGING_SIGN = BLOCKS.register("hevea_hanging_sign",
            () -> new HeveaCeilingHangingSign(BlockBehaviour.Properties.m_60926_(HEVEA_SIGN.get()), HEVEA_WOOD_TYPE));
    public static final RegistryObject<Block> HEVEA_WALL_HANGING_SIGN = BLOCKS.register("hevea_wall_hanging_sign",
            () -> new HeveaWallHangingSign(BlockBehaviour.Properties.m_60926_(HEVEA_SIGN.get()), HEVEA_WOOD_TYPE));

    /**
     * The leaves call m_60977_ like the log and m_60955_ like the door. Their strength of 0.2 is
     * the lowest of any block here apart from the sapling's zero.
     */
    public static final RegistryObject<Block> HEVEA_LEAVES = BLOCKS.register("hevea_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.2f, 0.2f).m_60977_().m_60918_(SoundType.f_56740_).m_60955_()));
    /**
     * A new HeveaSapling is made inside the supplier, so one is created when registration runs
     * this entry.
     */
    public static final RegistryObject<Block> HEVEA_SAPLING = BLOCKS.register("hevea_sapling",
            () -> new SaplingBlock(new HeveaSapling(),
                    BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_().m_60913_(0.0f, 0.0f).m_60918_(SoundType.f_56740_)));

    /**
     * Call once, with the mod event bus, before registration runs.
     */
    public static void register(IEventBus bus) {
        // This single call also covers the liquid blocks that AEFluids adds to BLOCKS, provided
        // AEFluids has loaded before registration fires.
        BLOCKS.register(bus);
    }
}

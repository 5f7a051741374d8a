/*
 * Defines an energy cable block whose state holds six boolean connection flags, one per side, and
 * these flags decide which arms are added to its shape. A side's flag is true only when the
 * neighbouring block entity offers the Forge energy capability on the face that points back at the
 * cable. All six flags are computed when the cable is placed, and a single flag is recomputed
 * whenever the neighbour on that side changes. Each cable creates a CableBlockEntity. When an
 * entity touches the cable, the code reads how much energy that block entity moved this tick to
 * decide whether to hurt a living entity, and it scales the damage by difficulty and by the armour
 * worn.
 */
package com.solneren.assembly_expansion.common.block.transportation;

import com.solneren.assembly_expansion.common.blockEntity.transportation.CableBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.jetbrains.annotations.NotNull;

/**
 * Блок кабеля, передающий энергию между блоками
 */
@SuppressWarnings("deprecation")
public class CableBlock extends BaseEntityBlock {
    /**
     * Six connection flags, one per side; a true flag adds the arm on that side to the shape.
     */
    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty EAST = BlockStateProperties.f_61369_;
    public static final BooleanProperty WEST = BlockStateProperties.f_61371_;
    public static final BooleanProperty UP = BlockStateProperties.f_61366_;
    public static final BooleanProperty DOWN = BlockStateProperties.f_61367_;

    /**
     * The core spans 6 to 10 on every axis. Each arm keeps the same 6 to 10 cross-section and runs
     * from the core out to one face, so the up arm spans y from 10 to 16 and the north arm spans z
     * from 0 to 6.
     */
    private static final VoxelShape SHAPE_CENTER = Block.m_49796_(6, 6, 6, 10, 10, 10);
    private static final VoxelShape SHAPE_UP = Block.m_49796_(6, 10, 6, 10, 16, 10);
    private static final VoxelShape SHAPE_DOWN = Block.m_49796_(6, 0, 6, 10, 6, 10);
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(6, 6, 0, 10, 10, 6);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(6, 6, 10, 10, 10, 16);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(0, 6, 6, 6, 10, 10);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(10, 6, 6, 16, 10, 10);

    /**
     * When dealsDamage is false the shock logic is switched off entirely; maxTransfer is stored
     * exactly as given.
     */
    public final int maxTransfer;
    public final boolean dealsDamage;

    public CableBlock(int maxTransfer, boolean dealsDamage, BlockBehaviour.Properties properties) {
        super(properties.m_60955_().m_60988_());
        this.maxTransfer = maxTransfer;
        this.dealsDamage = dealsDamage;

        // Every flag starts false, so a cable with no flags set has only the core cube as its
        // shape.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(NORTH, false).m_61124_(SOUTH, false)
                .m_61124_(EAST, false).m_61124_(WEST, false)
                .m_61124_(UP, false).m_61124_(DOWN, false));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CableBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Looks one block away in the given direction and reports whether something there can exchange
     * energy with this cable.
     */
    private boolean canConnectTo(LevelAccessor level, BlockPos currentPos, Direction direction) {
        BlockPos neighborPos = currentPos.m_121945_(direction);
        BlockEntity neighborBE = level.m_7702_(neighborPos);

        // A position with no block entity cannot hold the capability, so it is rejected before any
        // capability lookup; an empty position gives false.
        if (neighborBE == null) return false;

        // Подключаемся только к соседям, отдающим энергию со стороны, обращённой к кабелю
        return neighborBE.getCapability(ForgeCapabilities.ENERGY, direction.m_122424_()).isPresent();
    }

    /**
     * All six neighbours are checked at once, so a cable placed beside existing energy blocks
     * connects to them immediately and does not wait for a neighbour update.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        return this.m_49966_()
                .m_61124_(NORTH, canConnectTo(level, pos, Direction.NORTH))
                .m_61124_(SOUTH, canConnectTo(level, pos, Direction.SOUTH))
                .m_61124_(EAST, canConnectTo(level, pos, Direction.EAST))
                .m_61124_(WEST, canConnectTo(level, pos, Direction.WEST))
                .m_61124_(UP, canConnectTo(level, pos, Direction.UP))
                .m_61124_(DOWN, canConnectTo(level, pos, Direction.DOWN));
    }

    /**
     * Only the flag for the side whose neighbour changed is recomputed, and the other five keep
     * their values. For example, placing an energy block to the east sets EAST to true if that
     * block offers energy on its west face, and removing it sets EAST back to false.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        switch (direction) {
            case NORTH: return state.m_61124_(NORTH, canConnectTo(level, currentPos, Direction.NORTH));
            case SOUTH: return state.m_61124_(SOUTH, canConnectTo(level, currentPos, Direction.SOUTH));
            case EAST: return state.m_61124_(EAST, canConnectTo(level, currentPos, Direction.EAST));
            case WEST: return state.m_61124_(WEST, canConnectTo(level, currentPos, Direction.WEST));
            case UP: return state.m_61124_(UP, canConnectTo(level, currentPos, Direction.UP));
            case DOWN: return state.m_61124_(DOWN, canConnectTo(level, currentPos, Direction.DOWN));
        }
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    /**
     * Registers all six flags, because every property set on this block's states has to be
     * declared here.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(NORTH, SOUTH, EAST, WEST, UP, DOWN);
    }

    /**
     * Удар током. Если кабель передал энергию в этот тик, наносит урон живой сущности
     * в зависимости от сложности и надетой брони
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Returning here also skips the parent call at the end of the method.
        if (!this.dealsDamage) {
            return;
        }
        // Only living entities are considered; any other entity goes straight to the parent call.
        if (!level.m_5776_() && entity instanceof LivingEntity livingEntity) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof CableBlockEntity cableBE) {
                // The cable shocks only while its block entity reports energy moved this tick, so
                // an idle cable does no damage.
                if (cableBE.getEnergyTransferredThisTick() > 0) {
                    // Базовый урон: на лёгкой сложности 1, на сложной 3, иначе 2
                    float baseDamage = 2.0F;
                    Difficulty difficulty = level.m_46791_();

                    if (difficulty == Difficulty.EASY) {
                        baseDamage = 1.0F;
                    } else if (difficulty == Difficulty.HARD) {
                        baseDamage = 3.0F;
                    }

                    // Each iron, gold or chain piece adds 0.75. A full iron set adds 3.0, so on
                    // normal difficulty the damage is 2 + 3 = 5.
                    float metalPenalty = 0.0F;

                    // Каждая часть металлической брони увеличивает урон
                    for (ItemStack armorStack : livingEntity.m_6168_()) {
                        if (!armorStack.m_41619_() && armorStack.m_41720_() instanceof ArmorItem armorItem) {
                            ArmorMaterial material = armorItem.m_40401_();
                            if (material == ArmorMaterials.IRON || material == ArmorMaterials.GOLD || material == ArmorMaterials.CHAIN) {
                                metalPenalty += 0.75F;
                            }
                        }
                    }
                    float finalDamage = baseDamage + metalPenalty;

                    // The damage type is looked up in the level's registry by the ELECTRIC_SHOCK
                    // key each time a shock lands.
                    Holder.Reference<DamageType> damageTypeHolder = level.m_9598_()
                            .m_175515_(Registries.f_268580_)
                            .m_246971_(AEDamageTypes.ELECTRIC_SHOCK);
                    DamageSource damageSource = new DamageSource(damageTypeHolder);

                    // Алмазная и незеритовая броня служат изоляцией
                    boolean hasInsulation = false;
                    // Insulation is all-or-nothing: one diamond or netherite piece is enough, and
                    // more pieces cut nothing further. Mixed armour counts both ways, so on hard
                    // an iron helmet with a diamond chestplate gives (3 + 0.75) × 0.4 = 1.5.
                    for (ItemStack armorStack : livingEntity.m_6168_()) {
                        if (!armorStack.m_41619_() && armorStack.m_41720_() instanceof ArmorItem armorItem) {
                            ArmorMaterial mat = armorItem.m_40401_();
                            if (mat == ArmorMaterials.DIAMOND || mat == ArmorMaterials.NETHERITE) {
                                hasInsulation = true;
                            }
                        }
                    }
                    if (hasInsulation) {
                        finalDamage *= 0.4F; // Режем урон на 60%
                    }

                    // A shock never does less than 0.5. On easy with one diamond piece and no
                    // metal the damage is 1 × 0.4 = 0.4, which is raised to 0.5.
                    if (finalDamage < 0.5F) finalDamage = 0.5F;

                    livingEntity.m_6469_(damageSource, finalDamage);
                }
            }
        }
        // The parent call runs after any shock, but not when dealsDamage is false.
        super.m_7892_(state, level, pos, entity);
    }

    /**
     * This override and the next one hand their arguments to the parent unchanged.
     */
    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return super.m_6782_(state, level, pos);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return super.m_6843_(state, rotation);
    }

    /**
     * Returns a fixed 1.0 for every state and position.
     */
    @Override
    public float m_7749_(BlockState state, BlockGetter world, BlockPos pos) {
        return 1.0F;
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = SHAPE_CENTER;
        if (state.m_61143_(UP)) shape = Shapes.m_83110_(shape, SHAPE_UP);
        if (state.m_61143_(DOWN)) shape = Shapes.m_83110_(shape, SHAPE_DOWN);
        if (state.m_61143_(NORTH)) shape = Shapes.m_83110_(shape, SHAPE_NORTH);
        if (state.m_61143_(SOUTH)) shape = Shapes.m_83110_(shape, SHAPE_SOUTH);
        if (state.m_61143_(WEST)) shape = Shapes.m_83110_(shape, SHAPE_WEST);
        if (state.m_61143_(EAST)) shape = Shapes.m_83110_(shape, SHAPE_EAST);
        return shape;
    }
}

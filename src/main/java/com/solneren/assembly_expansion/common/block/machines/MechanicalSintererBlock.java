/*
 * Defines a horizontally facing sinterer block with a non-cubic outline, backed by a
 * MechanicalSintererBlockEntity that it creates, ticks and opens a menu for. The north-facing
 * outline is a union of three boxes, and rotateShape derives the other three facings from it once,
 * when the class loads; m_5940_ then picks one by FACING. When a player for whom m_7500_ is false
 * breaks it on the server, the block entity's saved data is put into an item under BlockEntityTag
 * and spawned at the block's centre. The block entity is only dropped through m_46747_ when the
 * block itself changes.
 */
package com.solneren.assembly_expansion.common.block.machines;

import com.solneren.assembly_expansion.common.blockEntity.machines.MechanicalSintererBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class MechanicalSintererBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;


    /**
     * Coordinates are in sixteenths of a block: a full-width base 3 high, a tall body over z 5 to
     * 16, and a narrower part from z 0 to 5, merged into one shape by m_83296_.
     */
    protected static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(0,0,0,16,3,16),
            m_49796_(0,3,5,16,16,16),
            m_49796_(5,3,0,11,14,5)
            ).m_83296_();
    /**
     * Each rotated shape is computed once from SHAPE, so m_5940_ only picks among ready-made
     * values.
     */
    protected static final VoxelShape SHAPE_EAST = rotateShape(Direction.NORTH,Direction.EAST,SHAPE);
    protected static final VoxelShape SHAPE_SOUTH = rotateShape(Direction.NORTH,Direction.SOUTH,SHAPE);
    protected static final VoxelShape SHAPE_WEST = rotateShape(Direction.NORTH,Direction.WEST,SHAPE);

    public MechanicalSintererBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.m_5776_()){
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            // Any other block entity at this position makes the server throw, rather than quietly
            // doing nothing.
            if (blockEntity instanceof MechanicalSintererBlockEntity entity) {
                // The buffer callback writes pPos into the extra data sent with the screen
                // request.
                NetworkHooks.openScreen((ServerPlayer)pPlayer,entity,pBuf-> pBuf.m_130064_(pPos));
            }
            else{
                throw new IllegalStateException("NotContainer");
            }
        }
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new MechanicalSintererBlockEntity(pPos,pState);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType){
        return m_152132_(pBlockEntityType, AEBlockEntities.MECHANICAL_SINTERER_BE.get(),
                (pLv,pPos,pSt,pBe)-> MechanicalSintererBlockEntity.tick(pLv,pPos,pSt,pBe));
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        // The instanceof check comes first, so a missing or foreign block entity yields no item
        // but super still runs.
        if (blockEntity instanceof MechanicalSintererBlockEntity sinterer) {
            if (!pLevel.m_5776_() && !pPlayer.m_7500_()) {
                ItemStack stack = new ItemStack(this);
                CompoundTag nbt = new CompoundTag();
                sinterer.m_183515_(nbt);
                CompoundTag stackTag = new CompoundTag();
                // A new tag holding only BlockEntityTag replaces whatever tag the stack had.
                stackTag.m_128365_("BlockEntityTag", nbt);
                stack.m_41751_(stackTag);
                // The item is spawned at the block's centre by adding 0.5 to each integer
                // coordinate.
                ItemEntity entity = new ItemEntity(pLevel, (pPos.m_123341_() + 0.5D), (pPos.m_123342_() + 0.5D), (pPos.m_123343_() + 0.5D), stack);
                entity.m_32060_();
                pLevel.m_7967_(entity);
            }
        }
        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // m_46747_ is called only when the block itself changes, so state-only updates such as a
        // new FACING keep the block entity.
        if (pState.m_60734_() != pNewState.m_60734_()) {
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            if (blockEntity instanceof MechanicalSintererBlockEntity) {
                pLevel.m_46747_(pPos);
            }
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING is the context's direction passed through m_122424_.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return switch (pState.m_61143_(FACING)) {
            // NORTH, and any value with no case of its own, falls back to the unrotated SHAPE.
            default -> SHAPE;
            case EAST -> SHAPE_EAST;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
        };
    }

    public static VoxelShape rotateShape(Direction from, Direction to, VoxelShape shape) {
        // A two-slot array is used because the lambda below cannot reassign local variables.
        VoxelShape[] buffer = new VoxelShape[]{ shape, Shapes.m_83040_() };
        // The +4 keeps the dividend non-negative, since Java's % keeps the sign of the left side;
        // with indices 0 for to and 2 for from, times is (0 - 2 + 4) % 4 = 2 instead of -2.
        int times = (to.m_122416_() - from.m_122416_() + 4) % 4;

        for(int i = 0; i < times; i++) {
            // Each box, given here in 0 to 1 units, becomes x from 16 - maxZ*16 to 16 - minZ*16
            // and z from minX*16 to maxX*16 with y unchanged. For the part at x 5 to 11 and z 0 to
            // 5, this gives x 11 to 16 and z 5 to 11, moving it from the low-z side to the high-x
            // side.
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = Shapes.m_83110_(buffer[1],
                    Block.m_49796_(16.0 - maxZ * 16.0, minY * 16.0, minX * 16.0, 16.0 - minZ * 16.0, maxY * 16.0, maxX * 16.0)));
            // The rotated result becomes the input of the next pass, and buffer[1] is reset to
            // empty so boxes from earlier passes don't build up.
            buffer[0] = buffer[1];
            buffer[1] = Shapes.m_83040_();
        }

        // With times of 0 the loop never runs and the original shape comes back unchanged.
        return buffer[0];
    }
}

/*
 * Defines a horizontally facing machine block whose work is done by MechanicalSintererBlockEntity:
 * the block creates that entity, hands it a ticker and opens its menu on the server when used. Its
 * outline is one north-facing set of boxes, rotated once at class load into the other three
 * facings and then picked by FACING. When a player breaks it on the server, it drops an item that
 * carries the entity's saved data under BlockEntityTag. Replacing it with a different block calls
 * m_46747_ on the level.
 */
package com.solneren.assembly_expansion.common.block;

import com.solneren.assembly_expansion.common.blockEntity.MechanicalSintererBlockEntity;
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
     * Outline for a north facing, in sixteenths of a block: a full base slab 3 high, a rear body
     * filling z 5 to 16, and a narrower front part at x 5 to 11 that reaches the north edge.
     */
    protected static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 16, 3, 16),
            Block.m_49796_(0, 3, 5, 16, 16, 16),
            Block.m_49796_(5, 3, 0, 11, 14, 5)
    );
    /**
     * Computed once so that m_5940_ only has to switch; rotateShape turns the north shape one
     * quarter turn per step until it reaches the target direction.
     */
    protected static final VoxelShape SHAPE_EAST = rotateShape(Direction.NORTH, Direction.EAST, SHAPE);
    protected static final VoxelShape SHAPE_SOUTH = rotateShape(Direction.NORTH, Direction.SOUTH, SHAPE);
    protected static final VoxelShape SHAPE_WEST = rotateShape(Direction.NORTH, Direction.WEST, SHAPE);

    public MechanicalSintererBlock(Properties pProperties) {
        super(pProperties);
        // The default state faces north, which matches the unrotated SHAPE.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The menu is opened only on the server side; the lambda writes the position into the
        // opening buffer so the other side can find the same block entity.
        if (!pLevel.m_5776_()) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof MechanicalSintererBlockEntity) {
                NetworkHooks.openScreen(
                        (ServerPlayer)pPlayer,
                        (MechanicalSintererBlockEntity)blockentity,
                        pBuf -> pBuf.m_130064_(pPos)
                );
            } else {
                // Any other block entity at this position is treated as an error rather than
                // ignored.
                throw new IllegalStateException("NotContainer");
            }
        }
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new MechanicalSintererBlockEntity(pPos, pState);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returns a ticker only when the requested type is the registered sinterer type, which is
        // why the cast inside the lambda holds.
        return m_152132_(pBlockEntityType,
                AEBlockEntities.MECHANICAL_SINTERER_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        MechanicalSintererBlockEntity.tick(tickLevel, tickPos, tickState, (MechanicalSintererBlockEntity) tickEntity)
        );
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        if (blockEntity instanceof MechanicalSintererBlockEntity crusherTile) {
            // The drop is made only on the server and only when m_7500_ is false for the player;
            // it is spawned at the block centre before super runs, while the entity still exists.
            if (!pLevel.m_5776_() && !pPlayer.m_7500_()) {
                // Drop the block as an item that keeps its block entity data
                ItemStack dropStack = new ItemStack(this);
                CompoundTag beTag = new CompoundTag();
                // Writes the entity's data into beTag, which is then nested under the
                // BlockEntityTag key of the dropped stack's tag.
                crusherTile.m_183515_(beTag);
                CompoundTag fullTag = new CompoundTag();
                fullTag.m_128365_("BlockEntityTag", beTag);
                dropStack.m_41751_(fullTag);
                ItemEntity itemEntity = new ItemEntity(pLevel, pPos.m_123341_() + 0.5, pPos.m_123342_() + 0.5, pPos.m_123343_() + 0.5, dropStack);
                itemEntity.m_32060_();
                pLevel.m_7967_(itemEntity);
            }
        }
        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Comparing blocks rather than states skips the case where only FACING changes, so a
        // turned block keeps its entity.
        if (pState.m_60734_() != pNewState.m_60734_()) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof MechanicalSintererBlockEntity) {
                pLevel.m_46747_(pPos);
            }
        }
        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // NORTH and any other value fall to default and use the unrotated SHAPE.
        return switch (state.m_61143_(FACING)) {
            case EAST -> SHAPE_EAST;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            default -> SHAPE;
        };
    }

    // Rotates the shape clockwise around the vertical axis, one quarter turn per step
    public static VoxelShape rotateShape(Direction from, Direction to, VoxelShape shape) {
        // The lambda cannot assign local variables, so an array holds the shape being turned in
        // slot 0 and the accumulator for the turned boxes in slot 1.
        VoxelShape[] buffer = new VoxelShape[] { shape, Shapes.m_83040_() };
        // Gives the number of quarter turns from the difference of the two directions' indices;
        // adding 4 keeps the result in 0 to 3, so a difference of -1 gives 3 turns and equal
        // directions give 0.
        int times = (to.m_122416_() - from.m_122416_() + 4) % 4;
        for (int i = 0; i < times; i++) {
            // Box coordinates arrive in block units, hence the *16. Each box maps x to 16 minus z
            // and z to x, so the front part at x 5 to 11, z 0 to 5 becomes x 11 to 16, z 5 to 11.
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) ->
                    buffer[1] = Shapes.m_83110_(buffer[1], Block.m_49796_(16 - maxZ * 16, minY * 16, minX * 16,
                            16 - minZ * 16, maxY * 16, maxX * 16)));
            buffer[0] = buffer[1];
            // Resets the accumulator so the next step does not union with boxes from this step.
            buffer[1] = Shapes.m_83040_();
        }
        return buffer[0];
    }
}

/*
 * A horizontally facing machine block whose outline is built from thirteen boxes, with one
 * prebuilt shape for each of the four facings picked from FACING. Unlike the other machines it has
 * no ACTIVE property, so FACING is its whole state. Using it on the server opens the
 * ElectrolyzerBlockEntity's screen with the block position attached, ticks for the registered
 * electrolyzer type go to ElectrolyzerBlockEntity.tick, and a server-side break by a player for
 * whom m_7500_() is false drops an item carrying the entity's saved data. Placement sets FACING
 * from the placement context, and the shape lookup reads it back on each call.
 */
package com.solneren.assembly_expansion.common.block.machines;

import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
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
import org.jetbrains.annotations.NotNull;

public class ElectrolyzerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Box coordinates run from 0 to 16 across the block on each axis, and the thirteen boxes are
     * combined by Shapes.m_83124_ and then passed through m_83296_ once, when the class loads. The
     * largest box, 0..16 in x and y and 12..16 in z, is a full-height slab along the block's south
     * side.
     */
    protected static final VoxelShape SHAPE_NORTH = Shapes.m_83124_(Block.m_49796_(9.0, 0.0, 6.0, 15.0, 14.0, 12.0),
            Block.m_49796_(1.0, 0.0, 6.0, 7.0, 14.0, 12.0),
            Block.m_49796_(12.0, 14.0, 8.0, 13.0, 16.0, 10.0),
            Block.m_49796_(3.0, 14.0, 8.0, 4.0, 16.0, 10.0),
            Block.m_49796_(4.0, 15.0, 8.0, 12.0, 16.0, 10.0),
            Block.m_49796_(0.0, 0.0, 12.0, 16.0, 16.0, 16.0),
            Block.m_49796_(7.0, 0.0, 6.0, 9.0, 13.0, 12.0),
            Block.m_49796_(4.0, 9.0, 3.0, 12.0, 13.0, 6.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 9.0, 6.0),
            Block.m_49796_(2.0, 11.0, 4.0, 3.0, 12.0, 6.0),
            Block.m_49796_(13.0, 11.0, 4.0, 14.0, 12.0, 6.0),
            Block.m_49796_(3.0, 11.0, 4.0, 4.0, 12.0, 5.0),
            Block.m_49796_(12.0, 11.0, 4.0, 13.0, 12.0, 5.0)).m_83296_();
    /**
     * Each box is the north box turned a quarter turn: new x is 16 minus old z, new z is old x,
     * and heights stay the same. For example north's first box, x 9..15 and z 6..12, becomes x
     * 4..10 and z 9..15 here, and the south-side slab becomes x 0..4.
     */
    protected static final VoxelShape SHAPE_EAST = Shapes.m_83124_(Block.m_49796_(4.0, 0.0, 9.0, 10.0, 14.0, 15.0),
            Block.m_49796_(4.0, 0.0, 1.0, 10.0, 14.0, 7.0),
            Block.m_49796_(6.0, 14.0, 12.0, 8.0, 16.0, 13.0),
            Block.m_49796_(6.0, 14.0, 3.0, 8.0, 16.0, 4.0),
            Block.m_49796_(6.0, 15.0, 4.0, 8.0, 16.0, 12.0),
            Block.m_49796_(0.0, 0.0, 0.0, 4.0, 16.0, 16.0),
            Block.m_49796_(4.0, 0.0, 7.0, 10.0, 13.0, 9.0),
            Block.m_49796_(10.0, 9.0, 4.0, 13.0, 13.0, 12.0),
            Block.m_49796_(10.0, 0.0, 0.0, 16.0, 9.0, 16.0),
            Block.m_49796_(10.0, 11.0, 2.0, 12.0, 12.0, 3.0),
            Block.m_49796_(10.0, 11.0, 13.0, 12.0, 12.0, 14.0),
            Block.m_49796_(11.0, 11.0, 3.0, 12.0, 12.0, 4.0),
            Block.m_49796_(11.0, 11.0, 12.0, 12.0, 12.0, 13.0)).m_83296_();
    /**
     * This is the north shape turned half a turn, with x becoming 16 minus x and z becoming 16
     * minus z: north's first box, x 9..15 and z 6..12, lands at x 1..7 and z 4..10, and the slab
     * moves to z 0..4.
     */
    protected static final VoxelShape SHAPE_SOUTH = Shapes.m_83124_(Block.m_49796_(1.0, 0.0, 4.0, 7.0, 14.0, 10.0),
            Block.m_49796_(9.0, 0.0, 4.0, 15.0, 14.0, 10.0),
            Block.m_49796_(3.0, 14.0, 6.0, 4.0, 16.0, 8.0),
            Block.m_49796_(12.0, 14.0, 6.0, 13.0, 16.0, 8.0),
            Block.m_49796_(4.0, 15.0, 6.0, 12.0, 16.0, 8.0),
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 4.0),
            Block.m_49796_(7.0, 0.0, 4.0, 9.0, 13.0, 10.0),
            Block.m_49796_(4.0, 9.0, 10.0, 12.0, 13.0, 13.0),
            Block.m_49796_(0.0, 0.0, 10.0, 16.0, 9.0, 16.0),
            Block.m_49796_(13.0, 11.0, 10.0, 14.0, 12.0, 12.0),
            Block.m_49796_(2.0, 11.0, 10.0, 3.0, 12.0, 12.0),
            Block.m_49796_(12.0, 11.0, 11.0, 13.0, 12.0, 12.0),
            Block.m_49796_(3.0, 11.0, 11.0, 4.0, 12.0, 12.0)).m_83296_();
    /**
     * This is the north shape turned three quarters, with new x equal to old z and new z equal to
     * 16 minus old x: north's first box becomes x 6..12 and z 1..7, and the slab ends up at x
     * 12..16.
     */
    protected static final VoxelShape SHAPE_WEST = Shapes.m_83124_(Block.m_49796_(6.0, 0.0, 1.0, 12.0, 14.0, 7.0),
            Block.m_49796_(6.0, 0.0, 9.0, 12.0, 14.0, 15.0),
            Block.m_49796_(8.0, 14.0, 3.0, 10.0, 16.0, 4.0),
            Block.m_49796_(8.0, 14.0, 12.0, 10.0, 16.0, 13.0),
            Block.m_49796_(8.0, 15.0, 4.0, 10.0, 16.0, 12.0),
            Block.m_49796_(12.0, 0.0, 0.0, 16.0, 16.0, 16.0),
            Block.m_49796_(6.0, 0.0, 7.0, 12.0, 13.0, 9.0),
            Block.m_49796_(3.0, 9.0, 4.0, 6.0, 13.0, 12.0),
            Block.m_49796_(0.0, 0.0, 0.0, 6.0, 9.0, 16.0),
            Block.m_49796_(4.0, 11.0, 13.0, 6.0, 12.0, 14.0),
            Block.m_49796_(4.0, 11.0, 2.0, 6.0, 12.0, 3.0),
            Block.m_49796_(4.0, 11.0, 12.0, 5.0, 12.0, 13.0),
            Block.m_49796_(4.0, 11.0, 3.0, 5.0, 12.0, 4.0)).m_83296_();

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each call returns one of the four static shapes, so no geometry is built per call;
        // SOUTH, WEST and EAST have their own arms and the default arm serves NORTH.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            default -> SHAPE_NORTH;
        };
    }

    public ElectrolyzerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only FACING is set in the default state, to north, which matches the single property
        // declared in m_7926_.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult trace) {
        // The lookup and screen opening happen only where world.m_5776_() is false, the branch in
        // which player is cast to ServerPlayer.
        if (!world.m_5776_()) {
            BlockEntity tileEntity = world.m_7702_(pos);
            // Any block entity other than an ElectrolyzerBlockEntity, or none at all, makes the
            // call throw instead of opening a screen.
            if (!(tileEntity instanceof ElectrolyzerBlockEntity)) {
                throw new IllegalStateException("NotContainer");
            }

            NetworkHooks.openScreen((ServerPlayer) player, (ElectrolyzerBlockEntity)tileEntity, (buf) -> {
                // The position written into the buffer goes out with the open request, so the menu
                // on the receiving side can find this block entity.
                buf.m_130064_(pos);
            });
        }

        // The returned result depends only on world.m_5776_(), not on whether a screen was opened.
        return InteractionResult.m_19078_(world.m_5776_());
    }

    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ElectrolyzerBlockEntity(pos, state);
    }

    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // The custom outline above affects only the shape; MODEL is still needed so the block's
        // model is drawn instead of BaseEntityBlock's invisible default.
        return RenderShape.MODEL;
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
        // The registered electrolyzer type is passed to m_152132_ together with the requested
        // type, and the lambda forwards each tick to the static ElectrolyzerBlockEntity.tick.
        return m_152132_(type, AEBlockEntities.ELECTROLYZER_BE.get(), (world0, pos, state0, tileEntity) -> {
            ElectrolyzerBlockEntity.tick(world0, pos, state0, tileEntity);
        });
    }

    public void m_5707_(Level world, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        BlockEntity tileEntity = world.m_7702_(pos);
        if (tileEntity instanceof ElectrolyzerBlockEntity electrolyzerTile) {
            // Creating the drop requires both m_5776_() and m_7500_() to be false; otherwise the
            // method only calls super.
            if (!world.m_5776_() && !player.m_7500_()) {
                ItemStack dropStack = new ItemStack(this);
                CompoundTag nbt = new CompoundTag();
                electrolyzerTile.m_183515_(nbt);
                CompoundTag compoundNBT = new CompoundTag();
                // The entity's data sits under BlockEntityTag, the key a block item reads back
                // into the entity it places, so placing the dropped item restores the saved data.
                compoundNBT.m_128365_("BlockEntityTag", nbt);

                dropStack.m_41751_(compoundNBT);

                // A block at (10, 64, -3) spawns its drop at (10.5, 64.5, -2.5), the center of the
                // block.
                ItemEntity dropEntity = new ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, dropStack);
                dropEntity.m_32060_();
                world.m_7967_(dropEntity);
            }
        }

        // super is called whether or not an item was dropped, so the inherited break handling
        // always follows.
        super.m_5707_(world, pos, state, player);
    }

    public void m_6810_(@NotNull BlockState state, Level world, @NotNull BlockPos pos, @NotNull BlockState newState, boolean isMoving) {
        // The block entity is only touched when the old and new states give different m_60734_()
        // results; any other state change goes straight to super.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity tileEntity = world.m_7702_(pos);
            if (tileEntity instanceof ElectrolyzerBlockEntity) {
                world.m_46747_(pos);
            }
        }

        super.m_6810_(state, world, pos, newState, isMoving);
    }

    public @NotNull BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // The new state starts from the default and sets only FACING, from the context's m_8125_()
        // passed through m_122424_(), which in turn picks the outline used by m_5940_.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }
}

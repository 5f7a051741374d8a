/*
 * A horizontally facing machine block with FACING and ACTIVE state properties that owns an
 * ElectricFurnaceBlockEntity per placed block. On the server, using it opens the entity's screen
 * and sends the block position with the request, while ticks for the registered furnace type go to
 * the static ElectricFurnaceBlockEntity.tick. Placement faces FACING from the placement context,
 * and a server-side break by a player for whom m_7500_() is false drops the block as an item
 * holding the entity's data before the superclass break handling runs.
 */
package com.solneren.assembly_expansion.common.block.machines;

import com.solneren.assembly_expansion.common.blockEntity.machines.ElectricFurnaceBlockEntity;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import org.jetbrains.annotations.NotNull;

public class ElectricFurnaceBlock extends BaseEntityBlock {
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public ElectricFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Both properties set here, FACING to north and ACTIVE to false, are declared in m_7926_;
        // removing one there would leave this default state invalid.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ACTIVE, false));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, ACTIVE);
    }

    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, Level world, @NotNull BlockPos pos, @NotNull Player player,
                                              @NotNull InteractionHand hand, @NotNull BlockHitResult trace) {
        // Everything inside runs only when world.m_5776_() is false, which is also where player is
        // cast to ServerPlayer.
        if (!world.m_5776_()) {
            BlockEntity tileEntity = world.m_7702_(pos);
            // The block entity at pos is expected to be an ElectricFurnaceBlockEntity; anything
            // else, including none, throws rather than opening a screen.
            if (!(tileEntity instanceof ElectricFurnaceBlockEntity)) {
                throw new IllegalStateException("NotContainer");
            }

            NetworkHooks.openScreen((ServerPlayer) player, (ElectricFurnaceBlockEntity)tileEntity, (buf) -> {
                // The menu built for this open request receives pos from this buffer and uses it
                // to find the furnace's block entity.
                buf.m_130064_(pos);
            });
        }

        return InteractionResult.m_19078_(world.m_5776_());
    }

    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ElectricFurnaceBlockEntity(pos, state);
    }

    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // Returning MODEL for every state replaces BaseEntityBlock's invisible default, so the
        // furnace model is rendered.
        return RenderShape.MODEL;
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
        // The ticker lambda does no work itself; each call is handed straight to
        // ElectricFurnaceBlockEntity.tick with world, position, state and entity.
        return m_152132_(type, AEBlockEntities.ELECTRIC_FURNACE_BE.get(), (world0, pos, state0, tileEntity) -> {
            ElectricFurnaceBlockEntity.tick(world0, pos, state0, tileEntity);
        });
    }

    public @NotNull BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // FACING is taken from the context's m_8125_() passed through m_122424_(); ACTIVE keeps
        // its default of false.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    public void m_5707_(Level world, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        BlockEntity tileEntity = world.m_7702_(pos);
        if (tileEntity instanceof ElectricFurnaceBlockEntity furnaceTile) {
            // The item is built and spawned only when both m_5776_() and m_7500_() are false; in
            // every other case only super runs.
            if (!world.m_5776_() && !player.m_7500_()) {
                ItemStack dropStack = new ItemStack(this);
                CompoundTag nbt = new CompoundTag();
                furnaceTile.m_183515_(nbt);
                CompoundTag compoundNBT = new CompoundTag();
                // Wrapping the saved data under BlockEntityTag lets the dropped item restore it
                // into the furnace entity when the item is placed again.
                compoundNBT.m_128365_("BlockEntityTag", nbt);

                dropStack.m_41751_(compoundNBT);

                // The 0.5 offsets put the item at the block's center, for example (10.5, 64.5,
                // -2.5) for a block at (10, 64, -3).
                ItemEntity dropEntity = new ItemEntity(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, dropStack);
                dropEntity.m_32060_();
                world.m_7967_(dropEntity);
            }
        }

        super.m_5707_(world, pos, state, player);
    }

    public void m_6810_(@NotNull BlockState state, Level world, @NotNull BlockPos pos, @NotNull BlockState newState, boolean isMoving) {
        // When the old and new states give the same m_60734_() result, the block entity is left
        // alone and only super runs.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity tileEntity = world.m_7702_(pos);
            if (tileEntity instanceof ElectricFurnaceBlockEntity) {
                world.m_46747_(pos);
            }
        }

        super.m_6810_(state, world, pos, newState, isMoving);
    }
}

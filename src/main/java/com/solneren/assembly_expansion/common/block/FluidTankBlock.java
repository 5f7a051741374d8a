/*
 * A tank block whose capacity is fixed per block instance and passed to each block entity it
 * creates. Right-clicking first tries to move fluid between the held item and the tank through
 * Forge's FluidUtil. When that moves nothing, the side where f_46443_ is false opens the tank's
 * menu instead. Breaking packs the fluid and the inventory into a new item's BlockEntityTag and
 * spawns it at the block's centre, and the base break handling runs after that.
 */
package com.solneren.assembly_expansion.common.block;

import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FluidTankBlock extends BaseEntityBlock {
    /**
     * In pixels the shape is 10 by 16 by 10, inset 3 on each side and full height. It is built
     * once and shared by every tank.
     */
    protected static final VoxelShape SHAPE = Shapes.m_83124_(Block.m_49796_(3 ,0, 3, 13, 16, 13)).m_83296_();
    /**
     * Stored on the block, not in the block state, so tanks with different capacities must be
     * separate block instances.
     */
    public final int maxCapacity;

    public FluidTankBlock(int maxCapacity, BlockBehaviour.Properties properties) {
        super(properties);
        this.maxCapacity = maxCapacity;
    }

    public int getMaxCapacity() {
        return this.maxCapacity;
    }

    @NotNull
    @Override
    public RenderShape m_7514_(@NotNull BlockState blockState) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState blockState, BlockGetter iBlockReader, BlockPos blockPos, CollisionContext iSelectionContext) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each new entity gets this block's capacity, so an entity's size always follows the block
        // that created it.
        return new FluidTankBlockEntity(this.maxCapacity, pos, state);
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(BlockState blockState, Level world, BlockPos blockPos,
                                     Player player, InteractionHand hand, BlockHitResult blockRayTraceResult) {
        BlockEntity blockEntity = world.m_7702_(blockPos);
        if (blockEntity instanceof FluidTankBlockEntity be) {
            // This runs on both sides; it returns true only when fluid actually moved between the
            // held item and the handler at the hit face.
            boolean success = FluidUtil.interactWithFluidHandler(player, hand, world, blockPos, blockRayTraceResult.m_82434_());
            if (success) {
                if (!world.f_46443_) {
                    // The entity's own change-and-notify step runs only where f_46443_ is false.
                    be.setChangedAndNotify();
                }
                return InteractionResult.m_19078_(world.f_46443_);
            } else {
                if (!world.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                    // The block position is passed along so the menu opened for this tank can find
                    // its block entity.
                    NetworkHooks.openScreen(serverPlayer, be, blockPos);
                }

                return InteractionResult.m_19078_(world.f_46443_);
            }
        }
        // With no tank entity at the position, the click is left to other handling.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6240_(@NotNull Level level, @NotNull Player player, @NotNull BlockPos pos,
                        @NotNull BlockState state, BlockEntity blockEntity, @NotNull ItemStack tool) {
        // The fluid is written straight into BlockEntityTag, the layout FluidTankItemRenderer
        // and the tooltip read back, and again under "tank", which the block entity loads when the
        // item is placed; the inventory goes under "inventory". The item is built even for an
        // empty tank and whatever the player's mode.
        if (!level.f_46443_ && blockEntity instanceof FluidTankBlockEntity tankEntity) {
            ItemStack tankItem = new ItemStack(this);
            CompoundTag nbt = new CompoundTag();

            CompoundTag blockEntityTag = new CompoundTag();
            // The first write puts the fluid keys at the top of blockEntityTag, beside the nested
            // "tank" and "inventory" entries.
            tankEntity.getFluidTank().writeToNBT(blockEntityTag);
            blockEntityTag.m_128365_("tank", tankEntity.getFluidTank().writeToNBT(new CompoundTag()));
            blockEntityTag.m_128365_("inventory", tankEntity.getItemHandler().serializeNBT());

            nbt.m_128365_("BlockEntityTag", blockEntityTag);
            tankItem.m_41751_(nbt);

            // The item is spawned at the block's centre, not scattered like the bowl's drop.
            ItemEntity itemEntity = new ItemEntity(level,
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5,
                    tankItem);
            itemEntity.m_32060_();
            level.m_7967_(itemEntity);
        }
        // super still runs after the item is spawned, so the base break handling is kept alongside
        // this extra drop.
        super.m_6240_(level, player, pos, state, blockEntity, tool);
    }
}

/*
 * Defines a directional generator block whose state has FACING and ACTIVE and whose
 * GeneratorBlockEntity it creates, ticks and opens a menu for. Placement sets FACING and clears
 * ACTIVE, and ACTIVE drives the per-state value of 13 or 0 given in the constructor. When a player
 * for whom m_7500_ is false breaks it on the server, the block entity's saved data, with its live
 * energy count, is packed into a dropped item under BlockEntityTag. The loot path returns nothing,
 * so that hand-built stack is what comes out.
 */
package com.solneren.assembly_expansion.common.block.machines;

import com.solneren.assembly_expansion.common.blockEntity.machines.GeneratorBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class GeneratorBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public GeneratorBlock(BlockBehaviour.Properties pProperties) {
        // The lambda maps each state to 13 while ACTIVE is true and to 0 otherwise, so toggling
        // ACTIVE is enough to change that value.
        super(pProperties.m_60953_(state -> state.m_61143_(ACTIVE) ? 13 : 0));
        // Starts as NORTH and inactive; both properties must already be in the definition built by
        // m_7926_.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ACTIVE, false));
    }

    public BlockState m_5573_(BlockPlaceContext context){
        // FACING comes from the context's direction passed through m_122424_, and ACTIVE is forced
        // to false so a newly placed generator never starts active.
        return this.m_49966_().m_61124_(FACING,context.m_8125_().m_122424_()).m_61124_(ACTIVE, false);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Every property read or set in this class has to be added here, or lookups of ACTIVE or
        // FACING on these states fail.
        pBuilder.m_61104_(FACING,ACTIVE);
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new GeneratorBlockEntity(pPos,pState);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // Only the server side opens the menu; the client just reports the result below.
        if (!pLevel.m_5776_()){
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            if (blockEntity instanceof GeneratorBlockEntity){
                // The instanceof check above ensures the block entity can be cast to MenuProvider,
                // and pPos is sent along with the screen request.
                NetworkHooks.openScreen((ServerPlayer)pPlayer,(MenuProvider)blockEntity,pPos);
            }
        }
        // The result depends only on whether m_5776_ is true, so both sides return an outcome even
        // though only the server acts.
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // The helper compares the requested type with GENERATOR_BE and only then hands back a
        // ticker that forwards to GeneratorBlockEntity.tick.
        return m_152132_(pBlockEntityType, AEBlockEntities.GENERATOR_BE.get(),(pLv,pPos,pSt,pBe)->GeneratorBlockEntity.tick(pLv,pPos,pSt,pBe));
    }

    @Override
    public void m_6240_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState, @Nullable BlockEntity pBlockEntity, ItemStack pTool) {
        // The drop is built only on the server and only when m_7500_ is false for the player.
        if (!pLevel.f_46443_ && !pPlayer.m_7500_()){
            ItemStack stack = new ItemStack(this);
            if (pBlockEntity instanceof GeneratorBlockEntity entity){
                CompoundTag nbt = new CompoundTag();
                // Writes the block entity's own saved fields into the fresh tag so the item
                // carries them.
                entity.m_183515_(nbt);
                // If the saved data has an energy compound, its Energy int is overwritten with the
                // live value from the energy capability; without that capability the saved value
                // stays.
                if (nbt.m_128441_("energy")){
                    CompoundTag energy = nbt.m_128469_("energy");
                    entity.getCapability(ForgeCapabilities.ENERGY).ifPresent(energyStorage -> {
                        energy.m_128405_("Energy",energyStorage.getEnergyStored());
                    });
                }
                // Stored under BlockEntityTag inside the stack's tag, which m_41784_ creates if
                // absent.
                stack.m_41784_().m_128365_("BlockEntityTag",nbt);
            }
            // Drops the stack at the broken block's position.
            Block.m_49840_(pLevel,pPos,stack);
        }
        super.m_6240_(pLevel, pPlayer, pPos, pState, pBlockEntity, pTool);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState pState, LootParams.Builder pBuilder){
        // Gives no loot-table stacks, so the stack built in m_6240_ is not joined by a second
        // copy.
        return Collections.emptyList();
    }
}

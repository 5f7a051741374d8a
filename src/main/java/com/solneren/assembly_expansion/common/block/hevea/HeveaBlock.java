/*
 * Models a log that a knife can scratch into a dripping latex source. The interaction handler
 * marks one horizontal face and sets DRY_STAGE to 3. The server tick method then looks below that
 * face for a ClayBowlBlockEntity to fill and counts the stage down at random, and the particle
 * method draws drops while the stage is above zero. All three read the same block-state
 * properties, so nothing drips or fills until a scratch has set the stage. Logs made through the
 * placement method are refused by both scratching and filling. Axe stripping swaps in the stripped
 * log and keeps only the axis.
 */
package com.solneren.assembly_expansion.common.block.hevea;

import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.solneren.assembly_expansion.common.item.tools.KnifeItem;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEParticles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HeveaBlock extends RotatedPillarBlock {

    /**
     * True only for states produced by the placement method below; the constructor's default is
     * false, and a true value blocks scratching and filling.
     */
    public static final BooleanProperty PLACED_BY_PLAYER = BooleanProperty.m_61465_("placed_by_player");
    /**
     * Face the latex runs from. It is built over Direction.Plane.HORIZONTAL, so it can hold only a
     * horizontal face, and it sits at NORTH whenever the log is unscratched.
     */
    public static final DirectionProperty SCRATCHED_SIDE = DirectionProperty.m_61546_("scratched_side", Direction.Plane.HORIZONTAL);
    /**
     * Set to 3 by a scratch and counted down to 0, where 0 means no flow. Values 1 to 3 set the
     * drip rate and spread and let the tick method fill bowls.
     */
    public static final IntegerProperty DRY_STAGE = IntegerProperty.m_61631_("dry_stage", 0, 3);
    /**
     * Amount passed to ClayBowlBlockEntity.fill on each tick that finds a bowl; any cap on it is
     * up to the bowl.
     */
    public static final int MAX_FILLING = 250;

    public HeveaBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // Default state is a vertical axis, stage 0 with the NORTH placeholder side, and not
        // player placed. The tick method restores the same NORTH side when a stage runs out.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_55923_, Direction.Axis.Y)
                .m_61124_(SCRATCHED_SIDE, Direction.NORTH)
                .m_61124_(DRY_STAGE, 0)
                .m_61124_(PLACED_BY_PLAYER, false)
        );
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        ItemStack stack = pPlayer.m_21120_(pHand);
        // Only stacks that accept KnifeItem.KNIFE_SCRATCH reach the branches below; every other
        // stack returns PASS.
        if (stack.canPerformAction(KnifeItem.KNIFE_SCRATCH)) {
            // Player-placed logs refuse the knife. When f_46443_ is true the player sees a red
            // message, and on either value the block state is left unchanged.
            if (pState.m_61143_(PLACED_BY_PLAYER)) {
                if (pLevel.f_46443_) {
                    pPlayer.m_5661_(Component.m_237115_("tooltip.assembly_expansion.cannot_collect_latex")
                            .m_130940_(ChatFormatting.RED), true);
                }
                return InteractionResult.m_19078_(pLevel.f_46443_);
            }
            // A log that is still flowing (stage 1 to 3) cannot be scratched again and falls
            // through to PASS until it dries back to 0.
            if (pState.m_61143_(DRY_STAGE) == 0) {
                // SCRATCHED_SIDE accepts only horizontal faces, so only a face that passes this
                // axis check may be stored; clicks on other faces fall through to PASS.
                if (pHit.m_82434_().m_122434_().m_122479_()) {
                    // The state change and the m_41622_ call on the stack run only when f_46443_
                    // is false; the other value just returns the same result.
                    if (!pLevel.f_46443_) {
                        // Stores the clicked face and jumps to 3, the top of DRY_STAGE's range, so
                        // the flow starts at its fastest drip and with the most stages left.
                        BlockState newState = pState
                                .m_61124_(SCRATCHED_SIDE, pHit.m_82434_())
                                .m_61124_(DRY_STAGE, 3);
                        pLevel.m_7731_(pPos, newState, 3);
                        stack.m_41622_(1, pPlayer, player -> player.m_21190_(pHand));
                    }
                    return InteractionResult.m_19078_(pLevel.f_46443_);
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        int stage = pState.m_61143_(DRY_STAGE);
        // Stage 0 is an unscratched log, so no drops are drawn.
        if (stage == 0) return;

        Direction mainDir = pState.m_61143_(SCRATCHED_SIDE);
        Direction sideDir = mainDir.m_122427_();

        int spawnRate;
        double visualSpread;
        double finalYOffset;

        // Higher stages get a smaller roll bound and a wider spread: stage 3 uses 7 and 0.4, stage
        // 2 uses 9 and 0.3, and stage 1, the only value left, uses 12 and 0.2. finalYOffset reuses
        // the sideways value, so with stage 3 and m_188501_ returning 0.75 the drop shifts 0.25 *
        // 0.4 = 0.1 both sideways and up.
        if (stage == 3) {
            spawnRate = 7;
            visualSpread = (pRandom.m_188501_() - 0.5F) * 0.4F;
            finalYOffset = visualSpread;
        } else if (stage == 2) {
            spawnRate = 9;
            visualSpread = (pRandom.m_188501_() - 0.5F) * 0.3F;
            finalYOffset = visualSpread;
        } else {
            spawnRate = 12;
            visualSpread = (pRandom.m_188501_() - 0.5F) * 0.2F;
            finalYOffset = visualSpread;
        }

        // A drop is drawn only when m_188503_ of the stage's rate returns 0.
        if (pRandom.m_188503_(spawnRate) == 0) {
            // Starts at the block centre, moves 0.5625 toward the scratched face (0.0625 past it),
            // then shifts along sideDir by the spread. For a face with x step 1 at block x = 10,
            // that gives 10 + 0.5 + 0.5625 = 11.0625. The drop sits 0.4 above the block's base
            // plus the offset.
            double x = pPos.m_123341_() + 0.5D + mainDir.m_122429_() * 0.5625D + sideDir.m_122429_() * visualSpread;
            double y = pPos.m_123342_() + 0.4D + finalYOffset;
            double z = pPos.m_123343_() + 0.5D + mainDir.m_122431_() * 0.5625D + sideDir.m_122431_() * visualSpread;

            pLevel.m_7106_(
                    AEParticles.LATEX_DROP.get(),
                    x, y, z,
                    0.0, 0.0, 0.0
            );
        }
    }

    @Override
    public void m_213898_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Player-placed logs neither fill bowls nor dry, whatever stage their state holds.
        if (pState.m_61143_(PLACED_BY_PLAYER)) return;

        int stage = pState.m_61143_(DRY_STAGE);
        if (stage <= 0) return;

        Direction side = pState.m_61143_(SCRATCHED_SIDE);
        // Look downwards below the scratched side for a clay bowl, stopping at the first full block
        BlockPos checkPos = pPos.m_121945_(side).m_7495_();
        // Tests at most 10 positions. For a log at y = 64 it checks the column beside the
        // scratched face from y = 63 down to y = 54. Only the first bowl found is filled, and
        // finding it ends the search.
        for  (int i = 0; i < 10; i++) {
            BlockEntity be = pLevel.m_7702_(checkPos);
            if (be instanceof ClayBowlBlockEntity clayBowl) {
                clayBowl.fill(MAX_FILLING);
                break;
            }
            BlockState state = pLevel.m_8055_(checkPos);
            if (state.m_60838_(pLevel, checkPos)) break;
            checkPos = checkPos.m_7495_();
        }

        // The stage drops by one only on ticks where m_188503_(35) returns 0, so going from 3 to 0
        // needs three such hits. Filling runs before this check, so the tick that reaches 0 still
        // fills.
        if (pRandom.m_188503_(35) == 0) {
            int newStage = stage - 1;
            BlockState newState = pState.m_61124_(DRY_STAGE, newStage);
            // Putting the side back to NORTH at stage 0 makes the state match an unscratched
            // default log.
            if (newStage == 0 ) {
                newState = newState.m_61124_(SCRATCHED_SIDE, Direction.NORTH);
            }
            pLevel.m_7731_(pPos, newState, 3);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // The constructor and every method above set these four properties, so each one has to be
        // listed here.
        pBuilder.m_61104_(f_55923_, SCRATCHED_SIDE, DRY_STAGE, PLACED_BY_PLAYER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // No other shown code sets PLACED_BY_PLAYER to true; states made any other way keep the
        // constructor's false.
        return super.m_5573_(pContext).m_61124_(PLACED_BY_PLAYER, true);
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // Burn and spread values are both fixed at 5, whatever the state, position or face.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 5;
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction toolAction, boolean simulate) {
        // Stripping gives the stripped log's default state with only the axis copied, so the
        // scratch side, stage and placed flag are dropped. Every other action goes to the parent.
        if (toolAction == ToolActions.AXE_STRIP) {
            return AEBlocks.STRIPPED_HEVEA_LOG.get()
                    .m_49966_().m_61124_(f_55923_, state.m_61143_(f_55923_));
        } else {
            return super.getToolModifiedState(state, context, toolAction, simulate);
        }
    }
}

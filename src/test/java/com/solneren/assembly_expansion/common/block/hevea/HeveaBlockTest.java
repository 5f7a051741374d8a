/*
 * Calls the hevea log's use, random-tick and tool-modification hooks directly against a server
 * level and a client level started by TestGame. click builds a hit on the given face and calls the
 * block's m_6227_ with the state currently at that position, and holding puts a stack in the main
 * hand. set writes a state with flag 3 and returns the instance the level then holds, so the tests
 * can compare exact states with assertSame. Random ticks read a fixed RandomSource from nextInt,
 * whose integer decides whether the log dries, and bowlAt places a clay bowl on a tin block as the
 * target for dripping latex.
 */
package com.solneren.assembly_expansion.common.block.hevea;

import static com.solneren.assembly_expansion.common.block.hevea.HeveaBlock.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.TestGame;
import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tapping a hevea log with a knife, latex dripping into a clay bowl, and stripping. */
class HeveaBlockTest {
    private static Level server;
    /**
     * The client level shows that the same click there reports success but changes nothing.
     */
    private static Level client;

    @BeforeAll
    static void start() {
        TestGame.start();
        server = StandInLauncher.serverLevel;
        client = StandInLauncher.clientLevel;
    }

    private static RandomSource nextInt(int value) {
        return new RandomSource() {
            // Every bounded int draw returns value and every float draw returns 0.5, so each
            // random tick has one fixed outcome.
            @Override public int m_188503_(int bound) { return value; }
            @Override public float m_188501_() { return 0.5F; }
        };
    }

    private static BlockState set(Level level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
        // The state read back is the one actually stored, which can differ from the state passed
        // in.
        return level.m_8055_(pos);
    }

    private static BlockState log(Level level, BlockPos pos) {
        return set(level, pos, AEBlocks.HEVEA_LOG.get().m_49966_());
    }

    private static BlockHitResult hit(BlockPos pos, Direction face) {
        // 0.5 is added to each coordinate of pos, so only the face differs between calls.
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false);
    }

    private static InteractionResult click(Player player, BlockPos pos, Direction face) {
        Level level = player.m_9236_();
        return level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, MAIN_HAND, hit(pos, face));
    }

    private static Player holding(Player player, ItemStack stack) {
        player.m_21008_(MAIN_HAND, stack);
        return player;
    }

    /**
     * The TIN_BLOCK is written before the bowl, then the bowl's block entity is returned for
     * amount checks.
     */
    private static ClayBowlBlockEntity bowlAt(BlockPos bowl) {
        set(server, bowl.m_7495_(), AEBlocks.TIN_BLOCK.get().m_49966_());
        set(server, bowl, AEBlocks.CLAY_BOWL.get().m_49966_());
        return (ClayBowlBlockEntity) server.m_7702_(bowl);
    }

    @Test
    void knifeScratchesNaturalLogSide() {
        BlockPos pos = new BlockPos(0, 64, 0);
        log(server, pos);
        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        // A server click on the EAST face of a fresh log consumes the action, records EAST as
        // SCRATCHED_SIDE, sets DRY_STAGE to 3 and raises knife.m_41773_() to 1.
        assertEquals(InteractionResult.CONSUME, click(holding(new Player(server), knife), pos, Direction.EAST));
        assertEquals(Direction.EAST, server.m_8055_(pos).m_61143_(SCRATCHED_SIDE));
        assertEquals(3, server.m_8055_(pos).m_61143_(DRY_STAGE));
        assertEquals(1, knife.m_41773_());
    }

    @Test
    void topFacesOtherItemsDrippingLogsAndTheClientLeaveTheLogAlone() {
        BlockPos pos = new BlockPos(4, 64, 0);
        BlockState fresh = log(server, pos);
        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        // A knife on the UP face and a non-knife item on a side face both pass and leave the exact
        // state instance untouched.
        assertEquals(InteractionResult.PASS, click(holding(new Player(server), knife), pos, Direction.UP));
        assertEquals(InteractionResult.PASS, click(holding(new Player(server), new ItemStack(AEItems.ENGINEERING_HAMMER.get())), pos, Direction.EAST));
        assertSame(fresh, server.m_8055_(pos));
        BlockState clientLog = log(client, pos);
        // On the client the click reports SUCCESS, but neither the log nor the knife changes.
        assertEquals(InteractionResult.SUCCESS, click(holding(new Player(client), knife), pos, Direction.EAST));
        assertSame(clientLog, client.m_8055_(pos));
        assertEquals(0, knife.m_41773_());

        // DRY_STAGE 1 with a scratched side is a log that is still dripping, so scratching another
        // face passes without damaging the knife.
        BlockState dripping = set(server, pos, fresh.m_61124_(DRY_STAGE, 1).m_61124_(SCRATCHED_SIDE, Direction.WEST));
        assertEquals(InteractionResult.PASS, click(holding(new Player(server), knife), pos, Direction.SOUTH));
        assertSame(dripping, server.m_8055_(pos));
        assertEquals(0, knife.m_41773_());
    }

    @Test
    void playerPlacedLogRefusesTheKnifeWithItsMessage() {
        BlockPos ground = new BlockPos(8, 63, 0);
        set(server, ground, AEBlocks.TIN_BLOCK.get().m_49966_());
        Player placer = holding(new Player(server), new ItemStack(AEBlockItems.HEVEA_LOG_ITEM.get()));
        // Placing through the item's m_6225_ on the tin block's UP face gives a state with
        // PLACED_BY_PLAYER true.
        AEBlockItems.HEVEA_LOG_ITEM.get().m_6225_(new UseOnContext(placer, MAIN_HAND, hit(ground, Direction.UP)));
        BlockPos pos = ground.m_6630_(1);
        BlockState placed = server.m_8055_(pos);
        assertTrue(placed.m_61143_(PLACED_BY_PLAYER));

        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        // On the server a player-placed log consumes the click, but the state is unchanged and the
        // knife takes no damage.
        assertEquals(InteractionResult.CONSUME, click(holding(new Player(server), knife), pos, Direction.EAST));
        assertSame(placed, server.m_8055_(pos));
        assertEquals(0, knife.m_41773_());

        set(client, pos, placed);
        List<Component> messages = new ArrayList<>();
        // This Player keeps only the messages passed to m_5661_ with actionBar true.
        Player clientPlayer = holding(new Player(client) {
            @Override
            public void m_5661_(Component message, boolean actionBar) {
                if (actionBar) messages.add(message);
            }
        }, knife);
        assertEquals(InteractionResult.SUCCESS, click(clientPlayer, pos, Direction.EAST));
        // The message is compared with its translation key string itself.
        assertEquals("tooltip.assembly_expansion.cannot_collect_latex", messages.get(0).getString());
    }

    @Test
    void scratchedLogDripsIntoTheBowlBelowAndDriesStageByStage() {
        BlockPos pos = new BlockPos(0, 70, 8);
        log(server, pos);
        click(holding(new Player(server), new ItemStack(AEItems.IRON_KNIFE.get())), pos, Direction.EAST);
        // The bowl position comes from the EAST neighbour, the face the knife scratched.
        ClayBowlBlockEntity bowl = bowlAt(pos.m_121945_(Direction.EAST).m_6625_(3));

        server.f_46441_ = nextInt(1); // no drying
        server.randomTick(pos);
        // One drip with no drying gives 250 mB; the next three ticks each drip 250 and lower
        // DRY_STAGE from 3 to 0, reaching 4 x 250 = 1000.
        assertEquals(250, bowl.getFluidAmount());
        assertEquals(3, server.m_8055_(pos).m_61143_(DRY_STAGE));
        server.f_46441_ = nextInt(0); // dries on every tick
        for (int stage = 2; stage >= 0; stage--) {
            server.randomTick(pos);
            assertEquals(stage, server.m_8055_(pos).m_61143_(DRY_STAGE));
        }
        assertEquals(1000, bowl.getFluidAmount());
        // Stage 0 returns the log to the exact default state, clearing the scratch.
        assertSame(AEBlocks.HEVEA_LOG.get().m_49966_(), server.m_8055_(pos));
        // dry again: once the bowl's ticker has emptied it, nothing more drips
        server.tick();
        server.randomTick(pos);
        assertEquals(0, bowl.getFluidAmount());
    }

    @Test
    void dripStopsAtFullBlocksAndPlayerPlacedLogsNeverDrip() {
        // With draws of 0 the log dries on this tick.
        server.f_46441_ = nextInt(0);
        BlockPos pos = new BlockPos(8, 70, 8);
        set(server, pos, AEBlocks.HEVEA_LOG.get().m_49966_().m_61124_(SCRATCHED_SIDE, Direction.WEST).m_61124_(DRY_STAGE, 3));
        ClayBowlBlockEntity bowl = bowlAt(pos.m_121945_(Direction.WEST).m_6625_(4));
        set(server, pos.m_121945_(Direction.WEST).m_6625_(2), AEBlocks.TIN_BLOCK.get().m_49966_());
        server.randomTick(pos);
        assertEquals(0, bowl.getFluidAmount());
        assertEquals(2, server.m_8055_(pos).m_61143_(DRY_STAGE));

        // The same dripping state with PLACED_BY_PLAYER set, and a bowl closer to it, shows that
        // such logs neither drip nor dry.
        BlockState placed = set(server, pos, server.m_8055_(pos).m_61124_(PLACED_BY_PLAYER, true));
        bowlAt(pos.m_121945_(Direction.WEST).m_7495_());
        server.randomTick(pos);
        assertEquals(0, ((ClayBowlBlockEntity) server.m_7702_(pos.m_121945_(Direction.WEST).m_7495_())).getFluidAmount());
        assertSame(placed, server.m_8055_(pos));
    }

    @Test
    void axeStripsToStrippedLogKeepingOnlyTheAxis() {
        // The scratched log has f_55923_ X, DRY_STAGE 2 and SCRATCHED_SIDE EAST.
        BlockState scratched = AEBlocks.HEVEA_LOG.get().m_49966_().m_61124_(f_55923_, Direction.Axis.X)
                .m_61124_(DRY_STAGE, 2).m_61124_(SCRATCHED_SIDE, Direction.EAST);
        // Stripping keeps only f_55923_ and gives the stripped log's default state with X, so the
        // tapping state is dropped.
        assertSame(AEBlocks.STRIPPED_HEVEA_LOG.get().m_49966_().m_61124_(f_55923_, Direction.Axis.X),
                scratched.m_60734_().getToolModifiedState(scratched, null, ToolActions.AXE_STRIP, false));
        // Any other tool action, here shovel_flatten, yields null.
        assertNull(scratched.m_60734_().getToolModifiedState(scratched, null, ToolAction.get("shovel_flatten"), false));
    }
}

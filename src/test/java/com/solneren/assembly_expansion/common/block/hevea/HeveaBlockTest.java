package com.solneren.assembly_expansion.common.block.hevea;

import static com.solneren.assembly_expansion.common.block.hevea.HeveaBlock.*;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.fml.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tapping a hevea log with a knife, latex dripping into a clay bowl, and stripping. */
class HeveaBlockTest {
    private static Level server;
    private static Level client;

    @BeforeAll
    static void start() {
        TestGame.start();
        server = StandInLauncher.serverLevel;
        client = StandInLauncher.clientLevel;
    }

    static RandomSource fixed(int nextInt) {
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return nextInt; }
            @Override public float m_188501_() { return 0.5F; }
        };
    }

    private static BlockState log(Level level, BlockPos pos) {
        level.m_7731_(pos, AEBlocks.HEVEA_LOG.get().m_49966_(), 3);
        return level.m_8055_(pos);
    }

    private static InteractionResult click(Level level, Player player, BlockPos pos, Direction face) {
        return level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), face, pos, false));
    }

    private static Player holding(Level level, ItemStack stack) {
        Player player = new Player(level);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    private static ClayBowlBlockEntity bowlUnder(BlockPos bowl) {
        server.m_7731_(bowl.m_7495_(), AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        server.m_7731_(bowl, AEBlocks.CLAY_BOWL.get().m_49966_(), 3);
        return (ClayBowlBlockEntity) server.m_7702_(bowl);
    }

    @Test
    void knifeScratchesNaturalLogSideOnce() {
        BlockPos pos = new BlockPos(0, 64, 0);
        log(server, pos);
        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        Player player = holding(server, knife);

        assertEquals(InteractionResult.CONSUME, click(server, player, pos, Direction.EAST));
        BlockState state = server.m_8055_(pos);
        assertEquals(Direction.EAST, state.m_61143_(SCRATCHED_SIDE));
        assertEquals(3, state.m_61143_(DRY_STAGE));
        assertEquals(1, knife.m_41773_());

        // Still dripping: a second scratch passes and costs nothing.
        assertEquals(InteractionResult.PASS, click(server, player, pos, Direction.SOUTH));
        assertEquals(Direction.EAST, server.m_8055_(pos).m_61143_(SCRATCHED_SIDE));
        assertEquals(1, knife.m_41773_());
    }

    @Test
    void topFacesOtherItemsAndTheClientLeaveTheLogAlone() {
        BlockPos pos = new BlockPos(4, 64, 0);
        BlockState fresh = log(server, pos);
        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        assertEquals(InteractionResult.PASS, click(server, holding(server, knife), pos, Direction.UP));
        assertEquals(InteractionResult.PASS, click(server, holding(server, new ItemStack(AEItems.ENGINEERING_HAMMER.get())), pos, Direction.EAST));
        assertSame(fresh, server.m_8055_(pos));

        BlockState clientLog = log(client, pos);
        assertEquals(InteractionResult.SUCCESS, click(client, holding(client, knife), pos, Direction.EAST));
        assertSame(clientLog, client.m_8055_(pos));
        assertEquals(0, knife.m_41773_());
    }

    @Test
    void playerPlacedLogRefusesTheKnifeWithItsMessage() {
        BlockPos ground = new BlockPos(8, 63, 0);
        server.m_7731_(ground, AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        Player placer = holding(server, new ItemStack(AEBlockItems.HEVEA_LOG_ITEM.get()));
        placer.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_6225_(new UseOnContext(placer, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(ground.m_123341_() + 0.5, ground.m_123342_() + 0.5, ground.m_123343_() + 0.5), Direction.UP, ground, false)));
        BlockPos pos = ground.m_6630_(1);
        BlockState placed = server.m_8055_(pos);
        assertTrue(placed.m_61143_(PLACED_BY_PLAYER));

        ItemStack knife = new ItemStack(AEItems.IRON_KNIFE.get());
        assertEquals(InteractionResult.CONSUME, click(server, holding(server, knife), pos, Direction.EAST));
        assertSame(placed, server.m_8055_(pos));
        assertEquals(0, knife.m_41773_());

        client.m_7731_(pos, placed, 3);
        List<Component> messages = new ArrayList<>();
        Player clientPlayer = new Player(client) {
            @Override
            public void m_5661_(Component message, boolean actionBar) {
                assertTrue(actionBar);
                messages.add(message);
            }
        };
        clientPlayer.m_21008_(InteractionHand.MAIN_HAND, knife);
        assertEquals(InteractionResult.SUCCESS, click(client, clientPlayer, pos, Direction.EAST));
        assertEquals(1, messages.size());
        assertEquals("tooltip.assembly_expansion.cannot_collect_latex", messages.get(0).getString());
    }

    @Test
    void scratchedLogDripsIntoTheBowlBelowAndDriesStageByStage() {
        BlockPos pos = new BlockPos(0, 70, 8);
        log(server, pos);
        click(server, holding(server, new ItemStack(AEItems.IRON_KNIFE.get())), pos, Direction.EAST);
        ClayBowlBlockEntity bowl = bowlUnder(pos.m_121945_(Direction.EAST).m_6625_(3));

        server.f_46441_ = fixed(1); // no drying
        server.randomTick(pos);
        assertEquals(250, bowl.getFluidAmount());
        assertEquals(3, server.m_8055_(pos).m_61143_(DRY_STAGE));

        server.f_46441_ = fixed(0); // dries on every tick
        for (int stage = 2; stage >= 0; stage--) {
            server.randomTick(pos);
            assertEquals(stage, server.m_8055_(pos).m_61143_(DRY_STAGE));
        }
        assertEquals(1000, bowl.getFluidAmount());
        assertEquals(Direction.NORTH, server.m_8055_(pos).m_61143_(SCRATCHED_SIDE));

        // A dry log gives nothing more: after the bowl is emptied by its ticker, it stays empty.
        server.tick();
        server.randomTick(pos);
        assertEquals(0, bowl.getFluidAmount());
    }

    @Test
    void dripStopsAtFullBlocksAndPlayerPlacedLogsNeverDrip() {
        server.f_46441_ = fixed(0);
        BlockPos pos = new BlockPos(8, 70, 8);
        log(server, pos);
        server.m_7731_(pos, server.m_8055_(pos).m_61124_(SCRATCHED_SIDE, Direction.WEST).m_61124_(DRY_STAGE, 3), 3);
        ClayBowlBlockEntity bowl = bowlUnder(pos.m_121945_(Direction.WEST).m_6625_(4));
        server.m_7731_(pos.m_121945_(Direction.WEST).m_6625_(2), AEBlocks.TIN_BLOCK.get().m_49966_(), 3);
        server.randomTick(pos);
        assertEquals(0, bowl.getFluidAmount());
        assertEquals(2, server.m_8055_(pos).m_61143_(DRY_STAGE));

        BlockPos placedPos = new BlockPos(12, 70, 8);
        BlockState placed = log(server, placedPos).m_61124_(PLACED_BY_PLAYER, true).m_61124_(SCRATCHED_SIDE, Direction.WEST).m_61124_(DRY_STAGE, 3);
        server.m_7731_(placedPos, placed, 3);
        ClayBowlBlockEntity other = bowlUnder(placedPos.m_121945_(Direction.WEST).m_7495_());
        server.randomTick(placedPos);
        assertEquals(0, other.getFluidAmount());
        assertSame(placed, server.m_8055_(placedPos));
    }

    @Test
    void axeStripsToStrippedLogKeepingOnlyTheAxis() {
        BlockState scratched = AEBlocks.HEVEA_LOG.get().m_49966_().m_61124_(f_55923_, Direction.Axis.X)
                .m_61124_(DRY_STAGE, 2).m_61124_(SCRATCHED_SIDE, Direction.EAST);
        BlockState stripped = scratched.m_60734_().getToolModifiedState(scratched, null, ToolActions.AXE_STRIP, false);
        assertSame(AEBlocks.STRIPPED_HEVEA_LOG.get().m_49966_().m_61124_(f_55923_, Direction.Axis.X), stripped);
        assertNull(scratched.m_60734_().getToolModifiedState(scratched, null, net.minecraftforge.common.ToolAction.get("shovel_flatten"), false));
    }
}

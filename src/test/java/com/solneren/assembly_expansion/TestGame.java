package com.solneren.assembly_expansion;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.network.simple.SimpleChannel;

/** Starts the mod once per test JVM through the stand-in launcher, as the game would. */
public final class TestGame {
    private TestGame() {
    }

    public static void start() {
        try {
            StandInLauncher.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher's server level (its client copy is StandInLauncher.clientLevel). */
    public static ServerLevel level() {
        start();
        return StandInLauncher.serverLevel;
    }

    /**
     * A survival player standing at pos in the server level, and the client playing as it:
     * Minecraft's player in the client level, which also sends the channel's messages for it.
     */
    public static ServerPlayer player(BlockPos pos) {
        ServerPlayer player = new ServerPlayer(level());
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level().m_7967_(player);
        Player client = new Player(StandInLauncher.clientLevel);
        client.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        Minecraft.m_91087_().f_91074_ = client;
        Minecraft.m_91087_().serverPlayer = player;
        SimpleChannel.setServerPlayer(player);
        return player;
    }

    /** The player right-clicks pos (from above) with the stack in the main hand; an item block is placed there. */
    public static BlockState use(Player player, BlockPos pos, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_9236_().useItemOn(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
        return player.m_9236_().m_8055_(pos);
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}

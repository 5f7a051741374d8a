// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;
    private static FriendlyByteBuf lastExtraData;

    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos)); // writeBlockPos
    }

    /**
     * Server side only: closes an open menu, builds the server menu through the provider under a
     * new container id and makes it the player's open menu. The extra data the caller writes is
     * kept (lastExtraData) for the client menu, which the menu type's factory builds from it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return; // level().isClientSide
        if (player.f_36096_ != player.f_36095_) player.m_6915_(); // a menu is open: closeContainer
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerCounter, player.m_150109_(), player); // createMenu
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        lastExtraData = extraData;
        player.f_36096_ = menu; // containerMenu
    }

    /** Stand-in hook: a fresh reader over the extra data of the last opened screen, or null. */
    public static FriendlyByteBuf lastExtraData() {
        return lastExtraData == null ? null : new FriendlyByteBuf(lastExtraData.unwrap().duplicate());
    }
}

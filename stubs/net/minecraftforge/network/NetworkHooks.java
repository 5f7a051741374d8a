// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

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
     * kept (lastExtraData). When the player is the one Minecraft client's server player, the client
     * menu is built from that data through the menu type's factory for Minecraft's player, the
     * server menu sends its slot and data changes to it, and the screen bound to the type opens.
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
        Minecraft minecraft = Minecraft.m_91087_();
        Player client = minecraft.f_91074_;
        if (minecraft.serverPlayer != player || client == null || client == player) return;
        openOnClient(menu.m_6772_(), menu, client, containerSupplier.m_5446_());
    }

    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, AbstractContainerMenu menu, Player client, Component title) {
        T clientMenu = type.create(menu.f_38840_, client.m_150109_(), lastExtraData());
        client.f_36096_ = clientMenu;
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu from, int slot, ItemStack stack) {
                clientMenu.setItem(slot, stack);
            }

            @Override
            public void sendDataChange(AbstractContainerMenu from, int id, int value) {
                clientMenu.m_7511_(id, value); // setData
            }
        });
        if (MenuScreens.getConstructor(type) != null) MenuScreens.open(type, clientMenu, client.m_150109_(), title);
    }

    /** Stand-in hook: a fresh reader over the extra data of the last opened screen, or null. */
    public static FriendlyByteBuf lastExtraData() {
        return lastExtraData == null ? null : new FriendlyByteBuf(lastExtraData.unwrap().duplicate());
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Client and server run in one process here: the button click reaches the open menu of the
    // server player (Minecraft.serverPlayer, else the client's own) directly, as the packet would.
    public void m_105208_(int containerId, int buttonId) { // handleInventoryButtonClick
        Player player = minecraft.serverPlayer != null ? minecraft.serverPlayer : minecraft.f_91074_;
        if (player == null) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId) {
            menu.m_6366_(player, buttonId);
        }
    }

    // The click runs on the client's menu, then on the server player's menu as the packet would.
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        player.f_36096_.m_150399_(slotId, mouseButton, clickType, player);
        Player server = minecraft.serverPlayer;
        if (server != null && server != player && server.f_36096_.f_38840_ == containerId) {
            server.f_36096_.m_150399_(slotId, mouseButton, clickType, server);
        }
    }
}

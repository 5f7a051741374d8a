// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

// Receives what AbstractContainerMenu.broadcastChanges finds changed on the server menu.
// The game sends these as packets; here the opener wires them straight to the client menu.
public interface ContainerSynchronizer {
    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    // Forge: the client-side menu built from the extra data the server wrote when opening it.
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return constructor.create(containerId, inventory, extraData);
    }

    // Forge's IContainerFactory extends this and overrides the three-argument create.
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);

        default T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
            return create(containerId, inventory);
        }
    }
}

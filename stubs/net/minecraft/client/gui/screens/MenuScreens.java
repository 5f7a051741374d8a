// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { // register
        // A second registration for the same type replaces the first, where Minecraft throws on
        // duplicates.
        SCREENS.put(type, factory);
    }

    /** For the launcher's report. */
    public static int boundCount() {
        return SCREENS.size();
    }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> ScreenConstructor<M, ?> getConstructor(MenuType<M> type) {
        return (ScreenConstructor<M, ?>) SCREENS.get(type);
    }

    // What the client does when the server opens a menu: builds the paired screen and shows it.
    public static <M extends AbstractContainerMenu> Screen open(MenuType<M> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> factory = getConstructor(type);
        if (factory == null) {
            // Minecraft logs a warning and opens nothing for an unregistered type, but this stub
            // throws.
            throw new IllegalStateException("No screen registered for menu type " + type);
        }
        Screen screen = factory.create(menu, inventory, title);
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}

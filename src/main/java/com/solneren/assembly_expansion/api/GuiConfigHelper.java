/*
 * Client-side helpers for a side-configuration panel drawn at the right edge of a container
 * screen. Two direction methods convert between the six panel indices and world sides, using the
 * block's facing. The tooltip renderer and the click handler use the same panel geometry: GuiData
 * offsets and 18-pixel slots. Both act on the slots only once the animation progress reaches 1.0.
 * A click either toggles the panel through a shared Holder, or cycles a slot's mode on the menu
 * and sends the matching world side to the server in a PacketUpdateConfig.
 */
package com.solneren.assembly_expansion.api;

import com.solneren.assembly_expansion.api.side_config.ConfigMode;
import com.solneren.assembly_expansion.client.gui.GuiData;
import com.solneren.assembly_expansion.network.AEPacketHandler;
import com.solneren.assembly_expansion.network.PacketUpdateConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public final class GuiConfigHelper {

    private GuiConfigHelper() {}

    // Maps a UI side index to a world side, rotated by the block's horizontal facing
    public static Direction getAbsoluteSide(Direction facing, int uiSideIndex) {
        // The index becomes a local side first. If the axis check on that side passes, or facing
        // is null, the side comes back unchanged. Facing NORTH, or any facing not listed, also
        // leaves it as is.
        Direction localSide = Direction.m_122376_(uiSideIndex);
        if (localSide.m_122434_().m_122478_() || facing == null) return localSide;
        return switch (facing) {
            case SOUTH -> localSide.m_122424_();
            // With facing EAST, UI NORTH becomes world EAST and UI WEST becomes world NORTH; the
            // WEST case below is the mirror of this.
            case EAST  -> switch (localSide) {
                case NORTH -> Direction.EAST;
                case SOUTH -> Direction.WEST;
                case WEST  -> Direction.NORTH;
                case EAST  -> Direction.SOUTH;
                default    -> localSide;
            };
            case WEST  -> switch (localSide) {
                case NORTH -> Direction.WEST;
                case SOUTH -> Direction.EAST;
                case WEST  -> Direction.SOUTH;
                case EAST  -> Direction.NORTH;
                default    -> localSide;
            };
            default -> localSide;
        };
    }

    /**
     * Undoes getAbsoluteSide for EAST and WEST: with facing EAST, world EAST maps back to NORTH,
     * where getAbsoluteSide sent UI NORTH. A null worldSide is returned as null. SOUTH applies the
     * same m_122424_ call as the forward mapping.
     */
    public static Direction getRelativeSide(Direction facing, Direction worldSide) {
        if (worldSide == null || worldSide.m_122434_().m_122478_() || facing == null) return worldSide;
        return switch (facing) {
            case SOUTH -> worldSide.m_122424_();
            case EAST  -> switch (worldSide) {
                case NORTH -> Direction.WEST;
                case SOUTH -> Direction.EAST;
                case WEST  -> Direction.SOUTH;
                case EAST  -> Direction.NORTH;
                default    -> worldSide;
            };
            case WEST  -> switch (worldSide) {
                case NORTH -> Direction.EAST;
                case SOUTH -> Direction.WEST;
                case WEST  -> Direction.NORTH;
                case EAST  -> Direction.SOUTH;
                default    -> worldSide;
            };
            default -> worldSide;
        };
    }

    public static void renderSideModesTooltips(GuiGraphics guiGraphics, AbstractContainerScreen<?> screen, int mouseX, int mouseY, float animationProgress) {
        // No tooltips while the panel is still animating.
        if (animationProgress < 1.0f) return;

        if (screen.m_6262_() instanceof ISideConfigMenu configMenu) {
            int panelX = screen.getGuiLeft() + screen.getXSize();
            int panelY = screen.getGuiTop() + GuiData.PANELS_OFFSET;

            for (int i = 0; i < 6; i++) {
                int slotX = panelX + GuiData.BUTTON_OFFSETS[i][0];
                int slotY = panelY + GuiData.BUTTON_OFFSETS[i][1];
                // The hit box is 18 by 18 from the slot offset, the same test used in
                // handleMouseClick. The break means only the first matching slot gets a tooltip.
                if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                    int sideMode = configMenu.getSideMode(i);
                    // Mode 1 is input and 2 is output; 0 or any other value falls back to none.
                    String modeKey = "tooltip.assembly_expansion.sidemode.none";
                    if (sideMode == 1) modeKey = "tooltip.assembly_expansion.sidemode.input";
                    if (sideMode == 2) modeKey = "tooltip.assembly_expansion.sidemode.output";
                    // The text is the translated side name, then " : ", then the translated mode.
                    Component tooltip = Component.m_237115_(GuiData.SIDE_NAMES[i])
                            .m_7220_(Component.m_237113_(" : ").m_7220_(Component.m_237115_(modeKey)));
                    guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, tooltip, mouseX, mouseY);
                    break;
                }
            }
        }
    }

    /**
     * Returns true when the click was consumed, and false otherwise so the caller can handle it.
     */
    public static boolean handleMouseClick(double mouseX, double mouseY, int button,
                                           AbstractContainerScreen<?> screen,
                                           Holder isOpenHolder,
                                           float animationProgress,
                                           BlockPos pos, Direction facing, ConfigMode.ConfigType currentTab) {
        if (button != 0) return false;

        int mainX = screen.getGuiLeft();
        int mainY = screen.getGuiTop();
        int mainWidth = screen.getXSize();
        int btnX = mainX + mainWidth;
        int btnY = mainY + GuiData.UPGRADE_AND_CONFIG_BUTTONS_OFFSET;

        // The toggle button is tested first and returns at once, so a click on it never also
        // changes a side.
        if (mouseX >= btnX && mouseX < btnX + GuiData.ALL_CONFIG_BUTTONS_W &&
                mouseY >= btnY && mouseY < btnY + GuiData.ALL_CONFIG_BUTTONS_H) {
            // Flips the caller's open flag through the shared Holder.
            isOpenHolder.value = !isOpenHolder.value;
            playClickSound();
            return true;
        }

        // Side slots react only while the panel is open and fully animated, the same condition
        // under which tooltips are drawn.
        if (isOpenHolder.value && animationProgress >= 1.0f) {
            if (screen.m_6262_() instanceof ISideConfigMenu configMenu) {
                int panelX = mainX + mainWidth;
                int panelY = mainY + GuiData.PANELS_OFFSET;

                for (int i = 0; i < 6; i++) {
                    int slotX = panelX + GuiData.BUTTON_OFFSETS[i][0];
                    int slotY = panelY + GuiData.BUTTON_OFFSETS[i][1];
                    if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                        int currentMode = configMenu.getSideMode(i);
                        // Cycles 0 to 1 to 2 and back; for example, mode 2 gives (2+1)%3 = 0.
                        int nextMode = (currentMode + 1) % 3;

                        // The menu is updated locally before the packet is sent. The packet
                        // carries the position, the current tab and the world side, but not the
                        // new mode.
                        configMenu.setSideMode(i, nextMode);

                        // The UI index is converted through the block's facing, so the packet
                        // names a world side rather than a panel index.
                        Direction worldSide = getAbsoluteSide(facing, i);
                        AEPacketHandler.INSTANCE.sendToServer(
                                new PacketUpdateConfig(pos, currentTab, worldSide)
                        );
                        playClickSound();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void playClickSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F)
        );
    }

    /**
     * Mutable box that lets this static helper change the caller's open state, which a plain
     * boolean argument could not do.
     */
    public static class Holder {
        public boolean value;
        public Holder(boolean value) { this.value = value; }
    }
}

/*
 * Item whose hover text is one translation key chosen by Screen.m_96638_(): shiftTooltip when it
 * is true, tooltip otherwise. The two-argument constructor passes the same key for both, so the
 * text then never changes.
 */
package com.solneren.assembly_expansion.common.item;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ShiftTooltipItem extends Item {

    private final String tooltip;
    private final String shiftTooltip;

    public ShiftTooltipItem(String tooltip, String shiftTooltip, Item.Properties properties) {
        super(properties);
        this.tooltip = tooltip;
        this.shiftTooltip = shiftTooltip;
    }

    public ShiftTooltipItem(String tooltip, Item.Properties properties) {
        this(tooltip, tooltip, properties);
    }

    /**
     * Adds exactly one line and does not call the superclass method, so no other tooltip lines are
     * added here.
     */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_(shiftTooltip));
        } else {
            // this.tooltip is the key field; the bare name tooltip in this method is the list
            // parameter that shadows it.
            tooltip.add(Component.m_237115_(this.tooltip));
        }
    }

}

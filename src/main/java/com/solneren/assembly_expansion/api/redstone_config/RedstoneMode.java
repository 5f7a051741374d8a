package com.solneren.assembly_expansion.api.redstone_config;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;

/**
 * Режим работы блока по сигналу редстоуна
 */
public enum RedstoneMode implements StringRepresentable {

    /**
     * Each texture offset is 18 more than the previous one (25, 43, 61), so a new mode would
     * naturally take 79.
     */
    IGNORED("ignored", 25, "tooltip.assembly_expansion.redstone.ignored"),
    HIGH("high", 43, "tooltip.assembly_expansion.redstone.high"),
    LOW("low", 61, "tooltip.assembly_expansion.redstone.low");

    private final String name;
    private final int textureX;
    private final String tooltipKey;

    RedstoneMode(String name, int textureX, String tooltipKey) {
        this.name = name;
        this.textureX = textureX;
        this.tooltipKey = tooltipKey;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    public int getTextureX() {
        return textureX;
    }

    public Component getTooltip() {
        return Component.m_237115_(tooltipKey);
    }

    public RedstoneMode next() {
        // Cycles in declaration order and wraps around: LOW is (2 + 1) % 3 = 0, which gives
        // IGNORED.
        return values()[(this.ordinal() + 1) % values().length];
    }

    /**
     * Проверяет, может ли блок работать с данным сигналом редстоуна
     * @param hasRedstoneSignal Есть ли сигнал редстоуна
     * @return true если блок может работать
     */
    public boolean canWork(boolean hasRedstoneSignal) {
        // The switch has no default, so adding a constant will not compile until it gets a case
        // here.
        return switch (this) {
            case IGNORED -> true;
            case HIGH -> hasRedstoneSignal;
            case LOW -> !hasRedstoneSignal;
        };
    }
}

/*
 * Lists the ways a block side can be set, none, input or output, each with a translation key, plus
 * a nested kind that picks energy, item or fluid interface styling.
 */
package com.solneren.assembly_expansion.api.side_config;

/**
 * Режимы работы сторон блока.
 */
public enum ConfigMode {
    NONE("tooltip.assembly_expansion.mode.none"),
    INPUT("tooltip.assembly_expansion.mode.input"),
    OUTPUT("tooltip.assembly_expansion.mode.output");

    public final String translationKey;

    ConfigMode(String translationKey) {
        this.translationKey = translationKey;
    }

    /**
     * Типы стилей интерфейса (для текстур)
     */
    public enum ConfigType {
        ENERGY,
        ITEM,
        FLUID
    }
}

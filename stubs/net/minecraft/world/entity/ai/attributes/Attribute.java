// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * Minecraft's class also exposes getDefaultValue and sanitizeValue.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}

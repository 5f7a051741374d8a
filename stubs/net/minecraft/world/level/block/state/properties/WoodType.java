// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> VALUES = new LinkedHashMap<>();

    // register
    public static WoodType m_61844_(WoodType type) {
        VALUES.put(type.name(), type);
        return type;
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

// Loot tables are not loaded here, so the parameters carry nothing a block reads.
public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    public static final Predicate<Entity> f_20408_ = entity -> !entity.m_5833_(); // NO_SPECTATORS
}

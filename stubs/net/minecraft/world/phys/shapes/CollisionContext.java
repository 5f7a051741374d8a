// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    // empty: a context with no entity
    static CollisionContext m_82749_() {
        return Empty.INSTANCE;
    }

    enum Empty implements CollisionContext {
        INSTANCE
    }
}

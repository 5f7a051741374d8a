// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.gameevent;

// Game events are announced to listeners in the real game; here they are only named.
public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place"); // ENTITY_PLACE

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

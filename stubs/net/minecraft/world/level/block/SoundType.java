// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

// Only the identity of a sound set matters here; no sound is played.
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

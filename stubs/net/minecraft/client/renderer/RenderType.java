// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

// Only the identity of each layer matters here.
public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110451_() { // solid
        return SOLID;
    }

    public static RenderType m_110463_() { // cutout
        return CUTOUT;
    }

    public static RenderType m_110466_() { // translucent
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return name;
    }
}

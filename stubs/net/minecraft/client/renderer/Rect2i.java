// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

public class Rect2i {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Rect2i(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int m_110085_() { // getX
        return x;
    }

    public int m_110086_() { // getY
        return y;
    }

    public int m_110090_() { // getWidth
        return width;
    }

    public int m_110091_() { // getHeight
        return height;
    }
}

// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

public class HangingSignRenderer extends SignRenderer {
    public HangingSignRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }
}

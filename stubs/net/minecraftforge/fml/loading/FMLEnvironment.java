// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The stand-in runs client and integrated server in one process. */
public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}

// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: ticks, capability attaching. */
    public static final IEventBus EVENT_BUS = new EventBus();
}

// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.eventbus.api;

/** Base of everything posted on an IEventBus. */
public class Event {
}

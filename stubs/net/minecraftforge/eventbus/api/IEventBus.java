// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Make one with new net.minecraftforge.eventbus.EventBus(). Listeners run in the order added. */
public interface IEventBus {
    /** The event type is the consumer's parameter type (found when the first event is posted). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> type, Consumer<T> consumer);

    /** A Class: its static @SubscribeEvent methods; any other object: its instance ones. */
    void register(Object target);

    void post(Event event);
}

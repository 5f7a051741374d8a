// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event for one generic type; @SubscribeEvent methods on Foo<Bar> only get the Bar ones. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}

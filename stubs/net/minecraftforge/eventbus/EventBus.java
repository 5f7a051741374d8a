// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    /** type null: an untyped consumer whose parameter type is learned from ClassCastExceptions. */
    private static final class Listener {
        final Class<?> type;
        final Type generic;
        final Consumer<Event> handler;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Class<?> type, Type generic, Consumer<Event> handler) {
            this.type = type;
            this.generic = generic;
            this.handler = handler;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge works out the event type from the consumer when it is added, and throws if that
        // type is a GenericEvent; this stub checks nothing here.
        add(new Listener(null, null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
        add(new Listener(type, null, (Consumer<Event>) consumer));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        List<Method> methods = new ArrayList<>();
        if (statics) {
            for (Method m : ((Class<?>) target).getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers())) methods.add(m);
            }
        } else {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!Modifier.isStatic(m.getModifiers())) methods.add(m);
                }
            }
        }
        Object receiver = statics ? null : target;
        for (Method m : methods) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            }
            m.setAccessible(true);
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(params[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType p) {
                Type arg = p.getActualTypeArguments()[0];
                generic = arg instanceof WildcardType ? null : arg;
            }
            add(new Listener(params[0], generic, event -> invoke(m, receiver, event)));
        }
    }

    private synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (l.type != null) {
                if (!l.type.isInstance(event)) continue;
                if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
                l.handler.accept(event);
            } else if (!l.rejected.contains(event.getClass())) {
                try {
                    dispatch(l.handler, event);
                } catch (ClassCastException e) {
                    if (!isParameterMismatch(e, event)) throw e;
                    l.rejected.add(event.getClass());
                }
            }
        }
    }

    private static void dispatch(Consumer<Event> handler, Event event) {
        handler.accept(event);
    }

    /** The lambda's own cast of its argument fails right in dispatch (lambda frames are hidden). */
    private static boolean isParameterMismatch(ClassCastException e, Event event) {
        StackTraceElement[] trace = e.getStackTrace();
        int i = trace.length > 0 && trace[0].getClassName().contains("$$Lambda") ? 1 : 0;
        return trace.length > i && trace[i].getClassName().equals(EventBus.class.getName())
                && trace[i].getMethodName().equals("dispatch")
                && String.valueOf(e.getMessage()).startsWith("class " + event.getClass().getName() + " cannot be cast");
    }
}

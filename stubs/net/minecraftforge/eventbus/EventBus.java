// Stand-in for Forge's event bus: hands each posted event to the subscribers that accept it.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** An object subscribes its instance @SubscribeEvent methods; a Class subscribes its static ones. */
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                Class<?> eventType = method.getParameterTypes()[0];
                listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        try {
                            method.invoke(isClass ? null : target, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                        }
                    }
                });
            }
        }
    }

    /** A lambda's event type can't be read here, so a listener gets every event posted on its bus. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> listener.accept((T) event));
    }

    /** Returns whether a subscriber cancelled the event. */
    public boolean post(Event event) {
        for (Consumer<Event> listener : listeners) {
            listener.accept(event);
        }
        return event.isCanceled();
    }
}

// Stand-in for Forge's EventBus: dispatches events to listeners by type, priority, generic filter and cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import standin.Lambdas;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private long order;

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method method : owner.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + method + " must take one event");
            }
            method.setAccessible(true);
            Type parameter = method.getGenericParameterTypes()[0];
            Type filter = parameter instanceof ParameterizedType generic
                    && GenericEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? generic.getActualTypeArguments()[0] : null;
            add(method.getParameterTypes()[0], filter, subscribe.priority(), subscribe.receiveCanceled(), event -> {
                try {
                    method.invoke(isClass ? null : target, event);
                }
                catch (ReflectiveOperationException error) {
                    Throwable cause = error.getCause() == null ? error : error.getCause();
                    if (cause instanceof RuntimeException runtime) throw runtime;
                    if (cause instanceof Error fatal) throw fatal;
                    throw new IllegalStateException(cause);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<? extends Event> call) {
        listeners.add(new Listener(type, filter, priority, receiveCanceled, (Consumer<Event>) call, order++));
        listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // Both addListener forms give a null filter, so a listener for a GenericEvent subtype
        // receives every generic type here, whereas Forge refuses such a listener and requires
        // addGenericListener.
        add(Lambdas.parameter(consumer), null, priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(type, null, priority, receiveCanceled, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        add(Lambdas.parameter(consumer), filter, EventPriority.NORMAL, false, consumer);
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.type.isInstance(event)) continue;
            if (listener.filter != null && !listener.filter.equals(((GenericEvent<?>) event).getGenericType())) continue;
            if (event.isCanceled() && !listener.receiveCanceled) continue;
            listener.call.accept(event);
        }
        return event.isCanceled();
    }
}

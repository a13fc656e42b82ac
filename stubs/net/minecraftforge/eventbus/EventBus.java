// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: plain, written for the Terminus host.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The plain event bus: listeners in registration order, each with the event class it takes. */
public class EventBus implements IEventBus {
	/** One listener: the event class it takes (null while unknown) and how to call it. */
	private static final class Listener {
		final Class<?> type;
		final Consumer<Event> call;
		/** For listeners of unknown type: which event classes they turned out to take. */
		final Map<Class<?>, Boolean> takes = new HashMap<>();

		Listener(Class<?> type, Consumer<Event> call) {
			this.type = type;
			this.call = call;
		}
	}

	private final String name;
	private final List<Listener> listeners = new ArrayList<>();

	public EventBus(String name) {
		this.name = name;
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> owner = isClass ? (Class<?>) target : target.getClass();
		Object receiver = isClass ? null : target;
		int found = 0;
		for (Method method : owner.getMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
				throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires "
						+ params.length + " arguments. Event handler methods must require a single argument only.");
			}
			method.setAccessible(true);
			listeners.add(new Listener(params[0], event -> invoke(method, receiver, event)));
			found++;
		}
		if (found == 0) {
			throw new IllegalArgumentException(owner + " has no @SubscribeEvent methods, but register was called anyway.");
		}
	}

	private static void invoke(Method method, Object receiver, Event event) {
		try {
			method.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException runtime) {
				throw runtime;
			}
			if (cause instanceof Error error) {
				throw error;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The event class of a Consumer (a lambda or method reference) is erased, so it is found when
	 * events arrive: the Consumer's own cast throws ClassCastException before any of its code runs.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> listener) {
		listeners.add(new Listener(null, (Consumer<Event>) listener));
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			if (event.isCancelable() && event.isCanceled()) {
				break;
			}
			if (listener.type != null) {
				if (listener.type.isInstance(event)) {
					listener.call.accept(event);
				}
				continue;
			}
			Boolean takes = listener.takes.get(event.getClass());
			if (takes == Boolean.FALSE) {
				continue;
			}
			try {
				listener.call.accept(event);
				listener.takes.put(event.getClass(), Boolean.TRUE);
			} catch (ClassCastException e) {
				if (takes != null || !thrownByCast(e)) {
					throw e;
				}
				listener.takes.put(event.getClass(), Boolean.FALSE);
			}
		}
		return event.isCancelable() && event.isCanceled();
	}

	/** True when the cast failed in the Consumer itself (its hidden frame sits right above post; hot code throws it without a trace). */
	private static boolean thrownByCast(ClassCastException e) {
		StackTraceElement[] trace = e.getStackTrace();
		return trace.length == 0 || (trace[0].getClassName().equals(EventBus.class.getName()) || trace[0].getClassName().contains("$$Lambda"));
	}

	/** Drops every listener (the host does this before a new game). */
	public void clear() {
		listeners.clear();
	}

	@Override
	public String toString() {
		return "EventBus[" + name + ", " + listeners.size() + " listeners]";
	}
}

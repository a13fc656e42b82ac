// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: plain, written for the Terminus host.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** An event bus: listeners added by annotation scan or as a Consumer, events posted to them. */
public interface IEventBus {
	/** Registers the @SubscribeEvent methods: static ones of a Class, instance ones of an object. */
	void register(Object target);

	/** Adds a listener; its event type is found from the listener itself. */
	<T extends Event> void addListener(Consumer<T> listener);

	/** Posts the event to its listeners; true when it ends cancelled. */
	boolean post(Event event);
}

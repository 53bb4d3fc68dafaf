// Stand-in for TAB's API: hands each event to the handlers registered for its class.
package me.neznamy.tab.api.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private final List<EventHandler<Object>> handlers = new ArrayList<>();

	public interface EventHandler<E> {
		void handle(E event);
	}

	public <E> void register(Class<E> type, EventHandler<E> handler) {
		handlers.add(event -> {
			if (type.isInstance(event)) handler.handle(type.cast(event));
		});
	}

	public void fire(Object event) {
		handlers.forEach(handler -> handler.handle(event));
	}
}

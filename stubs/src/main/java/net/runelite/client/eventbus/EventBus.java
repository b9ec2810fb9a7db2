// Stand-in for the game client: calls each registered @Subscribe method whose one parameter is the posted event's class.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import standin.Game;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	// A subscriber that throws is printed, and the others still get the event
	public void post(Object event)
	{
		// Subscribers run in registration order here, where RuneLite's EventBus orders them by the
		// @Subscribe priority.
		for (Object subscriber : List.copyOf(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
						|| method.getParameterTypes()[0] != event.getClass())
					{
						continue;
					}
					try
					{
						method.setAccessible(true);
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						Game.get().logFailure(event.getClass().getSimpleName() + " to " + type.getSimpleName(), e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}

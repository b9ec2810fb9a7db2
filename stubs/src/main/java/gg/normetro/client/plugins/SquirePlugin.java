// Stand-in for the game client: a plug-in made of tasks, run every game tick, highest priority first.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import standin.Game;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	@Getter
	private final List<Task> taskList = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	@Override
	public void startUp()
	{
		for (Class<?> type : tasks())
		{
			taskList.add((Task) injector.getInstance(type));
		}
		taskList.sort(Comparator.comparingInt(task -> -desc(task).priority()));
		taskList.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
		onStart();
	}

	@Override
	public void shutDown()
	{
		taskList.forEach(eventBus::unregister);
		taskList.clear();
		onStop();
	}

	// A task that throws is printed and the next one runs; a blocking task that acts ends the tick
	@Subscribe
	public void onGameTick(GameTick tick)
	{
		final Game game = Game.get();
		for (Task task : taskList)
		{
			if (task.isAsleep())
			{
				continue;
			}
			game.setTask(desc(task).name());
			try
			{
				if (task.run() && desc(task).blocking())
				{
					break;
				}
			}
			catch (RuntimeException e)
			{
				game.logFailure("task", e);
			}
			finally
			{
				game.setTask("-");
			}
		}
	}
}

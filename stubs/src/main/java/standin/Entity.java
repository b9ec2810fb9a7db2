// Stand-in for the game client: what the world's players, NPCs and objects have in common.
package standin;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;

@Getter
public abstract class Entity implements Locatable, Interactable
{
	private final int id;
	private final String name;
	@Setter
	private WorldPoint worldLocation;
	private final List<String> actions;

	protected Entity(int id, String name, WorldPoint worldLocation, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	// Changes nothing: the stand-in can't know what an action does
	@Override
	public void interact(String action)
	{
		Game.get().log("interact", this, action);
	}

	@Override
	public String toString()
	{
		return name + "#" + id + "@" + worldLocation;
	}

	public static boolean isOneOf(Object value, Object... values)
	{
		return Arrays.asList(values).contains(value);
	}

	public static <T extends Entity> Predicate<T> withId(int... ids)
	{
		return entity -> Arrays.stream(ids).anyMatch(id -> id == entity.getId());
	}

	public static <T extends Entity> Predicate<T> named(String... names)
	{
		return entity -> isOneOf(entity.getName(), (Object[]) names);
	}
}

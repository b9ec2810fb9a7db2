// Stand-in for the game client: a few banks and where they stand.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	/**
	 * The client knows many more banks than these three, so getNearest picks among only these.
	 */
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287)),
	FALADOR_EAST_BANK(new RectangularArea(3009, 3353, 3018, 3358)),
	VARROCK_EAST_BANK(new RectangularArea(3250, 3419, 3257, 3423));

	private final RectangularArea area;

	public static BankLocation getNearest()
	{
		return Arrays.stream(values())
			.min(Comparator.comparingInt(bank -> bank.area.getCenter().distanceTo2D(Players.getLocal().getWorldLocation())))
			.orElseThrow();
	}
}

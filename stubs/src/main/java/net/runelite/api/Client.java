// Stand-in for the game client: the client's view of the game world (standin.Game is the one world).
package net.runelite.api;

public interface Client
{
	int[] getMapRegions();

	Player getLocalPlayer();

	int getTickCount();
}

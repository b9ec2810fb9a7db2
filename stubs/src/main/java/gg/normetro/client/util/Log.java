// Stand-in for the game client: the client's log, one printed line a call.
package gg.normetro.client.util;

import standin.Game;

public class Log
{
	public static void info(String message)
	{
		Game.get().log("log", message);
	}
}

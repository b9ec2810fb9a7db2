// Stand-in for the game client: the ChatMessage event.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage
{
	/**
	 * Only the type and text here, unlike RuneLite's event, which also has the sender, name and
	 * timestamp.
	 */
	ChatMessageType type;
	String message;
}

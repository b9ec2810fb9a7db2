// Stand-in for the game client: the kinds of chat message.
package net.runelite.api;

public enum ChatMessageType
{
	/**
	 * Only two kinds here, where RuneLite's enum has many more.
	 */
	GAMEMESSAGE,
	PUBLICCHAT
}

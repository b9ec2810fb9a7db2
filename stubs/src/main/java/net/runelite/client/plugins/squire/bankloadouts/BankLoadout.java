// Stand-in for the game client: a named set of items to take from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Value;

@Value
public class BankLoadout
{
	String name;
}

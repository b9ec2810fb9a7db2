// Stand-in for the game client: what can be interacted with by one of its actions.
package net.unethicalite.api;

public interface Interactable
{
	void interact(String action);
}

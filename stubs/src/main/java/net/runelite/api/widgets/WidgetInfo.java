// Stand-in for the game client: the widgets that the plug-in looks up.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}

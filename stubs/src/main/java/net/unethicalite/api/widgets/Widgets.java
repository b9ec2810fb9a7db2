// Stand-in for the game client: the deposit box's item container, while the deposit box is open.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		if (info != WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER || !DepositBox.isOpen())
		{
			return null;
		}
		return new Widget(null, Inventory.getAll().stream().map(Widget::new).toArray(Widget[]::new));
	}

	public static boolean isVisible(Widget widget)
	{
		// Ignores the widget's own hidden state, unlike the real check.
		return widget != null && DepositBox.isOpen();
	}
}

/*
 * Handles the menu items shared by screens, opening the formula or about screen.
 */
package se.evralio.hsalearngeometryarea;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

public class MenuHelper {
	static boolean handleMenuPress(Context context, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_general_formula:
				context.startActivity(new Intent(context, FormulaActivity.class));
				return true;
			case R.id.menu_general_about:
				context.startActivity(new Intent(context, AboutActivity.class));
				return true;
			default:
				break;
		}
		// false tells the caller to fall back to its own handling.
		return false;
	}
}

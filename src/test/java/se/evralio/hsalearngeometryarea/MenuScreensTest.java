/*
 * Opens the formula and about screens from the main screen's menu and checks what they show.
 */
package se.evralio.hsalearngeometryarea;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MenuScreensTest extends AppTest {
	/**
	 * Clicks a menu item on a fresh main screen, checks which activity it starts, and returns that
	 * intent to build the screen from.
	 */
	private Intent selectMenu(int itemId, Class<?> expected) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clickMenuItem(itemId);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void formulaListShowsTheSixFormulas() {
		FormulaActivity activity = Robolectric.buildActivity(FormulaActivity.class,
			selectMenu(R.id.menu_general_formula, FormulaActivity.class)).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerViewFormula);
		RecyclerView.Adapter adapter = list.getAdapter();
		ArrayList<String> texts = new ArrayList<>();
		for (int position = 0; position < adapter.getItemCount(); position++) {
			// Each row gets a new holder with a bare FrameLayout parent and view type 0, is bound
			// at its position, and has its formula text collected, so the list keeps the adapter's
			// order.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
			adapter.bindViewHolder(holder, position);
			texts.add(((TextView)holder.itemView.findViewById(R.id.textViewListFormula)).getText().toString());
		}
		// The expected order is rectangle, triangle, parallelogram, trapeze, circle, sector, which
		// is not the order of the main screen's shape buttons.
		assertEquals(Arrays.asList(activity.getString(R.string.text_formula_rectangle), activity.getString(R.string.text_formula_triangle),
			activity.getString(R.string.text_formula_parallelogram), activity.getString(R.string.text_formula_trapeze),
			activity.getString(R.string.text_formula_circle), activity.getString(R.string.text_formula_sector)), texts);
	}

	@Test
	public void aboutShowsTheManifestVersion() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
			selectMenu(R.id.menu_general_about, AboutActivity.class)).setup().get();
		// The version name comes from the package manager, is expected to be 1.0, and is put
		// through the about text's format string.
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		assertEquals("1.0", version);
		assertEquals(String.format(activity.getString(R.string.text_about_version), version),
			((TextView)activity.findViewById(R.id.textViewAboutVersion)).getText().toString());
	}
}

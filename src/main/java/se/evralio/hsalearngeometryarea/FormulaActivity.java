/*
 * Lists the area formula for each of six shapes, with each row showing a drawn shape next to its
 * formula text. onCreate reads theme colors, the image side and the dark flag into fields that the
 * inner adapter reads when it creates and binds rows. FormulaItem pairs a shape with its string
 * resource, and FormulaHolder keeps a row's image and text views so binding needs no lookups. The
 * Up arrow returns to the previous screen.
 */
package se.evralio.hsalearngeometryarea;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsalearngeometryarea.globals.settings.Settings;
import se.evralio.hsalearngeometryarea.shapes.ShapeHelper;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;

public class FormulaActivity extends AppCompatActivity {
	//
	// INSTANCE MEMBERS
	//
	private int mColorText;
	/**
	 * Text and row background colors, read from the theme once in onCreate and applied to each new
	 * row view.
	 */
	private int mColorBackgroundListItem;
	private int mSideImage;
	private boolean mDark;

	//
	//	ACTIVITY RELATED METHODS
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_formula);

		Globals globals = Globals.getGlobals(getApplicationContext());
		mColorText = globals.CurrentTheme.getColorTheme().getColorText();
		mColorBackgroundListItem = globals.CurrentTheme.getColorTheme().getColorBackgroundSecondary();

		RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerViewFormula);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		// Row order in the list follows the order of these adds.
		List<FormulaItem> formulaItems = new ArrayList<>();
		formulaItems.add(new FormulaItem(ShapeTypes.Rectangle, R.string.text_formula_rectangle));
		formulaItems.add(new FormulaItem(ShapeTypes.Triangle, R.string.text_formula_triangle));
		formulaItems.add(new FormulaItem(ShapeTypes.Parallelogram, R.string.text_formula_parallelogram));
		formulaItems.add(new FormulaItem(ShapeTypes.Trapeze, R.string.text_formula_trapeze));
		formulaItems.add(new FormulaItem(ShapeTypes.Circle, R.string.text_formula_circle));
		formulaItems.add(new FormulaItem(ShapeTypes.Sector, R.string.text_formula_sector));
		FormulaAdapter formulaAdapter = new FormulaAdapter(formulaItems);
		recyclerView.setAdapter(formulaAdapter);
		recyclerView.setBackgroundColor(globals.CurrentTheme.getColorTheme().getColorBackground());
		TextView textViewHeader = (TextView)findViewById(R.id.textViewFormulaHeader);
		textViewHeader.setTextColor(globals.CurrentTheme.getColorTheme().getColorHeaderText());
		View mainLayout = findViewById(R.id.linearLayoutFormulaMain);
		mainLayout.setBackgroundColor(globals.CurrentTheme.getColorTheme().getColorBackground());

		Point size = HSaGraphicsHelper.getScreenSize(this);
		// A third of the shorter screen side: a 1080 x 1920 screen gives 1080 / 3 = 360, and
		// integer division drops any remainder.
		mSideImage = Math.min(size.x, size.y) / 3;
		// Any theme value other than dark gives false here.
		mDark = (globals.CurrentSettings.getTheme() == Settings.CONFIG_VALUE_THEME_DARK);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      // The Up arrow behaves like Back.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

	private class FormulaHolder extends RecyclerView.ViewHolder {
		private ImageView mImageViewFormula;
		private TextView mTextViewFormula;

		/**
		 * Looks up the two child views once per row view so each later bind can reuse them.
		 */
		private FormulaHolder(View itemView) {
			super(itemView);

			mImageViewFormula = (ImageView)itemView.findViewById(R.id.imageViewListFormula);
			mTextViewFormula = (TextView)itemView.findViewById(R.id.textViewListFormula);
		}
	}

	private class FormulaAdapter extends RecyclerView.Adapter<FormulaHolder> {
		private List<FormulaItem> mFormulaItems;

		private FormulaAdapter(List<FormulaItem> formulaItems) {
			mFormulaItems = formulaItems;
		}

		@Override
		@NonNull
		public FormulaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Inflating with attachToRoot false lets the RecyclerView attach the row itself; the
			// colors set here stay with this view through every later bind when it is recycled.
			View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_formula, parent, false);
			View layout = rootView.findViewById(R.id.linearLayoutListFormulaMain);
			layout.setBackgroundColor(mColorBackgroundListItem);
			TextView textView = (TextView)rootView.findViewById(R.id.textViewListFormula);
			textView.setTextColor(mColorText);
			return new FormulaHolder(rootView);
		}

		@Override
		public void onBindViewHolder(@NonNull FormulaHolder holder, int position) {
			ShapeTypes shape = mFormulaItems.get(position).getShape();
			// A new bitmap is drawn on each bind, at mSideImage pixels and for the dark flag read
			// in onCreate.
			Bitmap bitmap = ShapeHelper.createBitmap(getApplicationContext(), mSideImage, shape, mDark, true);
			int textId = mFormulaItems.get(position).getTextId();
			holder.mImageViewFormula.setImageBitmap(bitmap);
			// setText with an int treats it as a string resource id.
			holder.mTextViewFormula.setText(textId);
		}

		@Override
		public int getItemCount() {
			// Six rows, one per item added in onCreate.
			return mFormulaItems.size();
		}
	}

	/**
	 * Pairs a shape with the resource id of its formula text.
	 */
	private class FormulaItem {
		private ShapeTypes mShape;
		private int mTextId;

		FormulaItem(ShapeTypes shape, int textId) {
			mShape = shape;
			mTextId = textId;
		}

		ShapeTypes getShape() {
			return mShape;
		}

		int getTextId() {
			return mTextId;
		}
	}
}

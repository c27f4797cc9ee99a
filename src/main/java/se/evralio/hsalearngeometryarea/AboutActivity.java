/*
 * Shows the about screen: it fills in the app's version name and colors the header, body, link
 * text and background from the active color theme. It rebuilds itself when the theme setting
 * changed while the screen was out of view. The Up arrow in the action bar returns to the previous
 * screen.
 */
package se.evralio.hsalearngeometryarea;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import se.evralio.hsalearngeometryarea.globals.Globals;

public class AboutActivity extends AppCompatActivity {
	//
	// INSTANCE MEMBERS
	//
	private int mCurrentTheme;
	private Globals mGlobals;

	//
	//	ACTIVITY RELATED METHODS
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		mGlobals = Globals.getGlobals(getApplicationContext());
		// Theme value seen when the screen was built; onResume compares the current setting
		// against it to detect a later change.
		mCurrentTheme = mGlobals.CurrentSettings.getTheme();

		TextView textViewVersion = (TextView)findViewById(R.id.textViewAboutVersion);
		textViewVersion.setTextColor(mGlobals.CurrentTheme.getColorTheme().getColorText());
		String version = "";
		// If the package lookup throws, version keeps its initial value and the format call still
		// runs.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
			version = pInfo.versionName;
		} catch(Exception e) {
		}
		textViewVersion.setText(String.format(getString(R.string.text_about_version), version));
		TextView textViewHeader = (TextView)findViewById(R.id.textViewAboutHeader);
		textViewHeader.setTextColor(mGlobals.CurrentTheme.getColorTheme().getColorHeaderText());
		View mainLayout = findViewById(R.id.linearLayoutAboutMain);
		mainLayout.setBackgroundColor(mGlobals.CurrentTheme.getColorTheme().getColorBackground());
		TextView textViewMain = (TextView)findViewById(R.id.textViewAboutMain);
		textViewMain.setTextColor(mGlobals.CurrentTheme.getColorTheme().getColorText());
		TextView textViewWebLink = (TextView)findViewById(R.id.textViewAboutWebLink);
		textViewWebLink.setTextColor(mGlobals.CurrentTheme.getColorTheme().getColorText());
	}

	@Override
	public void onResume() {
		super.onResume();

		// recreate() runs onCreate again, which rereads the theme and recolors every view, so the
		// stored value and the colors match the setting again.
		if (mCurrentTheme != mGlobals.CurrentSettings.getTheme()) {
			recreate();
		}
	}

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      // The action bar Up button behaves like Back.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}

// Stand-in for the support library's AppCompatActivity (appcompat-v7 needs android.arch.lifecycle,
// which no registry here serves): a plain framework Activity, with the action bar of its theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's, this extends Activity directly.
 */
public class AppCompatActivity extends Activity {
}

// Stand-in for the support library's AlertDialog (appcompat-v7 cannot run here): its Builder is the
// framework's AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * Unlike appcompat's Builder, this builds framework AlertDialogs.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

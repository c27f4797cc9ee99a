/*
 * Shows a two-button message screen and hands back which button was pressed. Callers start it
 * through one of the three static show methods, which put the message and both button labels into
 * intent extras and start it for result with request code 1. onCreate reads those extras, or the
 * saved state when the intent has no message, and wires up the buttons. A button click stores 1 or
 * -1 under the pressed-button extra, sets RESULT_OK and finishes. The caller's onActivityResult
 * then passes its three arguments to getPressedButton, which turns them into the enum.
 */
package se.evralio.hsalearngeometryarea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PopupActivity extends AppCompatActivity
{
    /**
     * None is what getPressedButton reports for any result it cannot map, including a popup closed
     * without a button click.
     */
    public enum PopupButtonPressed { None, Positive, Negative };

    /**
     * Keys for onSaveInstanceState; the intent keys below are separate and carry the package
     * prefix.
     */
    private static final String BUNDLE_KEY_MESSAGE_TEXT = "MessageText";
    private static final String BUNDLE_KEY_BUTTON_POSITIVE_TEXT = "ButtonPositiveText";
    private static final String BUNDLE_KEY_BUTTON_NEGATIVE_TEXT = "ButtonNegativeText";

    private static final String INTENT_KEY_MESSAGE_TEXT = "se.evralio.hsalearngeometryarea.message_text";
    private static final String INTENT_KEY_BUTTON_POSITIVE_TEXT = "se.evralio.hsalearngeometryarea.button_positive_text";
    private static final String INTENT_KEY_BUTTON_NEGATIVE_TEXT = "se.evralio.hsalearngeometryarea.button_negative_text";
    private static final String INTENT_KEY_BUTTON_PRESSED = "se.evralio.hsalearngeometryarea.button_pressed";

    /**
     * Request code shared by all three show methods; getPressedButton accepts only results that
     * carry it. The pressed values follow the sign of the answer, and 0 is the default when the
     * extra is missing.
     */
    private static final int INTENT_REQUEST_BUTTON_PRESSED = 1;
    private static final int INTENT_VALUE_BUTTON_PRESSED_NONE = 0;
    private static final int INTENT_VALUE_BUTTON_PRESSED_NEGATIVE = -1;
    private static final int INTENT_VALUE_BUTTON_PRESSED_POSITIVE = 1;

    private String          mMessageText;
    private String          mButtonPositiveText;
    private String          mButtonNegativeText;

    /**
     * Labels come from the calling activity's yes and no string resources; the reply arrives in
     * the caller's onActivityResult.
     */
    public static void showPopupYesNo(Activity activity, String question)
    {
        Intent intent = new Intent(activity, PopupActivity.class);
        intent.putExtra(INTENT_KEY_MESSAGE_TEXT, question);
        intent.putExtra(INTENT_KEY_BUTTON_POSITIVE_TEXT, activity.getString(R.string.text_general_popup_yes));
        intent.putExtra(INTENT_KEY_BUTTON_NEGATIVE_TEXT, activity.getString(R.string.text_general_popup_no));

        activity.startActivityForResult(intent, INTENT_REQUEST_BUTTON_PRESSED);
    }

    public static void showPopupOkRemind(Activity activity, String question)
    {
        Intent intent = new Intent(activity, PopupActivity.class);
        intent.putExtra(INTENT_KEY_MESSAGE_TEXT, question);
        intent.putExtra(INTENT_KEY_BUTTON_POSITIVE_TEXT, activity.getString(R.string.text_general_popup_ok));
        intent.putExtra(INTENT_KEY_BUTTON_NEGATIVE_TEXT, activity.getString(R.string.text_general_popup_remind));

        activity.startActivityForResult(intent, INTENT_REQUEST_BUTTON_PRESSED);
    }

    /**
     * Both labels are passed as given; onCreate copies a label only when it is not null.
     */
    public static void showPopupGeneral(Activity activity, String question, String positiveButton, String negativeButton)
    {
        Intent intent = new Intent(activity, PopupActivity.class);
        intent.putExtra(INTENT_KEY_MESSAGE_TEXT, question);
        intent.putExtra(INTENT_KEY_BUTTON_POSITIVE_TEXT, positiveButton);
        intent.putExtra(INTENT_KEY_BUTTON_NEGATIVE_TEXT, negativeButton);

        activity.startActivityForResult(intent, INTENT_REQUEST_BUTTON_PRESSED);
    }

    /**
     * Example: requestCode 1, resultCode -1 and an extra of -1 give Negative. A different request
     * code, a cancelled result (a Back press leaves Activity.RESULT_CANCELED, 0), null data or an
     * extra other than 1 or -1 all give None.
     */
    public static PopupButtonPressed getPressedButton(int requestCode, int resultCode, Intent data)
    {
        PopupButtonPressed result = PopupButtonPressed.None;

        // Same value as Activity.RESULT_OK, which setButtonResult sends.
        final int resultOk = -1;

        if(requestCode == INTENT_REQUEST_BUTTON_PRESSED && resultCode == resultOk && data != null)
        {
            int button = data.getIntExtra(INTENT_KEY_BUTTON_PRESSED, INTENT_VALUE_BUTTON_PRESSED_NONE);
            switch(button)
            {
                case INTENT_VALUE_BUTTON_PRESSED_POSITIVE:
                    result = PopupButtonPressed.Positive;
                    break;

                case INTENT_VALUE_BUTTON_PRESSED_NEGATIVE:
                    result = PopupButtonPressed.Negative;
                    break;
            }
        }

        return(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        mMessageText = "";

        String message = null;
        String buttonPositive = null;
        String buttonNegative = null;

        Intent intent = getIntent();
        if(intent != null)
        {
            Bundle bundle = intent.getExtras();
            if(bundle != null)
            {
                message = bundle.getString(INTENT_KEY_MESSAGE_TEXT);
                buttonPositive = bundle.getString(INTENT_KEY_BUTTON_POSITIVE_TEXT);
                buttonNegative = bundle.getString(INTENT_KEY_BUTTON_NEGATIVE_TEXT);
            }
        }

        // Intent extras win; the saved bundle is read only when the intent gave no message, and
        // then all three values are taken from it.
        if(message == null && savedInstanceState != null)
        {
            message = savedInstanceState.getString(BUNDLE_KEY_MESSAGE_TEXT);
            buttonPositive = savedInstanceState.getString(BUNDLE_KEY_BUTTON_POSITIVE_TEXT);
            buttonNegative = savedInstanceState.getString(BUNDLE_KEY_BUTTON_NEGATIVE_TEXT);
        }

        if(message != null)
        {
            mMessageText = message;
        }

        if(buttonPositive != null)
        {
            mButtonPositiveText = buttonPositive;
        }

        if(buttonNegative != null)
        {
            mButtonNegativeText = buttonNegative;
        }

        // Set layout resources
        TextView textView = (TextView) findViewById(R.id.textViewPopupMessage);
        textView.setText(mMessageText);

        Button buttonYes = (Button) findViewById(R.id.buttonPopupYes);
        buttonYes.setText(mButtonPositiveText);
        buttonYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setButtonResult(INTENT_VALUE_BUTTON_PRESSED_POSITIVE);
                // The result is set before finish, so the caller receives RESULT_OK together with
                // the button value.
                finish();
            }
        });

        Button buttonNo = (Button) findViewById(R.id.buttonPopupNo);
        buttonNo.setText(mButtonNegativeText);
        buttonNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setButtonResult(INTENT_VALUE_BUTTON_PRESSED_NEGATIVE);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stores the values onCreate would otherwise read from the intent, under the bundle keys
        // it falls back to.
        outState.putString(BUNDLE_KEY_MESSAGE_TEXT, mMessageText);
        outState.putString(BUNDLE_KEY_BUTTON_POSITIVE_TEXT, mButtonPositiveText);
        outState.putString(BUNDLE_KEY_BUTTON_NEGATIVE_TEXT, mButtonNegativeText);
    }

    private void setButtonResult(int result)
    {
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_BUTTON_PRESSED, result);
        // -1 is Activity.RESULT_OK, the only result code getPressedButton accepts.
        setResult(-1, data);
    }
}

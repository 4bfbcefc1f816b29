/*
 * Dialog that asks for an email address for password recovery and passes it to the host activity.
 * The send button and the keyboard's Done action do the same three steps: cast the activity to
 * ForgottenPasswordDialogListener, hand over the field's text, then dismiss. The host must
 * therefore implement that interface. Each resume sends a page tag through XitiManager.
 */
package france.football.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import france.football.R;
import france.football.manager.xiti.XitiManager;

public class ForgottenPasswordPopupFragment extends DialogFragment implements TextView.OnEditorActionListener {

    private EditText editText;
    private Button sendButton;

    @Override
    public void onResume() {
        super.onResume();
        handleStatsAndAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.forgot_password_popup, container);

        editText = view.findViewById(R.id.your_mail_edit_text);
        sendButton = view.findViewById(R.id.send_forgotten_password_button);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return input text to activity
                ForgottenPasswordDialogListener activity = (ForgottenPasswordDialogListener) getActivity();
                // The text is passed exactly as typed, empty included; nothing here checks its
                // format.
                activity.onFinishEnteringMail(editText.getText().toString());
                ForgottenPasswordPopupFragment.this.dismiss();
            }
        });

        // getDialog is used directly, so the fragment must be shown as a dialog rather than
        // embedded in a layout.
        getDialog().setTitle(getActivity().getString(R.string.enter_your_mail));

        // Show soft keyboard automatically and request focus to field
        editText.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard once the dialog appears,
        // with focus already in the field.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        editText.setOnEditorActionListener(this);

        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (EditorInfo.IME_ACTION_DONE == actionId) {
            // Return input text to activity
            ForgottenPasswordDialogListener activity = (ForgottenPasswordDialogListener) getActivity();
            activity.onFinishEnteringMail(editText.getText().toString());
            this.dismiss();
            return true;
        }
        // Any other action returns false, so the editor handles it with its default behaviour.
        return false;
    }

    private void handleStatsAndAds(){

        // Resource ids are passed, not strings: one for the chapter and two for the tag levels.
        int xtCh = R.string.xiti_xtn2_compte;
        int[] tags = new int[2];
        tags[0] = R.string.xiti_tag_compte;
        tags[1] = R.string.xiti_tag_compte_recuperation_mdp;

        XitiManager xitiManager = XitiManager.getInstance();
        xitiManager.sendTag(xtCh, tags);
    }

    public interface ForgottenPasswordDialogListener {
        void onFinishEnteringMail(String inputText);
    }

}

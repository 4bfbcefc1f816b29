/*
 * Shows an alert dialog titled from a string resource, with a single OK button that dismisses it.
 * newInstance stores the resource id in the fragment arguments, and onCreateDialog reads it back.
 * The title therefore survives the framework recreating the fragment through its no-argument
 * constructor.
 */
package france.football.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BasicDialogFragment extends DialogFragment {
    private static final String PARAM_TITLE = "title";

    public static BasicDialogFragment newInstance(int title) {
        BasicDialogFragment basicDialogFragment = new BasicDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TITLE, title);
        basicDialogFragment.setArguments(bundle);
        return basicDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is null when the fragment is built with its constructor instead of
        // newInstance, so this line requires newInstance.
        int title = getArguments().getInt(PARAM_TITLE);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}

/*
 * Shows a tappable header whose text comes from the fragment arguments and is rendered as HTML. A
 * tap sends a signed-in user to PropositionOffersActivity and anyone else to
 * PropositionCreateAccountActivity, finishing the current activity either way. The title is set in
 * onCreateView, and the click listener is attached later in onActivityCreated, once the view
 * exists.
 */
package france.football.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.activity.PropositionCreateAccountActivity;
import france.football.activity.PropositionOffersActivity;
import france.football.utils.FeatureProvider;

public class PopinFragment extends Fragment {

    //Constants
    private static final String TAG = "PopinFragment";

    //Views
    private TextView popinHeaderTitleTextView;

    //Variables
    private String popinHeaderTitle;

    /**
     * Sets no arguments, so the header title is empty.
     */
    public static PopinFragment newInstance() {
        PopinFragment popinFragment = new PopinFragment();
        return popinFragment;
    }

    public static PopinFragment newInstance(String popinHeaderTitleId) {
        PopinFragment popinFragment = new PopinFragment();

        Bundle args = new Bundle();
        // This literal key must match the one read in onCreateView.
        args.putString("france.football.ARG_POPIN_HEADER_TITLE_ID", popinHeaderTitleId);
        popinFragment.setArguments(args);

        return popinFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.popin_fragment, container, false);

        popinHeaderTitle = getArguments() != null ? getArguments().getString("france.football.ARG_POPIN_HEADER_TITLE_ID") : "";

        popinHeaderTitleTextView = v.findViewById(R.id.title_tv);
        // Html.fromHtml turns markup in the title, such as <b>, into styled text.
        popinHeaderTitleTextView.setText(Html.fromHtml(popinHeaderTitle));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setClickListener();
    }

    private void setClickListener() {
        popinHeaderTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection state is read at tap time, so a sign-in made after the header
                // appeared is taken into account.
                if (FeatureProvider.Companion.getInstance().getAccountFeature().isConnected()) {
                    // Goto payment page
                    Intent offersIntent = new Intent(getActivity(), PropositionOffersActivity.class);
                    startActivity(offersIntent);
                    // Finishing removes the current activity from the back stack, so pressing back
                    // on the new screen does not return here.
                    getActivity().finish();

                }
                else {
                    // Goto create account page
                    Intent createAccountIntent = new Intent(getActivity(), PropositionCreateAccountActivity.class);
                    startActivity(createAccountIntent);
                    getActivity().finish();
                }
            }
        });
    }

}

/*
 * Account screen for a user who is not signed in, with buttons to log in, create an account,
 * discover offers and contact support. onCreateView only inflates the layout. The click listeners
 * are attached later in onActivityCreated, each one either starting an activity or handing the
 * click to a shared contact listener built with the current activity.
 */
package france.football.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.activity.LoginActivity;
import france.football.activity.PropositionOffersActivity;
import france.football.activity.RegisterActivity;
import france.football.navigation.ContactUsClickListener;

public class LoggedOutAccountFragment extends Fragment {


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logged_out_fragment, container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this callback the fragment's view has been created, and the setup methods below
        // depend on that to find their views.
        super.onActivityCreated(savedInstanceState);

        // Set listeners on various views
        setupConnectButtonClickListener();
        setupRegisterTextViewClickListener();
        setupOffersButton();
        setupContactUsButtonClickListener();
    }

    private void setupConnectButtonClickListener() {
        // The views are found through the activity rather than through the fragment's own view, so
        // each lookup returns the first view with that ID anywhere in the activity. If none is
        // found, setOnClickListener throws a NullPointerException.
        getActivity().findViewById(R.id.account_connect_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    private void setupRegisterTextViewClickListener() {
        getActivity().findViewById(R.id.create_account_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
    }

    private void setupContactUsButtonClickListener() {
        // The listener is built with getActivity(), so the fragment must be attached when this
        // runs.
        getActivity().findViewById(R.id.account_contact_us_button).setOnClickListener(new ContactUsClickListener(getActivity()));
    }

    private void setupOffersButton() {
        getActivity().findViewById(R.id.account_discover_offer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOffersActivity();
            }
        });
    }

    /**
     * The offers activity is started from this fragment's context, and no extras are passed.
     */
    private void goToOffersActivity() {
        startActivity(new Intent(getActivity(), PropositionOffersActivity.class));
    }
}

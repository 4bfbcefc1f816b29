/*
 * Shows one button that opens a separate app, identified by its package name, through an intent
 * built by DeepLinkIntentBuilder. The builder needs the activity's PackageManager, so it is
 * created in onActivityCreated together with an InstallationChecker. The button's click handler
 * then uses it. onActivityCreated also sets the toolbar title from the fragment arguments.
 */
package france.football.fragment.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.navigation.DeepLinkIntentBuilder;
import france.football.navigation.InstallationChecker;
import france.football.utils.Constants;

public class HomeChampionnatEtoilesFragment extends Fragment {

    /**
     * Package name of the target app, handed to both the builder and, through it, the installation
     * check.
     */
    private static final String CHAMPIONNAT_DES_ETOILES_PACKAGE_NAME = "com.feelingsports.lcdepush";

    private Toolbar toolbar;

    /**
     * Null until onActivityCreated. The click handler relies on that callback having run, which
     * follows onCreateView before the user can press the button.
     */
    private DeepLinkIntentBuilder deepLinkIntentBuilder;

    public static HomeChampionnatEtoilesFragment newInstance(final String fragmentTitle) {
        final HomeChampionnatEtoilesFragment fragment = new HomeChampionnatEtoilesFragment();
        final Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_TITLE, fragmentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.championnat_etoile_fragment, container, false);
        final Button redirectButton = rootView.findViewById(R.id.go_button);
        redirectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The intent is built at click time rather than once, so the builder decides from
                // the device's state when the button is pressed.
                final Intent intent = deepLinkIntentBuilder.buildDeepIntent();
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar = getActivity().findViewById(R.id.toolbar);
        setToolbar();
        final PackageManager pm = getActivity().getPackageManager();
        final InstallationChecker installationChecker = new InstallationChecker(pm);
        // A single PackageManager is shared by the checker and the builder.
        deepLinkIntentBuilder = new DeepLinkIntentBuilder(pm, CHAMPIONNAT_DES_ETOILES_PACKAGE_NAME, installationChecker);
    }

    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // Arguments are always present when the fragment comes from newInstance; a missing
            // title becomes an empty string.
            toolbar.setTitle(getArguments().getString(Constants.ARG_FRAGMENT_TITLE, ""));
        }
    }

}

/*
 * Shows the news list of its superclass for a given championship URL, under a given toolbar title.
 * The fragment loads its own data only when it stands alone, not when nested in another fragment.
 * The three event handlers add nothing but the @Subscribe annotation. Otto finds handlers only on
 * the registered object's own class, so inherited annotated methods would not receive events; each
 * override here just delegates to the superclass.
 */
package france.football.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.eventbus.events.ALaUneDataChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.VoteChangedEvent;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class HomeBlogFragment extends ALaUneFragment {

    private static final String TAG = "HomeBlogFragment";

    public HomeBlogFragment() {
        super();
    }

    /**
     * Both values go into the arguments Bundle under the keys the superclass and setToolbar read
     * back.
     */
    public static HomeBlogFragment newInstance(final String championshipUrl, final String fragmentTitle) {
        Ln.d(TAG, "newInstance : " + championshipUrl);
        final HomeBlogFragment fragment = new HomeBlogFragment();
        final Bundle args = new Bundle();
        args.putString(Constants.ARG_COMPETITION_URL, championshipUrl);
        args.putString(Constants.ARG_FRAGMENT_TITLE, fragmentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no parent fragment this is a top-level screen, so it starts the load itself. As a
        // child, for example inside a pager, it does not trigger a refresh here.
        if (getParentFragment() == null) {
            refreshALaUneData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar();
    }

    private void setToolbar() {
        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // Expects the arguments set by newInstance; a missing title key yields an empty
            // string.
            toolbar.setTitle(getArguments().getString(Constants.ARG_FRAGMENT_TITLE, ""));
        }
    }

    @Override
    @Subscribe
    public void onALaUneDataChanged(ALaUneDataChangedEvent event) {
        super.onALaUneDataChanged(event);
    }

    @Override
    @Subscribe
    public void onVoteChanged(VoteChangedEvent event) {
        super.onVoteChanged(event);
    }

    @Override
    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        super.onErrorEvent(event);
    }

}

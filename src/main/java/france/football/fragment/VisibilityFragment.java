package france.football.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Tracks visibility from setUserVisibleHint and calls handleStatsAndAds each time the resumed
 * fragment becomes visible, and on resume if it is already marked visible.
 */
public class VisibilityFragment extends Fragment {
    private final String TAG = VisibilityFragment.class.getSimpleName();

    // The current visibility state of our Fragment, set through setUserVisibleHint.
    private boolean visibleToUser;

    public VisibilityFragment() {
        super();
        this.visibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // We handle a special case here, because the setUserVisibleHint method
        // can be called before the view is completed. Thus, before onResume
        if(isVisibleToUser()) {
            // Calling a custom method for handling Stats and Ads
            handleStatsAndAds();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Runs on every hint, including a repeat of the same value, so subclasses may get
        // handleStatsAndAds more than once per showing.
        onFragmentVisibilityChanged(isVisibleToUser);
    }

    public final boolean isVisibleToUser() {
        return visibleToUser;
    }

    protected void onFragmentVisibilityChanged(boolean visible) {
        if(visible) {
            Log.d(TAG, getClass().getSimpleName() + " fragment is now visible");
            // Calling a custom method for handling Stats and Ads; before resume, onResume does it
            if(isResumed()) {
                handleStatsAndAds();
            }
        }
        else {
            Log.d(TAG, getClass().getSimpleName() + " fragment is now INvisible");
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void handleStatsAndAds() {

    }
}

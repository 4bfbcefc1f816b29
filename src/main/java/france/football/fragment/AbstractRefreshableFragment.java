package france.football.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A fragment whose content is refreshed by pulling its SwipeRefreshLayout, the view whose id
 * getRefreshLayout returns. It holds no bus handler: Otto ignores inherited ones, so each
 * subclass registers and declares its own.
 */
public abstract class AbstractRefreshableFragment extends VisibilityFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(getRefreshLayout());
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeRefreshLayout = null;
    }

    @Override
    public void onRefresh() {
        startRefreshing();
    }

    /**
     * Shows the spinner; subclasses send their request after calling it.
     */
    protected void startRefreshing() {
        setRefreshing(true);
    }

    protected void stopRefreshing() {
        setRefreshing(false);
    }

    // Answers may arrive after the view is gone.
    private void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    protected abstract int getRefreshLayout();
}

/*
 * Opens one URL in a screen of its own. startActivity puts the URL into the intent. onCreate then
 * colours the toolbar, sets a back arrow and places a GenericWebViewFragment built from that URL
 * into the layout's content container.
 */
package france.football.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.fragment.GenericWebViewFragment;
import france.football.utils.Constants;

/**
 * Shows one web page in GenericWebViewFragment under the red toolbar.
 */
public class WebViewActivity extends AbstractBaseActivity {

    /**
     * The URL travels as an intent extra under Constants.ARG_WEB_VIEW_URL, the same key onCreate
     * reads back.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Constants.ARG_WEB_VIEW_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setToolbarTitleTextColor(getResources().getColor(R.color.white));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        // On a recreated screen the fragment manager restores the fragment itself, so replacing it
        // again would throw away the restored page state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_competition, GenericWebViewFragment.newInstance(
                            getIntent().getStringExtra(Constants.ARG_WEB_VIEW_URL)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the toolbar's back arrow set in onCreate, so tapping it behaves like
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This layout must contain R.id.content_competition, the container that onCreate fills.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_competition;
    }
}

/*
 * Hosts one competition page. onCreate styles the toolbar white on red, then onPostCreate reads
 * the competition name and its tab list from the launching intent, uses the name as the toolbar
 * title and places an AdaptativeCompetitionFragment built from both into the content area. The up
 * arrow acts as back.
 */
package france.football.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.fragment.AdaptativeCompetitionFragment;
import france.football.utils.Constants;

import java.util.ArrayList;

public class CompetitionActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * The base setup runs first, then the background, icon, title and subtitle colors are applied
     * over it.
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));

        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);

        setToolbarTitleTextColor(getResources().getColor(R.color.white));

        setToolbarSubtitleTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs after onCreate has set up the toolbar, so the title set here is applied to a toolbar
     * that is already configured. Because replace runs on every creation, recreating the activity
     * also builds a new fragment.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final Intent intent = getIntent();
        String competitionName = intent.getStringExtra(Constants.ARG_COMPETITION_NAME);
        // getParcelableArrayListExtra returns null when the extra is absent, and that null is
        // passed on to newInstance; a missing name likewise gives a null title.
        ArrayList ongletList = intent.getParcelableArrayListExtra(Constants.ARG_ONGLETS);

        setToolbarTitle(competitionName);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_competition, AdaptativeCompetitionFragment.newInstance(ongletList, competitionName))
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_competition;
    }
}

/*
 * Shows the account screen. onCreate styles the toolbar, fetches the account feature and finds the
 * header views. Each onResumeFragments puts a logged-in or logged-out fragment into the content
 * area, refreshes the avatar and name from the same feature, and sends the Xiti tag and loads ads.
 * When the logged-in fragment reports a disconnection, the fragment swap and header refresh run
 * again, so the screen switches to its logged-out form without leaving the activity.
 */
package france.football.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.fragment.account.LoggedInAccountFragment;
import france.football.fragment.account.LoggedOutAccountFragment;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;

public class AccountActivity extends AbstractBaseActivity implements
        LoggedInAccountFragment.OnDisconnectionListener {

    /**
     * Set in onCreate and read by every refresh, so the fragment and header methods depend on
     * onCreate having run first.
     */
    private AccountFeature accountFeature;
    private ImageView avatarImageView;
    private TextView nameTextView;
    private TextView numberOfArticleReadTextView;
    private TextView readTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));

        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);

        setToolbarTitleTextColor(getResources().getColor(R.color.white));

        // Fetched once, but isConnected is asked again on each refresh, so a login or logout made
        // elsewhere shows on the next resume.
        accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();

        avatarImageView = findViewById(R.id.account_avatar);
        nameTextView = findViewById(R.id.account_name_tv);
        numberOfArticleReadTextView = findViewById(R.id.account_number_read_tv);
        readTextView = findViewById(R.id.account_read_tv);

    }

    private void fillLoggedInViews(){
        // The avatar loads only when non-empty, so the previous image stays otherwise; logged out
        // it is cleared. The read-count views are hidden in both states.
        if(accountFeature.isConnected()){
            String user_name = accountFeature.getUser().getPseudo();
            String user_avatar = accountFeature.getUser().getAvatar();
            if(!TextUtils.isEmpty(user_avatar)) {
                Picasso.get().load(user_avatar).into(avatarImageView);
            }

            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(user_name);
        }else {
            nameTextView.setVisibility(View.GONE);
            avatarImageView.setImageDrawable(null);
        }

        readTextView.setVisibility(View.GONE);
        numberOfArticleReadTextView.setVisibility(View.GONE);
    }

    /**
     * The up arrow set in onCreate behaves like the back button.
     */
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The fragment and the header both read isConnected, so they agree for this pass;
        // onResumeFragments runs once the activity's fragments are resumed, which is where the
        // transaction is committed.
        displayProperFragment();
        fillLoggedInViews();
        handleStatsAndAds();
    }

    private void handleStatsAndAds() {
        // Sent on every fragment resume, so each return to this screen is tagged and the ads are
        // reloaded.
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_compte, new int[]{R.string.xiti_tag_compte, R.string.xiti_tag_accueil});
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_accueil);
    }

    private void displayProperFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragmentDependingOnUserLoginState = getFragmentDependingOnUserLoginState();
        if(fragmentDependingOnUserLoginState != null) {
            fragmentManager.beginTransaction().replace(R.id.content_account, fragmentDependingOnUserLoginState).commit();
        }
    }

    /**
     * Builds a new fragment on each call, so every resume replaces the content with a fresh
     * instance even when the login state has not changed.
     */
    private Fragment getFragmentDependingOnUserLoginState(){
        if (accountFeature.isConnected()) {
            return new LoggedInAccountFragment();
        } else {
            return new LoggedOutAccountFragment();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account;
    }

    @Override
    public void onUserDisconnected() {
        displayProperFragment();
        fillLoggedInViews();
    }
}

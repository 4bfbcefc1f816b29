/*
 * Displays a header carrying a date derived from the stored metered timestamps, plus a benefit
 * sentence that depends on whether the bonus was already used, and offers registration or login.
 * onCreate styles the toolbar, fills both texts from shared preferences and wires the two buttons.
 * Each button opens its screen and finishes this one.
 */
package france.football.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.application.FranceFootballApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PropositionCreateAccountActivity extends AbstractBaseActivity {

    private TextView benefitFromMoreArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));

        benefitFromMoreArticle = (TextView) findViewById(R.id.benefit_from_more_article_tv);

        setHeaderSentence();
        displayProperBenefitSentence();
        setCreateAccountClickListener();
        setConnectClickListener();
    }

    private void setHeaderSentence() {
        String sentence = null;

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        // The beginning timestamp and the interval are added in milliseconds, the same computation
        // as the bonus pop-in in NewsActivity; missing keys count as 0.
        long timestamp = FranceFootballApplication.getPrefs().getLong("metered_timestamp_interval", 0);
        timestamp += FranceFootballApplication.getPrefs().getLong("metered_timestamp_beginning", 0);
        Date date = new Date(timestamp);
        String dateStr = formatter.format(date);

        sentence = getResources().getString(R.string.limit_article_reach_continue);
        sentence = String.format(sentence, dateStr);

        TextView textView = (TextView) findViewById(R.id.limit_article_reach_tv);
        // The resource is formatted first and then parsed as HTML, so the date is inserted before
        // the markup is interpreted.
        textView.setText(Html.fromHtml(sentence));
    }

    private void displayProperBenefitSentence() {
        // Before the bonus has been granted, the sentence gives the bonus article count;
        // afterwards it points to offers.
        if (!FranceFootballApplication.getPrefs().getBoolean("metered_already_benefits_from_bonus", false)) {
            displayBonusSentence();
        } else {
            // The view is made visible only in this branch; the other branch leaves its visibility
            // as the layout defines it.
            findViewById(R.id.benefit_from_more_article_tv).setVisibility(View.VISIBLE);
            displayMoreWithOfferSentence();
        }
    }

    private void displayBonusSentence() {
        // A missing count key formats as 0.
        String textString = String.format(getResources().getString(R.string.benefit_from_more_free_article), FranceFootballApplication.getPrefs().getInt("metered_account_number_of_bonus_article", 0));
        benefitFromMoreArticle.setText(textString);
    }

    private void displayMoreWithOfferSentence() {
        benefitFromMoreArticle.setText(getResources().getString(R.string.benefit_from_more_article_with_offers));
    }


    private void setCreateAccountClickListener() {
        findViewById(R.id.create_france_football_account_button).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startRegisterActivity = new Intent(PropositionCreateAccountActivity.this,
                        RegisterActivity.class);
                    startActivity(startRegisterActivity);
                    // finish keeps this screen off the back stack once the reader moves on to
                    // registration; the login listener below does the same.
                    finish();
                }
            }
        );
    }

    private void setConnectClickListener() {
        findViewById(R.id.connect_tv).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startLoginActivity = new Intent(PropositionCreateAccountActivity.this,
                        LoginActivity.class);
                    startActivity(startLoginActivity);
                    finish();
                }
            }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up behaves like back.
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_proposition_create_account;
    }
}

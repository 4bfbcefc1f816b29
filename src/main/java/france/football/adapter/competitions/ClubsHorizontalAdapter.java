/*
 * Drives a RecyclerView strip of club logos that works as a selector for one WebView. A tap on a
 * club that is not selected calls performClickOnItem, which moves the highlight, posts a
 * ClubAdapterPositionChangedEvent with the new index, and loads that club's URL. currentPosition
 * is shared by the click listener, which skips repeat taps, and by onBindViewHolder, which colours
 * the rows.
 */
package france.football.adapter.competitions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ClubAdapterPositionChangedEvent;
import france.football.json.objects.club.ClubItem;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;
import france.football.utils.Ln;
import france.football.webview.StatsAndAdsWebViewClient;

import java.util.List;

public class ClubsHorizontalAdapter extends RecyclerView.Adapter<ClubViewHolder> {

    private static final String TAG = ClassementHorizontalAdapter.class.getSimpleName();
    private WebView webView;
    private List<ClubItem> clubItems;
    private int currentPosition;


    public ClubsHorizontalAdapter(List<ClubItem> clubItems, WebView webView) {
        this.webView = webView;
        this.webView.setWebViewClient(new StatsAndAdsWebViewClient());
        this.clubItems = clubItems;
        // Item 0 starts highlighted, but no page loads until performClickOnItem runs.
        currentPosition = 0;
    }

    public void setClubItems(List<ClubItem> clubItems) {
        this.clubItems = clubItems;
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_clubs_item, parent, false);
        return new ClubViewHolder(v, new ViewHolderClickListener() {
            @Override
            public void onViewHolderClick(View v, int position) {
                Ln.d(TAG, "onCompetitionResultatClick position : " + position);

                // A tap on the selected club does nothing, so its page is not reloaded.
                if(currentPosition != position) {
                    performClickOnItem(position);
                }
            }
        });
    }

    /**
     * The highlight moves before the event is posted, so listeners receive the new index; any load
     * in progress is stopped before the club's URL is loaded.
     */
    public void performClickOnItem(int position) {
        updateCurrentPosition(position);
        BusProvider.getInstance().post(new ClubAdapterPositionChangedEvent(currentPosition));

        webView.stopLoading();
        webView.loadUrl(clubItems.get(position).getUrl());
    }

    /**
     * The old row is notified before currentPosition changes and the new row after, so both
     * rebind; switching from 1 to 4 repaints rows 1 and 4.
     */
    private void updateCurrentPosition(int position) {
        // Update previous adapter selection
        notifyItemChanged(currentPosition);

        // Update current position
        currentPosition = position;

        // Update new selection
        notifyItemChanged(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onBindViewHolder(ClubViewHolder holder, int position) {
        // Set icon
        ClubItem club = clubItems.get(position);
        // The logo URL is built from the club id, and only the root layout's background marks the
        // selected club.
        Picasso.get().load(FranceFootUtils.getAlternativeLogoUrl(club.getId(), Constants.LARGEUR_LOGO_100)).into(holder.clubLogo);

        // Highlight current position
        if(position == currentPosition) {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.france_football_red));
        } else {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.light_gray));
        }
    }

    @Override
    public int getItemCount() {
        return clubItems.size();
    }
}

/*
 * Shows the rounds of a competition as a horizontal RecyclerView strip, highlights one of them and
 * loads that round's page into a shared WebView. A tap from a view holder goes to
 * performClickOnItem unless it hits the round already selected. That method moves the highlight by
 * rebinding the old and new rows, posts the new position on the event bus, then stops any page
 * still loading and loads the round's URL. The constructor installs StatsAndAdsWebViewClient on
 * the WebView and starts with the first round selected, but loads no page until a round is picked.
 */
package france.football.adapter.competitions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.JourneeAdapterPositionChangedEvent;
import france.football.json.objects.resultats.competition.Journee;
import france.football.utils.Ln;
import france.football.webview.StatsAndAdsWebViewClient;

import java.util.List;

public class CompetitionResultatsJourneesAdapter extends RecyclerView.Adapter<CompetitionResultatTypeViewHolder> {

    private static final String TAG = ClassementHorizontalAdapter.class.getSimpleName();

    private List<Journee> journeeItems;
    /**
     * Index of the highlighted round; it starts at 0 and changes only through
     * updateCurrentPosition, so rows and the posted event always agree on it.
     */
    private int currentPosition;
    private WebView webView;

    public CompetitionResultatsJourneesAdapter(List<Journee> journeeItems, WebView webView) {
        this.webView = webView;
        webView.setWebViewClient(new StatsAndAdsWebViewClient());
        this.journeeItems = journeeItems;
        currentPosition = 0;
    }

    /**
     * No notify call is made and currentPosition is kept, so the strip shows the new list only
     * after a notify issued elsewhere, with the same index still highlighted.
     */
    public void setJourneeItems(List<Journee> journeeItems) {
        this.journeeItems = journeeItems;
    }

    @Override
    public CompetitionResultatTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_competition_resultats_item, parent, false);
        return new CompetitionResultatTypeViewHolder(v, new ViewHolderClickListener() {

            @Override
            public void onViewHolderClick(View view, int position) {
                Ln.d(TAG, "onCompetitionResultatClick position : " + position);
                // A tap on the round already selected does nothing, so the WebView is not reloaded
                // with the same page.
                if (currentPosition != position) {
                    performClickOnItem(position);
                }
            }

        });
    }

    /**
     * Public so a caller can select a round directly; unlike the tap path it reloads even when
     * position is already selected, and position must index journeeItems.
     */
    public void performClickOnItem(int position) {
        updateCurrentPosition(position);
        BusProvider.getInstance().post(new JourneeAdapterPositionChangedEvent(currentPosition));
        // Dropping the pending load first keeps a slow page of the previous round from finishing
        // over the new one.
        webView.stopLoading();
        webView.loadUrl(journeeItems.get(position).getUrl());
    }

    /**
     * The old index is notified before it is overwritten; moving from 2 to 5 rebinds row 2, which
     * onBindViewHolder now paints gray, then row 5, painted red.
     */
    private void updateCurrentPosition(int newPosition) {
        notifyItemChanged(currentPosition);
        currentPosition = newPosition;
        notifyItemChanged(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onBindViewHolder(CompetitionResultatTypeViewHolder holder, int position) {
        Journee journee = journeeItems.get(position);
        holder.number.setText(journee.getLib());
        holder.journee.setText(journee.getSublib());
        // Both branches set every colour, so a recycled holder never keeps the highlight of the
        // row it showed before.
        if (position == currentPosition) {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.france_football_red));
            holder.number.setBackgroundColor(holder.number.getContext().getResources().getColor(R.color.france_football_red));
            holder.number.setTextColor(holder.number.getContext().getResources().getColor(R.color.white));
            holder.journee.setBackgroundColor(holder.number.getContext().getResources().getColor(R.color.france_football_red));
            holder.journee.setTextColor(holder.number.getContext().getResources().getColor(R.color.white));
        } else {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.light_gray));
            holder.number.setBackgroundColor(holder.number.getContext().getResources().getColor(R.color.light_gray));
            holder.number.setTextColor(holder.number.getContext().getResources().getColor(android.R.color.black));
            holder.journee.setBackgroundColor(holder.number.getContext().getResources().getColor(R.color.light_gray));
            holder.journee.setTextColor(holder.number.getContext().getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public int getItemCount() {
        return journeeItems.size();
    }
}

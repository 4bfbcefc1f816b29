/*
 * Drives a RecyclerView strip of classement labels that works as a tab bar for one WebView.
 * Tapping a label that is not already selected goes through performClickOnItem, which moves the
 * highlight, posts a HorizontalAdapterPositionChangedEvent with the new index on the BusProvider
 * bus, and loads that item's URL. currentPosition is the shared state: onBindViewHolder reads it
 * to colour the rows, and the click listener reads it to ignore repeat taps.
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
import france.football.eventbus.events.HorizontalAdapterPositionChangedEvent;
import france.football.json.objects.competition.ClassementItem;
import france.football.utils.Ln;
import france.football.webview.StatsAndAdsWebViewClient;

import java.util.List;

public class ClassementHorizontalAdapter extends RecyclerView.Adapter<ClassementTypeViewHolder> {

    private static final String TAG = "ClassementHorizontalAdapter";
    private WebView webView;
    private List<ClassementItem> classementItems;
    private int currentPosition;


    public ClassementHorizontalAdapter(List<ClassementItem> classementItems, WebView webView) {
        this.webView = webView;
        // Every page loaded from this strip goes through the StatsAndAdsWebViewClient set here.
        this.webView.setWebViewClient(new StatsAndAdsWebViewClient());
        this.classementItems = classementItems;
        // Item 0 starts highlighted, but no page loads until performClickOnItem runs.
        currentPosition = 0;
    }

    public void setClassementItems(List<ClassementItem> classementItems) {
        // Only the list reference changes; currentPosition is kept and nothing is notified here.
        this.classementItems = classementItems;
    }

    @Override
    public ClassementTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_classement_item, parent, false);

        return new ClassementTypeViewHolder(v, new ViewHolderClickListener() {
            @Override
            public void onViewHolderClick(View v, int position) {
                Ln.d(TAG, "onClassementTypeClick position : " + position);

                // Tapping the label that is already selected does nothing, so its page is not
                // reloaded; performClickOnItem itself has no such check.
                if(currentPosition != position) {
                    performClickOnItem(position);
                }
            }
        });
    }

    /**
     * Can also be called directly to select an item. The highlight moves first so the event
     * carries the new index, and any page still loading is stopped before the new URL starts.
     */
    public void performClickOnItem(int position) {
        updateCurrentPosition(position);
        BusProvider.getInstance().post(new HorizontalAdapterPositionChangedEvent(currentPosition));

        webView.stopLoading();
        webView.loadUrl(classementItems.get(position).getUrl());
    }

    /**
     * Both notifies are needed: the first rebinds the old row so it loses the highlight, and the
     * second rebinds the new row. Moving from 0 to 3 rebinds only rows 0 and 3.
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
    public void onBindViewHolder(ClassementTypeViewHolder holder, int position) {
        // Set label
        holder.classementType.setText(classementItems.get(position).getLib());

        // The selected row gets the red background on both layout and label with white text; every
        // other row gets light gray with darker gray text.
        if(position == currentPosition) {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.france_football_red));
            holder.classementType.setBackgroundColor(holder.classementType.getContext().getResources().getColor(R.color.france_football_red));
            holder.classementType.setTextColor(holder.classementType.getContext().getResources().getColor(R.color.white));
        } else {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.light_gray));
            holder.classementType.setBackgroundColor(holder.classementType.getContext().getResources().getColor(R.color.light_gray));
            holder.classementType.setTextColor(holder.classementType.getContext().getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public int getItemCount() {
        return classementItems.size();
    }
}

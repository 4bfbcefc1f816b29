/*
 * Holds the number label, the journee label and the root layout of one item in a results strip,
 * and makes the whole item view clickable. A click passes the view and its current position to the
 * ViewHolderClickListener from the adapter.
 */
package france.football.adapter.competitions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.utils.Ln;

public class CompetitionResultatTypeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private static final String TAG = "CompetitionResultatTypeViewHolder";

    public ViewHolderClickListener listener;
    public TextView number;
    public TextView journee;
    public LinearLayout rootLayout;

    public CompetitionResultatTypeViewHolder(View v, ViewHolderClickListener listener) {
        super(v);
        this.listener = listener;
        number = v.findViewById(R.id.competition_resultats_number);
        journee = v.findViewById(R.id.competition_resultats_journee);
        rootLayout = v.findViewById(R.id.root_competition_resultats_item_layout);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Ln.d(TAG, "onClick");
        // The position is taken at click time, so a recycled holder reports the item it shows now.
        listener.onViewHolderClick(v, getPosition());
    }
}

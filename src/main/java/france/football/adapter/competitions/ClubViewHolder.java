/*
 * Holds the logo and the root layout of one club strip item and makes the whole item view
 * clickable. A click passes the view and its position to the ViewHolderClickListener that the
 * adapter supplies.
 */
package france.football.adapter.competitions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.utils.Ln;

public class ClubViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private static final String TAG = "ClubViewHolder";

    public ViewHolderClickListener listener;
    public ImageView clubLogo;
    public LinearLayout rootLayout;

    public ClubViewHolder(View v, ViewHolderClickListener listener) {
        super(v);
        this.listener = listener;
        clubLogo = v.findViewById(R.id.competition_clubs_logo);
        rootLayout = v.findViewById(R.id.root_competition_clubs_item_layout);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Ln.d(TAG, "onClick");
        // The position is read when the click happens, not when the holder is created, so recycled
        // holders report their current item.
        listener.onViewHolderClick(v, getPosition());
    }
}

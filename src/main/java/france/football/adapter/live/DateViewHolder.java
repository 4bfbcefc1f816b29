/*
 * Holds the two text views and the root layout of one date cell. Clicks on the whole cell are
 * passed to the listener together with the holder's position.
 */
package france.football.adapter.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.utils.Ln;

public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    //Constants
    private static final String TAG = "DateViewHolder";

    //UI
    public TextView titleDay;
    public TextView date;
    public LinearLayout rootLayout;

    //Data
    public ViewHolderClickListener listener;



    public DateViewHolder(View v, ViewHolderClickListener listener) {
        super(v);

        this.listener = listener;
        titleDay = v.findViewById(R.id.title_day);
        date = v.findViewById(R.id.date);
        rootLayout = v.findViewById(R.id.root_date_item_layout);

        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Ln.d(TAG, "onClick");

        // The position is read at click time, so it reflects where the holder is currently placed
        // rather than where it was created.
        listener.onViewHolderClick(v, getPosition());
    }
}

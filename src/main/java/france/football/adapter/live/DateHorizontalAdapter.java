/*
 * Shows a horizontal strip of date cells in which exactly one position is selected and
 * highlighted. A click on another cell moves the selection, rebinds the old and new cells, and
 * posts the new index on the event bus.
 */
package france.football.adapter.live;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.HorizontalAdapterPositionChangedEvent;
import france.football.utils.Ln;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHorizontalAdapter extends RecyclerView.Adapter<DateViewHolder>{
    //Constants
    private static final String TAG = "DateHorizontalAdapter";

    //Data
    private Date[] dates;
    /**
     * Index of the selected cell. It starts at 7, and no cell is highlighted while dates has seven
     * or fewer entries.
     */
    private int currentPosition;


    public DateHorizontalAdapter(Date[] dates) {
        this.dates = dates;
        this.currentPosition = 7;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext() ).inflate(R.layout.horizontal_date_item, parent, false );
        DateViewHolder vh = new DateViewHolder( v, new ViewHolderClickListener() {
            @Override
            public void onViewHolderClick(View view, int pos) {
                Ln.d(TAG, "onDateClick position : " + pos);

                // Clicking the cell that is already selected does nothing, so no repeat event is
                // posted.
                if (currentPosition != pos) {
                    updateCurrentPosition(pos);

                    BusProvider.getInstance().post(new HorizontalAdapterPositionChangedEvent(currentPosition));
                }
            }
        });

        return vh;
    }

    /**
     * The old cell is notified before the index changes so it rebinds as unselected. The new cell
     * is then notified so it rebinds as selected.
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
    public void onBindViewHolder(DateViewHolder holder, int position) {
        holder.titleDay.setText( formatTopDate(dates[position]));
        holder.date.setText( formatBottomDate(dates[position]));

        if (position == currentPosition) {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.france_football_red));
        } else {
            holder.rootLayout.setBackgroundColor(holder.rootLayout.getContext().getResources().getColor(R.color.dark));
        }
    }

    /**
     * Today's date shows "AUJ" and any other day shows its short weekday name in the default
     * locale, in upper case.
     */
    private String formatTopDate(Date date){
        String res;
        if(DateUtils.isToday(date.getTime())){
            res = "AUJ";
        } else {
            res = new SimpleDateFormat("EEE").format(date).toUpperCase();
        }
        return res;
    }

    /**
     * Day and month with two digits each, e.g. 5 March gives "05/03".
     */
    private String formatBottomDate(Date date){
        return new SimpleDateFormat("dd/MM").format(date);
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }


}

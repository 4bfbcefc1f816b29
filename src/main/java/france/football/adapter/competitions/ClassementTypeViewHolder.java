/*
 * Holds the label and the root layout of one classement strip item and makes the whole item view
 * clickable. A click passes the view and its position to the ViewHolderClickListener from the
 * adapter.
 */
package france.football.adapter.competitions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;
import france.football.adapter.ViewHolderClickListener;
import france.football.utils.Ln;

public class ClassementTypeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private static final String TAG = "ClassementTypeViewHolder";

    public ViewHolderClickListener listener;
    public TextView classementType;
    public LinearLayout rootLayout;

    public ClassementTypeViewHolder(View v, ViewHolderClickListener listener) {
        super(v);
        this.listener = listener;
        classementType = v.findViewById(R.id.classement_type);
        rootLayout = v.findViewById(R.id.root_classement_item_layout);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Ln.d(TAG, "onClick");
        // The position is read at click time, so it matches the item the view is bound to at that
        // moment.
        listener.onViewHolderClick(v, getPosition());
    }
}

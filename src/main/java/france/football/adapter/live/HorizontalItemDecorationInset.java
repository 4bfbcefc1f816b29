/*
 * Adds horizontal spacing before each item in a RecyclerView, using a size read once from a
 * dimension resource.
 */
package france.football.adapter.live;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import france.football.R;

public class HorizontalItemDecorationInset extends RecyclerView.ItemDecoration{
    //Data
    private int insets;

    public HorizontalItemDecorationInset(Context context) {
        insets = context.getResources().getDimensionPixelSize(R.dimen.horizontal_date_insets);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left offset is set, so every item, including the first, is shifted by the
        // inset.
        outRect.set(insets, 0, 0, 0);
    }
}

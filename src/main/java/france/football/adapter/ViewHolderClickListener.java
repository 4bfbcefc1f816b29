/*
 * Callback reporting a click on a view along with its item position.
 */
package france.football.adapter;

import android.view.View;

public interface ViewHolderClickListener {

    void onViewHolderClick(final View view, final int itemPosition);
}

/*
 * Contract for drawer group rows: each item draws its own row and may supply a fragment to show.
 */
package france.football.adapter.menu.item;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface MenuItem {

    View getView(Context context, View convertView, boolean isExpanded);

    Fragment getAction();

    String getLibelle();

    boolean hasChild();
}

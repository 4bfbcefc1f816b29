/*
 * Maps a permanent menu position to its title and icon by reading two parallel resource arrays
 * once in the constructor, so index i of each array must describe the same entry.
 */
package france.football.adapter.menu;

import android.content.Context;
import android.content.res.TypedArray;

import france.football.R;

public class PermanentItemResourcesMatcher {

    private final String[] permanentLibelleItems;
    private final TypedArray iconResources;

    public PermanentItemResourcesMatcher(Context context) {
        permanentLibelleItems = context.getResources().getStringArray(R.array.permanent_menu_item_title_array);
        iconResources = context.getResources().obtainTypedArray(R.array.permanent_menu_item_icon_array);
    }

    public int getIconFromPosition(int position) {
        // Returns -1 when the entry at that index does not hold a resource reference.
        return iconResources.getResourceId(position, -1);
    }

    public String getLibelleFromPosition(int position) {
        return permanentLibelleItems[position];
    }
}

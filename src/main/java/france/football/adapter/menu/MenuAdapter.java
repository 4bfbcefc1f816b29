/*
 * Feeds an ExpandableListView drawer with two levels. Group rows are permanent entries built from
 * resource arrays plus entries parsed from menu sections, and child rows are the second-level
 * entries under each parsed group. The headers list and the childmap map change together: every
 * time a header is appended, putChildLastInHeaderMap stores its child list under that same header,
 * so each group has a list, which is empty for permanent entries. Group rows are drawn by the
 * items themselves, while child rows are inflated here. updateDataItems rebuilds both structures
 * from an event and then asks the list to redraw.
 */
package france.football.adapter.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import france.football.R;
import france.football.adapter.menu.item.ChildMenuItem;
import france.football.adapter.menu.item.MenuItem;
import france.football.adapter.menu.item.ParentMenuItem;
import france.football.adapter.menu.item.PermanentMenuItem;
import france.football.eventbus.events.MenuDrawerDataChangedEvent;
import france.football.json.objects.menu.FirstLevelItem;
import france.football.json.objects.menu.MenuSection;
import france.football.json.objects.menu.SecondLevelItems;
import france.football.utils.FeatureProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends BaseExpandableListAdapter {

    /**
     * Group view types used for recycling. They must stay within 0 to getGroupTypeCount() - 1 so
     * that the list only hands a recycled row back to the item type that built it.
     */
    private static final int PARENT_MENU_ITEM_TYPE = 0;
    private static final int PERMANENT_MENU_ITEM_TYPE = 1;

    /**
     * Les headers de premier niveau
     */
    private List<MenuItem> headers;
    /**
     * Les enfants de second niveau
     */
    private HashMap<MenuItem, List<ChildMenuItem>> childmap;
    /**
     * Contexte
     */
    private Context context;

    private final PermanentItemResourcesMatcher permanentItemResourcesMatcher;

    public MenuAdapter(Context context) {
        super();
        this.context = context;
        permanentItemResourcesMatcher = new PermanentItemResourcesMatcher(context);
        headers = new ArrayList<>();
        childmap = new HashMap<>();
        // Permanent entries are added straight away, so the drawer can show them before any menu
        // data arrives.
        fillPermanentItems();
    }

    @Override
    public ChildMenuItem getChild(final int groupPosition, final int childPosition) {
        // Looks up the header object first, then its list in childmap. The list exists for every
        // header because each append is paired with a map entry, and an index out of range throws
        // from the list.
        return childmap.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView when one is given and otherwise inflates the child row without a parent.
     * Only the label text changes on each bind.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent) {
        View view = convertView;
        ChildMenuItem child = getChild(groupPosition, childPosition);
        final String childItem = child.getLibelle();

        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawer_child_list_item, null);
        }
        final TextView item = view
                .findViewById(R.id.drawer_child_item_tv);
        item.setText(childItem);
        return view;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return childmap.get(headers.get(groupPosition)).size();
    }

    @Override
    public MenuItem getGroup(final int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    /**
     * Each item builds its own row from convertView. A type outside the two known ones gets an
     * empty View so that the method still returns a row.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        final int type = getGroupType(groupPosition);
        final View v;
        switch (type) {
            case PERMANENT_MENU_ITEM_TYPE:
                v = ((PermanentMenuItem) getGroup(groupPosition)).getView(context, convertView, isExpanded);
                break;
            case PARENT_MENU_ITEM_TYPE:
                v = ((ParentMenuItem) getGroup(groupPosition)).getView(context, convertView, isExpanded);
                break;
            default:
                v = new View(parent.getContext());
                break;
        }
        return v;
    }

    @Override
    public int getGroupType(final int groupPosition) {
        // Decided by the runtime class of the header: ParentMenuItem gives 0, PermanentMenuItem
        // gives 1 and anything else gives -1.
        if (headers.get(groupPosition) instanceof ParentMenuItem) {
            return PARENT_MENU_ITEM_TYPE;
        } else if (headers.get(groupPosition) instanceof PermanentMenuItem) {
            return PERMANENT_MENU_ITEM_TYPE;
        } else {
            return -1;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Ids are plain positions, which change whenever the menu is rebuilt, so they are not reported
     * as stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    /**
     * Lorsque les donnes du menu sont modifiees
     */
    public void updateDataItems(final MenuDrawerDataChangedEvent menuDrawerDataChangedEvent) {
        // The order matters: both structures are emptied, permanent entries go back at the top,
        // dynamic entries follow, and notifyDataSetChanged runs last so the list never reads a
        // half-built state.
        clearDataItems();
        fillPermanentItems();
        filInDynamicItems(menuDrawerDataChangedEvent);
        notifyDataSetChanged();
    }

    private void filInDynamicItems(final MenuDrawerDataChangedEvent menuDrawerDataChangedEvent) {
        // Sections are walked in event order, so their entries appear in that order below the
        // permanent ones.
        for (MenuSection section : menuDrawerDataChangedEvent.menuSections) {
            fillInParentItems(section);
        }
    }

    private void fillInParentItems(MenuSection menuSection) {
        // Each first-level item becomes one group. indexOf returns the first equal element, so the
        // first item of a section carries the section title, which is drawn as a header above it.
        for (FirstLevelItem level1 : menuSection.getFirstLevelItems()) {
            ParentMenuItem parentMenuItem = new ParentMenuItem(level1);

            if (menuSection.getFirstLevelItems().indexOf(level1) == 0) {
                parentMenuItem.setParentSectionLibelle(menuSection.getLib());
            }

            headers.add(parentMenuItem);
            // Must run after headers.add, because the child list is stored under the last header.
            fillInChildItems(level1);
        }
    }

    private void fillInChildItems(FirstLevelItem level1) {
        ArrayList<ChildMenuItem> childMenuItems = new ArrayList<>();
        // A null or empty second-level list still stores an empty child list, so getChildrenCount
        // returns 0 instead of failing.
        if (level1.getSecondLevelItems() != null && level1.getSecondLevelItems().size() > 0) {
            for (SecondLevelItems level2 : level1.getSecondLevelItems()) {
                childMenuItems.add(new ChildMenuItem(level2));
            }
        }
        putChildLastInHeaderMap(childMenuItems);
    }

    private void clearDataItems() {
        headers.clear();
        childmap.clear();
    }

    private void fillPermanentItems() {
        // Adds one permanent entry per title in the resource array. Each position also picks that
        // entry's icon and, later, the screen chosen in PermanentMenuItem.
        for (int i = 0; i < context.getResources().getStringArray(R.array.permanent_menu_item_title_array).length; i++) {
            PermanentMenuItem menuItem = fillNewPermanentMenuItem(i);
            headers.add(menuItem);
            putChildLastInHeaderMap(new ArrayList<>());
        }
        // The debug entry is numbered headers.size(), which here equals the number of titles
        // because only permanent entries have been added. With seven titles, for example, it gets
        // position 7, which PermanentMenuItem maps to the debug screen.
        if (FeatureProvider.Companion.getInstance().getDebugFeature().hasDebugDrawerEntry()) {
            headers.add(buildDebugPanelMenuItem(headers.size()));
            putChildLastInHeaderMap(new ArrayList<>());
        }
    }

    private PermanentMenuItem buildDebugPanelMenuItem(int menuItemIndex) {
        PermanentMenuItem debugItem = new PermanentMenuItem(menuItemIndex);
        debugItem.setLibelle("Debug Panel");
        debugItem.setIconResource(R.drawable.ico_live_but);
        return debugItem;
    }

    private PermanentMenuItem fillNewPermanentMenuItem(int position) {
        PermanentMenuItem permanentMenuItem = new PermanentMenuItem(position);
        permanentMenuItem.setLibelle(permanentItemResourcesMatcher.getLibelleFromPosition(position));
        permanentMenuItem.setIconResource(permanentItemResourcesMatcher.getIconFromPosition(position));
        return permanentMenuItem;
    }

    /**
     * Relies on the caller having just appended the header. The map is keyed by the header objects
     * themselves.
     */
    private void putChildLastInHeaderMap(ArrayList<ChildMenuItem> menuItems) {
        childmap.put(getLastKey(), menuItems);
    }

    /**
     * Throws on an empty list, so it may only be called after a header has been added.
     */
    private MenuItem getLastKey() {
        return headers.get(headers.size() - 1);
    }
}

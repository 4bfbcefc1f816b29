/*
 * Represents one first-level drawer entry from parsed menu data and keeps its label, second-level
 * items and tabs. An item with second-level items acts as an expandable group and returns no
 * fragment, while one without them opens a CompetitionsFragment built from its tabs and label. Its
 * row keeps a holder in the view tag and is filled again on every bind, so a recycled row never
 * keeps another item's header or indicator state. The adapter sets a section label on the first
 * item of each section, and that label is shown as a header above the row.
 */
package france.football.adapter.menu.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.fragment.competitions.CompetitionsFragment;
import france.football.json.objects.menu.FirstLevelItem;
import france.football.json.objects.menu.Onglet;
import france.football.json.objects.menu.SecondLevelItems;

import java.util.ArrayList;

public class ParentMenuItem implements MenuItem {

    /**
     * Drawable state sets indexed by expansion: 0 is the empty set for a collapsed group, and 1
     * adds state_expanded so that a state-list indicator can switch its image.
     */
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET = {android.R.attr.state_expanded};
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET
    };

    private String libelle;
    private String parentSectionLibelle;

    private ArrayList<SecondLevelItems> secondLevelItems;
    private ArrayList<Onglet> onglets;

    public ParentMenuItem(FirstLevelItem level1) {
        libelle = level1.getLib();
        secondLevelItems = new ArrayList<>();
        // The casts require the parsed lists to be ArrayList or null; any other List type throws
        // ClassCastException.
        secondLevelItems = (ArrayList<SecondLevelItems>) level1.getSecondLevelItems();
        onglets = new ArrayList<>();
        onglets = (ArrayList<Onglet>) level1.getOnglets();
    }

    @Override
    public View getView(Context context, View convertView, boolean isExpanded) {
        return getParentGroupView(convertView, context, isExpanded);
    }

    @Override
    public Fragment getAction() {
        // A null result tells the caller there is no screen to open and that the group only
        // expands.
        if (hasChild()) {
            return null;
        } else {
            return CompetitionsFragment.newInstance(onglets, libelle);
        }
    }

    @Override
    public boolean hasChild() {
        // A null list and an empty list both count as having no children.
        return (secondLevelItems != null) && (secondLevelItems.size() > 0);
    }

    @Override
    public String getLibelle() {
        return libelle;
    }

    public ArrayList<SecondLevelItems> getSecondLevelItems() {
        return secondLevelItems;
    }

    public void setSecondLevelItems(ArrayList<SecondLevelItems> secondLevelItems) {
        this.secondLevelItems = secondLevelItems;
    }

    public ArrayList<Onglet> getOnglets() {
        return onglets;
    }

    public void setOnglets(ArrayList<Onglet> onglets) {
        this.onglets = onglets;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public void setParentSectionLibelle(String sectionLibelle) {
        this.parentSectionLibelle = sectionLibelle;
    }

    private View getParentGroupView(View convertView, final Context context, boolean isExpanded) {
        final ParentGroupViewHolder holder;
        final View view;
        // A recycled row must come from this method, since its tag is cast to this holder type.
        // The adapter's group types keep permanent rows off this path.
        if (convertView == null) {
            view = View.inflate(context, R.layout.drawer_parent_list_item, null);
            holder = setupParentGroupViewHolder(view);
        } else {
            view = convertView;
            holder = (ParentGroupViewHolder) convertView.getTag();
        }
        fillInParentGroupViewHolderValues(this, holder, isExpanded);
        return view;
    }

    private void fillInParentGroupViewHolderValues(final ParentMenuItem menuItemData, ParentGroupViewHolder holder, boolean isExpanded) {

        holder.libelleTextView.setText(menuItemData.getLibelle());
        // Both branches set visibility, so a reused row drops a header left over from an earlier
        // item.
        if (!TextUtils.isEmpty(parentSectionLibelle)) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.header.setText(parentSectionLibelle);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        if (menuItemData.hasChild()) {
            holder.expandIndicator.setVisibility(View.VISIBLE);
            Drawable expandIndicatorDrawable = holder.expandIndicator.getDrawable();
            // Only the drawable's state changes, so its state list picks the image; a missing
            // drawable is skipped.
            if (expandIndicatorDrawable != null) {
                expandIndicatorDrawable.setState(GROUP_STATE_SETS[isExpanded ? 1 : 0]);
            }
        } else {
            holder.expandIndicator.setVisibility(View.GONE);
        }
    }

    private ParentGroupViewHolder setupParentGroupViewHolder(View view) {
        ParentGroupViewHolder holder = new ParentGroupViewHolder();
        holder.libelleTextView = view.findViewById(R.id.drawer_parent_item_libelle);
        holder.headerLayout = view.findViewById(R.id.drawer_parent_item_header_layout);
        holder.header = view.findViewById(R.id.drawer_parent_item_header);
        holder.expandIndicator = view.findViewById(R.id.drawer_parent_item_expand_indicator);
        // Storing the holder in the tag lets later binds skip the findViewById lookups.
        view.setTag(holder);
        return holder;
    }

    private class ParentGroupViewHolder {
        public TextView libelleTextView;
        public LinearLayout headerLayout;
        public TextView header;
        public ImageView expandIndicator;
    }
}

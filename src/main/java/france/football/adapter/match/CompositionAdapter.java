/*
 * Feeds an Android list with composition rows, each showing a dom entry and an ext entry side by
 * side from one CompositionItem. Callers set data only through replaceAll, which copies the items
 * into the adapter's own list and notifies the list view. getView inflates composition_item once
 * per new view and caches its widgets in a holder stored as the view's tag.
 * fillInCompositionItemViewHolder then rebinds every widget on each call, so a recycled view keeps
 * nothing from the row it showed before.
 */
package france.football.adapter.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import france.football.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompositionAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: replaceAll copies the caller's items into it and does not keep the
     * caller's list, so later edits to that list reach the screen only through another replaceAll.
     */
    private List<CompositionItem> compositionItems = new ArrayList<CompositionItem>();

    public CompositionAdapter() {
        compositionItems = new ArrayList<CompositionItem>();
    }

    // ------------------------------------------------------------
    // PRIVATE METHODS
    // ------------------------------------------------------------

    /**
     * Add Match Composition Items to adapter
     *
     * @param items : List of match Composition Items
     */
    private void addAll(Collection<CompositionItem> items) {

        // Appends in iteration order, so row order matches the order of the given collection.
        for (CompositionItem item : items) {
            compositionItems.add(item);
        }
    }

    /**
     * Replace Match Composition Items of adapter
     *
     * @param items List of new Match Composition Items
     */
    public void replaceAll(List<CompositionItem> items) {
        // Clearing before adding makes the call a full replacement; an empty argument leaves the
        // adapter with zero rows.
        compositionItems.clear();
        addAll(items);
        // Must come after the copy so the list view asks getCount and getView again against the
        // new contents.
        notifyDataSetChanged();
    }

    /**
     * Adds no behaviour beyond BaseAdapter's notification of registered observers.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    // ===============================================================
    // Adapter override
    // ===============================================================

    @Override
    public int getCount() {
        return compositionItems.size();
    }

    @Override
    public CompositionItem getItem(int position) {
        // Valid positions run from 0 to getCount() - 1; the list view requests rows only inside
        // that range.
        return compositionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they stay stable only until replaceAll changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CompositionItem item = compositionItems.get(position);
        CompositionItemViewHolder holder;

        if (convertView == null) {
            // A new view gets its holder built once here; because it is inflated with a null root,
            // the parent's layout params are not applied at inflation.
            convertView = View.inflate(parent.getContext(), R.layout.composition_item, null);
            holder = setupCompositionItemViewHolder(convertView);

        } else {
            // Assumes every recycled view was inflated by this adapter and tagged in
            // setupCompositionItemViewHolder.
            holder = (CompositionItemViewHolder) convertView.getTag();
        }

        // Runs for new and recycled views alike, so each row is fully rebound from its own item.
        fillInCompositionItemViewHolder(item, holder, parent);

        return convertView;
    }

    /**
     * Caches the widgets of one composition_item row so that findViewById runs only when the row
     * is first inflated; the dom fields and the ext fields are two matching sets of widgets.
     */
    private static class CompositionItemViewHolder {

        private LinearLayout remplacantsHeader;
        public TextView domNom;
        public TextView domPrenom;
        public TextView domNumero;
        public ImageView domcj;
        public ImageView domcr;
        public LinearLayout domButLayout;
        public ImageView domRemplacement;
        public TextView extNom;
        public TextView extPrenom;
        public TextView extNumero;
        public ImageView extcj;
        public ImageView extcr;
        public LinearLayout extButLayout;
        public ImageView extRemplacement;
    }

    /**
     * Looks up each widget by id and stores the holder as the view's tag, which getView reads back
     * when the view is recycled.
     */
    private CompositionItemViewHolder setupCompositionItemViewHolder(View convertView) {
        CompositionItemViewHolder holder = new CompositionItemViewHolder();

        holder.remplacantsHeader = convertView.findViewById(R.id.composition_section_name_layout);
        holder.domNom =  convertView.findViewById(R.id.composition_item_player_lastname_tv);
        holder.domPrenom = convertView.findViewById(R.id.composition_item_player_firstname_tv);
        holder.domNumero =  convertView.findViewById(R.id.composition_item_player_number_tv);
        holder.domcj = convertView.findViewById(R.id.composition_item_player_yellow_card_iv);
        holder.domcr = convertView.findViewById(R.id.composition_item_player_red_card_iv);
        holder.domButLayout = convertView.findViewById(R.id.composition_item_player_goal_layout);
        holder.domRemplacement =  convertView.findViewById(R.id.composition_item_player_substitute_iv);
        holder.extNom =  convertView.findViewById(R.id.composition_item_player_ext_lastname_tv);
        holder.extPrenom = convertView.findViewById(R.id.composition_item_player_ext_firstname_tv);
        holder.extNumero =  convertView.findViewById(R.id.composition_item_player_ext_number_tv);
        holder.extcj = convertView.findViewById(R.id.composition_item_player_ext_yellow_card_iv);
        holder.extcr =  convertView.findViewById(R.id.composition_item_player_ext_red_card_iv);
        holder.extButLayout = convertView.findViewById(R.id.composition_item_player_ext_goal_layout);
        holder.extRemplacement = convertView.findViewById(R.id.composition_item_player_ext_substitute_iv);

        convertView.setTag(holder);
        return holder;
    }

    private void fillInCompositionItemViewHolder(CompositionItem item, CompositionItemViewHolder holder, ViewGroup parent) {

        // Only a row flagged through setIsRemplacantHeader shows the section header layout, which
        // is laid out above that row's players.
        holder.remplacantsHeader.setVisibility((item.getIsRemplacantHeader() == true ? View.VISIBLE : View.GONE));
        holder.domNom.setText(item.getDomNom());
        holder.domPrenom.setText(item.getDomPrenom());
        // A number of 0 or below shows empty text: 9 shows "9", while 0, as set for Banc rows,
        // shows nothing.
        holder.domNumero.setText(item.getDomNumero() > 0 ? String.valueOf(item.getDomNumero()) : "");
        // Any positive count shows the single card icon without the count itself, so counts of 1
        // and 2 look the same.
        holder.domcj.setVisibility(item.getDomcj() > 0 ? View.VISIBLE : View.GONE);
        holder.domcr.setVisibility(item.getDomcr() > 0 ? View.VISIBLE : View.GONE);
        holder.domRemplacement.setVisibility( (item.getDomRemplacement() != null ? View.VISIBLE : View.GONE));
        //init layout
        holder.domButLayout.removeAllViews();
        // Adds one ball icon per goal: getDomBut() of 3 adds three icons, while 0 or a negative
        // count adds none.
        for (int i=0; i<item.getDomBut(); i++){
            ImageView ball = new ImageView(parent.getContext());
            ball.setBackgroundResource(R.drawable.ico_small_but);
            holder.domButLayout.addView(ball);
        }

        holder.extNom.setText(item.getExtNom());
        holder.extPrenom.setText(item.getExtPrenom());
        // The ext widgets follow the same rules as the dom side: empty text for 0, an icon for any
        // positive card count, and the goal layout cleared before refilling.
        holder.extNumero.setText(item.getExtNumero() > 0 ? String.valueOf(item.getExtNumero()) : "");
        holder.extcj.setVisibility(item.getExtcj() > 0 ? View.VISIBLE : View.GONE);
        holder.extcr.setVisibility(item.getExtcr() > 0 ? View.VISIBLE : View.GONE);
        holder.extRemplacement.setVisibility( (item.getExtRemplacement()  != null ? View.VISIBLE : View.GONE));
        //init layout
        holder.extButLayout.removeAllViews();
        for (int i=0; i<item.getExtBut(); i++){
            ImageView ball = new ImageView(parent.getContext());
            ball.setBackgroundResource(R.drawable.ico_small_but);
            holder.extButLayout.addView(ball);
        }
    }

}

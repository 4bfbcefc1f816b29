/*
 * Turns a list of LesPlus groups into one flat list of rows for a ListView: each group becomes a
 * header row followed by its ranked entries. getItemViewType sorts rows into two kinds, and
 * getView builds or reuses a matching row through a view holder kept in the view's tag. Entry
 * images are loaded with Picasso. replaceAll only rebuilds the list, so callers must call
 * notifyDataSetChanged afterwards for the list to refresh.
 */
package france.football.adapter.lesplus;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.adapter.lesplus.item.LesPlusItemInterface;
import france.football.adapter.lesplus.item.LesPlusSection;
import france.football.json.objects.lesplus.Item;
import france.football.json.objects.lesplus.LesPlus;
import france.football.utils.FranceFootUtils;

import java.util.ArrayList;
import java.util.List;

public class LesPlusAdapter extends BaseAdapter {

    /**
     * Must equal the number of distinct values getItemViewType can return (0 and 1), because
     * ListView keeps one recycle pool per view type.
     */
    private static final int COUNT_NUMBER_OF_ITEM_TYPE = 2;

    private static final String TAG = "LesPlusAdapter";

    public static final int ITEM_TYPE_SECTION = 0;
    public static final int ITEM_TYPE_PLUS = 1;


    /**
     * Rows in display order, each header directly before its own entries; the constructor replaces
     * this list with another empty one.
     */
    private List<LesPlusItemInterface> items = new ArrayList<>();

    public LesPlusAdapter() {
        items = new ArrayList<>();
    }

    private void addItem(LesPlusItemInterface lesPlusItem) {
        items.add(lesPlusItem);
    }

    /**
     * Clears and rebuilds every row from scratch, skipping null groups. A null list argument fails
     * at the loop.
     */
    public void replaceAll(List<LesPlus> lesPlusList) {
        items.clear();

        for (LesPlus lesPlus : lesPlusList) {
            if (lesPlus != null) {
                addSection(lesPlus);
                addListItems(lesPlus);
            }
        }
    }

    /**
     * Each entry is changed in place with its rank and suffix before it is stored, so the rows
     * carry everything the list needs to draw them.
     */
    private void addListItems(LesPlus lesPlus) {
        for (Item item : lesPlus.getItems()) {
            // Ranks start at 1 from the index indexOf finds, which is the first element equal to
            // item; in a group of three, the third entry gets 3.
            item.setRanking(lesPlus.getItems().indexOf(item) + 1);
            item.setSuffixe(lesPlus.getSuffixe());
            addItem(item);
        }
    }

    /**
     * The header row keeps only the group's title and suffix; just the title is displayed.
     */
    private void addSection(LesPlus lesPlus) {
        LesPlusSection section = new LesPlusSection();
        section.setTitle(lesPlus.getTitre());
        section.setSuffix(lesPlus.getSuffixe());
        addItem(section);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return COUNT_NUMBER_OF_ITEM_TYPE;
    }

    /**
     * Rows whose isHeader is true map to ITEM_TYPE_SECTION and all others to ITEM_TYPE_PLUS;
     * getView casts on this basis, so header rows must be LesPlusSection and other rows must be
     * Item.
     */
    @Override
    public int getItemViewType(int position) {
        LesPlusItemInterface lesPlusItem = getItem(position);
        int itemViewType = ITEM_TYPE_SECTION;

        if (!lesPlusItem.isHeader()) {
           itemViewType = ITEM_TYPE_PLUS;
        }

        return itemViewType;
    }

    @Override
    public LesPlusItemInterface getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        //the title of section is not enabled (not clickable)
        return getItemViewType(position) != ITEM_TYPE_SECTION;
    }


    /**
     * ListView passes a convertView only of the same view type, so each helper's tag cast finds
     * the kind of holder it created.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        int viewType = getItemViewType(position);
        LesPlusItemInterface item = items.get(position);

        switch (viewType) {
            case ITEM_TYPE_SECTION:
                view = getSectionView(convertView, parent, (LesPlusSection) item);
                break;
            case ITEM_TYPE_PLUS:
                view = getLesPlusItemView(convertView, parent, (Item) item);
                break;
            // Only reached if getItemViewType returns a value other than 0 or 1, which its current
            // mapping never does.
            default:
                view = new View(parent.getContext());
        }

        return view;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    /**
     * Inflates the layout and attaches a holder only when there is no view to recycle; a recycled
     * view gives its holder back through getTag.
     */
    private View getSectionView(View convertView, ViewGroup parent, LesPlusSection sectionItem) {

        View sectionView = convertView;
        SectionViewHolder viewHolder;

        if (sectionView == null) {
            sectionView = View.inflate(parent.getContext(), R.layout.les_plus_section_item, null);
            viewHolder = setupSectionViewHolder(sectionView);
        } else {
            viewHolder = (SectionViewHolder) sectionView.getTag();
        }

        fillInSectionViewHolderValues(sectionItem, viewHolder);

        return sectionView;
    }

    private SectionViewHolder setupSectionViewHolder(View convertView) {
        SectionViewHolder viewHolder = new SectionViewHolder();

        viewHolder.titleTextView = convertView.findViewById(R.id.les_plus_section_title_tv);

        // The tag is the only link from a recycled view back to its looked-up children.
        convertView.setTag(viewHolder);

        return viewHolder;
    }

    private void fillInSectionViewHolderValues(LesPlusSection section, SectionViewHolder viewHolder) {
        viewHolder.titleTextView.setText(section.getTitle());
    }

    /**
     * Same recycle-or-inflate pattern as getSectionView, for entry rows.
     */
    private View getLesPlusItemView(View convertView, ViewGroup parent, Item item) {

        View lesPlusView = convertView;
        LesPlusItemViewHolder viewHolder;

        if (lesPlusView == null) {
            lesPlusView = View.inflate(parent.getContext(), R.layout.les_plus_item, null);
            viewHolder = setupLesPlusItemViewHolder(lesPlusView);
        } else {
            viewHolder = (LesPlusItemViewHolder) lesPlusView.getTag();
        }

        fillInLesPlusItemViewHolderValues(item, lesPlusView, viewHolder);

        return lesPlusView;
    }

    private LesPlusItemViewHolder setupLesPlusItemViewHolder(View convertView) {
        LesPlusItemViewHolder viewHolder = new LesPlusItemViewHolder();

        viewHolder.image = convertView.findViewById(R.id.les_plus_item_image_view);
        viewHolder.title = convertView.findViewById(R.id.les_plus_item_title);
        viewHolder.readNumber = convertView.findViewById(R.id.les_plus_item_read_number);
        viewHolder.ranking = convertView.findViewById(R.id.les_plus_item_ranking);

        convertView.setTag(viewHolder);

        return viewHolder;
    }

    /**
     * Every field is set again on each bind because a recycled row still shows the previous
     * entry's text and image.
     */
    private void fillInLesPlusItemViewHolderValues(Item item, View convertView, LesPlusItemViewHolder viewHolder) {
        viewHolder.title.setText(item.getTitre());

        // An empty or null URL skips Picasso and shows the placeholder directly, once a load the
        // recycled row started is cancelled. The same placeholder also covers loading and failure.
        String linkImage = FranceFootUtils.getAdaptedToDensityImageUrl(convertView.getContext(), item.getImages());

        if (!TextUtils.isEmpty(linkImage)) {
            Picasso
                    .get()
                    .load(linkImage)
                    .placeholder(R.drawable.img_placeholder_300)
                    .error(R.drawable.img_placeholder_300)
                    .into(viewHolder.image);
        } else {
            Picasso.get().cancelRequest(viewHolder.image);
            viewHolder.image.setImageDrawable(ResourcesCompat.getDrawable(convertView.getContext().getResources(), R.drawable.img_placeholder_300, null));
        }

        //to add transparent color on the image
        viewHolder.image.setColorFilter(convertView.getResources().getColor(R.color.transparent_black), PorterDuff.Mode.SRC_ATOP);
        // The count and suffix are joined by a space, e.g. 12 and "vues" give "12 vues".
        viewHolder.readNumber.setText(String.valueOf(item.getNb()) + " " + item.getSuffixe());
        // A ranking of 3 shows as "3.".
        viewHolder.ranking.setText(String.valueOf(item.getRanking()) +  ".");
    }


    /**
     * Caches the header's title view so a rebind does not repeat findViewById.
     */
    private class SectionViewHolder {
        public TextView titleTextView;
    }

    /**
     * Caches the four child views of an entry row for rebinding.
     */
    private class LesPlusItemViewHolder {
        public ImageView image;
        public TextView title;
        public TextView readNumber;
        public TextView ranking;
    }
}

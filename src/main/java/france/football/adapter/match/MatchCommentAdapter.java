/*
 * Backs a list of live match comments, with a filter that narrows the display to highlight or
 * pre-game comments. sourceComments holds every accepted comment and is the only list the update
 * methods write, while commentItems is what getCount and getView show. commentItems is either the
 * same list object or a filtered copy published by ValueFilter. replaceAll loads a whole batch,
 * and updateOrAddComment and removeCommentWithId apply single changes keyed by getOrdre. After
 * each single change, a filtered display is rebuilt from the last published constraint.
 */
package france.football.adapter.match;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.json.objects.match.Commentaire;
import france.football.json.objects.match.Media;
import france.football.utils.Ln;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MatchCommentAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = "MatchCommentAdapter";

    private ValueFilter valueFilter;

    /**
     * The list the list view reads: either the same object as sourceComments or a copy built by
     * ValueFilter.
     */
    private List<Commentaire> commentItems = new ArrayList<Commentaire>();

    /**
     * Every accepted comment, with single pushes added at the top; the filter reads this list and
     * the update methods write to it.
     */
    private List<Commentaire> sourceComments = new ArrayList<Commentaire>();

    /**
     * The constraint of the list displayed, with which the update methods filter the source again
     * (on the UI thread, so a filter request still pending is not cancelled).
     */
    private CharSequence shownConstraint;

    public MatchCommentAdapter() {
        commentItems = new ArrayList<Commentaire>();
        // Both fields name the same list until a filter result is published. replaceAll and the
        // update methods write sourceComments, the list the filter reads.
        sourceComments = commentItems;
        // Creates valueFilter now, so it is already set when filterUpdatedSourceAgain uses it,
        // even if no caller has asked for the filter yet.
        getFilter();
    }

    // ------------------------------------------------------------
    // PRIVATE METHODS
    // ------------------------------------------------------------

    /**
     * Add comments to adapter
     *
     * @param comments : List of match comments
     */
    private void addAll(Collection<Commentaire> comments) {

        // Text that is empty or only whitespace is dropped, for example "  "; kept comments are
        // stored untrimmed. Items go into commentItems, which replaceAll has just pointed at
        // sourceComments.
        for (Commentaire commentItem : comments) {
            // No need to display empty comment
            if (TextUtils.isEmpty(commentItem.getComment().trim())) {
                continue;
            }

            commentItems.add(commentItem);
        }
    }

    /**
     * Replace comments of adapter
     *
     * @param comments List of new Comment
     */
    public void replaceAll(List<Commentaire> comments) {
        // Points the display back at the source first, which drops any published filter so the new
        // batch shows unfiltered; shownConstraint is kept but goes unused until a new filter
        // result is published.
        commentItems = sourceComments;
        // Because both fields now name one list, clearing it empties both at once.
        commentItems.clear();
        addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Add a new incoming comment to top of list or refresh editing comment
     *
     */
    public void updateOrAddComment(Commentaire receivedItem) {
        Ln.d(TAG, "updateOrAddComment " + receivedItem.toString());
        boolean hasSameIdFound = false;

        //try to find comments with same comment id
        for (Commentaire currentItem : sourceComments) {
            // Matching is by getOrdre, and every entry with that value is replaced, not only the
            // first. set does not change the list size, so it is allowed inside this for-each
            // loop, unlike add or remove.
            if (currentItem.getOrdre() == receivedItem.getOrdre()) {
                Ln.d(TAG, "found comment with same id");
                //refresh the comment
                sourceComments.set(sourceComments.indexOf(currentItem), receivedItem);
                hasSameIdFound = true;
            }
        }

        //if no corresponding comment found, it is a new comment
        if (!hasSameIdFound) {
            // The new comment is inserted at index 0 so it appears at the top; in a filtered
            // display it appears only if it passes the filter when that filter runs again below.
            Ln.d(TAG, "no comment has this id, add a new one");
            //create new comment in ListView
            sourceComments.add(0, receivedItem);
        }

        // Refreshes an unfiltered display directly; a filtered copy is rebuilt by the next call,
        // which notifies again.
        notifyDataSetChanged();
        filterUpdatedSourceAgain();
    }

    /**
     * Remove Commentaire from list
     *
     * @param commentId : Id of comment need remove
     */
    public void removeCommentWithId(int commentId) {
        Ln.d(TAG, "removeCommentWithId " + commentId);
        // Removal goes through the iterator because removing from a list during a for-each loop
        // throws ConcurrentModificationException. All entries with the id are removed, and an
        // unknown id removes nothing but still triggers the refresh.
        Iterator<Commentaire> it = sourceComments.listIterator();
        while (it.hasNext()) {
            Commentaire c = it.next();
            if (c.getOrdre() == commentId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        filterUpdatedSourceAgain();
    }

    /**
     * A filtered list displayed is a copy: it is filtered again from the updated source.
     */
    private void filterUpdatedSourceAgain() {
        // Identity test: the lists are the same object when no filter result, or an unfiltered
        // one, is shown, and the change is then already visible. For example, after "Tps-fort"
        // publishes a copy, a pushed highlight goes into sourceComments, and this reruns the
        // filter on the calling thread to rebuild the copy.
        if (commentItems != sourceComments) {
            valueFilter.publishResults(shownConstraint, valueFilter.performFiltering(shownConstraint));
        }
    }

    // ===============================================================
    // CommentItemViewHolder
    // ===============================================================

    private static class CommentItemViewHolder {
        /**
         * Widgets of one comment_item row, found once in setupCommentItemViewHolder and kept as
         * the row view's tag.
         */
        public TextView commentText;
        public TextView minutes;
        public ImageView ellipseImage;
        public ImageView eventIcon;
        public ImageView eventPicture;
    }


    /**
     * Adds no behaviour beyond BaseAdapter's notification of registered observers.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // Counts the displayed list, so a filter with no matches gives zero rows while
        // sourceComments keeps its content.
        return commentItems.size();
    }

    @Override
    public Commentaire getItem(int position) {
        return commentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever a comment is inserted at the top or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Commentaire item = commentItems.get(position);
        CommentItemViewHolder holder;

        // A new view gets its holder once; a recycled view reuses the holder stored as its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.comment_item, null);
            holder = setupCommentItemViewHolder(convertView);

        } else {
            holder = (CommentItemViewHolder) convertView.getTag();
        }

        // Every widget is set on each call, including hiding the picture, so a recycled row shows
        // nothing of its previous comment.
        fillInCommentItemViewHolder(item, holder, parent);

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return commentItems == null || commentItems.size() == 0;
    }

    private CommentItemViewHolder setupCommentItemViewHolder(View convertView) {
        CommentItemViewHolder holder = new CommentItemViewHolder();
        holder.commentText = convertView.findViewById(R.id.match_icons_comments_text);
        holder.minutes = convertView.findViewById(R.id.match_icons_minute);
        holder.ellipseImage = convertView.findViewById(R.id.match_icons_ellipse);
        holder.eventIcon = convertView.findViewById(R.id.match_icons_event);
        holder.eventPicture = convertView.findViewById(R.id.match_picture_event);

        // The tag is what getView casts back when Android hands this view in again as convertView.
        convertView.setTag(holder);
        return holder;
    }

    private void fillInCommentItemViewHolder(Commentaire item, CommentItemViewHolder holder, ViewGroup parent) {
        // The picture shows only when the media type is "image" (in any case) and the thumbnail
        // URL is non-empty. Picasso shows the same placeholder while loading and on error.
        Media media = item.getMedia();
        //if picture -> show it and custom image url
        if (media != null && item.getMedia().getType().equalsIgnoreCase("image") && !TextUtils.isEmpty(item.getMedia().getThumbMobileUrl())) {
            holder.eventPicture.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(item.getMedia().getThumbMobileUrl())
                    .placeholder(R.drawable.img_placeholder_300)
                    .error(R.drawable.img_placeholder_300)
                    .into(holder.eventPicture);
        } else {
            //else hide it
            holder.eventPicture.setVisibility(View.GONE);
        }

        holder.commentText.setText(item.getComment());

        // Added minutes: minute "45" with minAdd "2" gives "45' + 2". An empty minAdd, "0", or a
        // value of 0 or less adds nothing, and a minAdd that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        int minuteValue = 0;
        if (!TextUtils.isEmpty(item.getMinAdd()) && !item.getMinAdd().equalsIgnoreCase("0")) {
            minuteValue = Integer.valueOf(item.getMinAdd());
        }
        holder.minutes.setText((item.getMinute() + "'") + (minuteValue > 0 ? " + " + String.valueOf(minuteValue) : ""));
        // Highlight comments get the highlight ellipse and red minute text, and others the plain
        // ellipse and grey text; both branches set both values because rows are recycled.
        if (item.isTempsFort()) {
            holder.ellipseImage.setBackgroundResource(R.drawable.img_live_ellipse_tps_fort);
            holder.minutes.setTextColor(parent.getContext().getResources().getColor(R.color.france_football_red));

        } else {
            holder.ellipseImage.setBackgroundResource(R.drawable.img_live_ellipse);
            holder.minutes.setTextColor(parent.getContext().getResources().getColor(android.R.color.darker_gray));
        }
        int resourceIconId = fetchEventResId(item);
        holder.eventIcon.setBackgroundResource(resourceIconId);
    }

    /**
     * Compares the type code case-insensitively along a fixed chain; an empty type or any code not
     * listed gives the empty icon. Several codes share an icon: the six codes from "B" to "BCO",
     * "CF" with "PE", and "DM" with "RM".
     */
    private int fetchEventResId(Commentaire item) {
        //show event Drawable
        if (TextUtils.isEmpty(item.getType()))
            return R.drawable.ico_live_empty_icon;


        else if (item.getType().equalsIgnoreCase("B"))  // but
            return R.drawable.ico_live_but;
        else if (item.getType().equalsIgnoreCase("BP")) // Penalty but
            return R.drawable.ico_live_but;
        else if (item.getType().equalsIgnoreCase("BPE"))
            return R.drawable.ico_live_but;
        else if (item.getType().equalsIgnoreCase("CSC")) //Own goal
            return R.drawable.ico_live_but;
        else if (item.getType().equalsIgnoreCase("BCF"))
            return R.drawable.ico_live_but;
        else if (item.getType().equalsIgnoreCase("BCO"))
            return R.drawable.ico_live_but;



        else if (item.getType().equalsIgnoreCase("CO"))  //Corner
            return R.drawable.ico_live_corner;


        else if (item.getType().equalsIgnoreCase("E"))  //Red card
            return R.drawable.ico_live_carton_rouge;


        else if (item.getType().equalsIgnoreCase("CF") || item.getType().equalsIgnoreCase("PE"))
            return R.drawable.ico_live_coup_franc;


        else if (item.getType().equalsIgnoreCase("A"))  //Yellow card
            return R.drawable.ico_live_carton_jaune;


        else if (item.getType().equalsIgnoreCase("DM"))
            return R.drawable.ico_live_reprise;


        else if (item.getType().equalsIgnoreCase("HJ"))  // Off side
            return R.drawable.ico_live_hors_jeu;


        else if (item.getType().equalsIgnoreCase("M"))  //Half Time
            return R.drawable.ico_live_fin_mi_tps;


        else if (item.getType().equalsIgnoreCase("F"))  //End game
            return R.drawable.ico_live_fin_match;


        else if (item.getType().equalsIgnoreCase("R"))  //Remplacement
            return R.drawable.ico_live_remplacement;


        else if (item.getType().equalsIgnoreCase("ST"))  //Stats
            return R.drawable.ico_live_stats;


        else if (item.getType().equalsIgnoreCase("Z"))
            return R.drawable.ico_live_secours;


        else if (item.getType().equalsIgnoreCase("RM"))
            return R.drawable.ico_live_reprise;


        else
            return R.drawable.ico_live_empty_icon;

    }

    @Override
    public Filter getFilter() {
        // Created lazily once, so every call returns the same ValueFilter instance.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }


    /**
     * performFiltering runs on a worker thread (on the UI thread when an update filters again), and
     * publishResults runs on the UI thread.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();


            // A null or empty constraint shows the source list itself, not a copy. Only "Tps-fort"
            // and "Pre-game" select items, compared by content, and any other non-empty constraint
            // yields an empty list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Commentaire> filterList = new ArrayList<Commentaire>();

                //for all items of the initial list
                if ("Tps-fort".contentEquals(constraint)) {
                    // Keeps the comments flagged isTempsFort, in source order.
                    for (int i = 0; i < sourceComments.size(); i++) {
                        if (sourceComments.get(i).isTempsFort()) {
                            //if they are temps forts add them to CommentaireItems
                           addNewCommentItemToFilterList(filterList, i);
                        }
                    }
                } else if ("Pre-game".contentEquals(constraint)) {
                    for (int i = 0; i < sourceComments.size(); i++) {
                        // Pre-game means a minute string that parses to 0 or less: "0" and "-3"
                        // are kept, while "12" and empty minutes are not. A minute that is not an
                        // integer makes Integer.valueOf throw NumberFormatException.
                        if (!TextUtils.isEmpty(sourceComments.get(i).getMinute()) && Integer.valueOf(sourceComments.get(i).getMinute()) <= 0) {
                            //if they are pre-game add them to CommentaireItems
                            addNewCommentItemToFilterList(filterList, i);
                        }
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = sourceComments.size();
                // Publishing the source itself makes commentItems the same object as
                // sourceComments, which stops the update methods from filtering again.
                results.values = sourceComments;
            }
            return results;
        }


        /**
         * The filtered list gets new Commentaire objects built from the source item's type, ordre,
         * media, comment, minAdd, minute and tempsFort values.
         */
        private void addNewCommentItemToFilterList(ArrayList<Commentaire> filterList, int i) {

            Commentaire newItem = new Commentaire();
            newItem.setType(sourceComments.get(i).getType());
            newItem.setOrdre(sourceComments.get(i).getOrdre());
            newItem.setMedia(sourceComments.get(i).getMedia());
            newItem.setComment(sourceComments.get(i).getComment());
            newItem.setMinAdd(sourceComments.get(i).getMinAdd());
            newItem.setMinute(sourceComments.get(i).getMinute());
            newItem.setTempsFort(sourceComments.get(i).isTempsFort());
            filterList.add(newItem);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds for both branches of performFiltering, since each stores an
            // ArrayList. Recording the constraint lets filterUpdatedSourceAgain repeat the same
            // filter after an update.
            commentItems = (ArrayList<Commentaire>) results.values;
            shownConstraint = constraint;
            notifyDataSetChanged();
        }
    }
}

/*
 * Turns a nested list of Competitions, their Niveaux and each Niveaux's Directs into one flat list
 * of DirectItem rows for a list view. Each row is then bound to a recycled layout that shows the
 * header, match status, scores, club logos and extra-time text, and dims the losing side of a
 * finished match. replaceAll must be called to load data; until then the adapter reports zero
 * rows. directItems is the list being shown and sourceDirectItems is the full list. The inner
 * ValueFilter swaps directItems for a copy that keeps only rows whose competition name contains
 * the filter text.
 */
package france.football.adapter.live;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.json.objects.live.Competition;
import france.football.json.objects.live.Direct;
import france.football.json.objects.live.Niveaux;
import france.football.json.objects.live.Status;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LiveAdapter extends BaseAdapter implements Filterable {


    /**
     * Rows currently shown: getCount, getItem and getView all read this field, and publishResults
     * points it at either a filtered copy or the full list.
     */
    private List<DirectItem> directItems = new ArrayList<>();
    /**
     * Both fields end up referring to this one list, so the list created just above is dropped.
     * Until a filter result is published, directItems and sourceDirectItems are the same list.
     */
    private List<DirectItem> sourceDirectItems = directItems = new ArrayList<>();
    /**
     * Created once by getFilter and reused, so every filter call runs through the same
     * ValueFilter.
     */
    private ValueFilter valueFilter;

    /**
     * Creates the ValueFilter up front; the returned Filter is not kept here because getFilter
     * stores it in valueFilter.
     */
    public LiveAdapter() {

        getFilter();

    }

    /**
     * Flattening runs competition, then niveau, then direct, so rows keep the input order and each
     * niveau's rows stay together under their header row.
     */
    private void addAll(Collection<Competition> competitions){

        for(Competition competition:competitions)
            addAllNiveauxForCompetition(competition);
    }

    private void addAllNiveauxForCompetition(final Competition competition){


        for(Niveaux niveaux:competition.getNiveaux()){

            addAllDirectsForNiveaux(niveaux, competition);
        }
    }

    /**
     * Each Direct becomes one DirectItem that also carries its niveau's label and id and its
     * competition's label, so a row can draw its own header without looking at other rows.
     */
    private void addAllDirectsForNiveaux(final Niveaux niveaux, Competition competition){

        for(Direct direct:niveaux.getDirects()) {

            // True when indexOf finds this Direct at position 0, which marks the first Direct of
            // each niveau as the row that shows the header.
            boolean isHeader= niveaux.getDirects().indexOf(direct)==0;
            addItem(new DirectItem(niveaux.getLibNiveau(),competition.getLibCompetition(),isHeader,niveaux.getIdNiveau(),direct));
        }

    }

    private void addItem(final DirectItem item) {

        directItems.add(item);

    }

    /**
     * Clearing before adding makes this a full replacement, not an append: with two competitions
     * of three directs each, the list ends with exactly six rows whatever it held before.
     */
    public void replaceAll(List<Competition> items) {

        // Writes the unfiltered list, which is shown again until a filter is published.
        directItems = sourceDirectItems;
        directItems.clear();
        addAll(items);
        // Tells the attached list view to re-query getCount and rebind its visible rows.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged(){

        super.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return directItems.size();
    }

    @Override
    public DirectItem getItem(int position) {
        return directItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different row once a filter changes the
        // list.
        return position;
    }


    /**
     * Standard view recycling: a new view is inflated only when none is offered, and its looked-up
     * children are stored in the view's tag.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        DirectItemViewHolder holder;
        DirectItem item = directItems.get(position);

        // A reused view already carries its holder in its tag, set by setupDirectViewHolder, so
        // the cast below depends on every inflated row going through that method.
        if (view == null) {

            view = View.inflate(viewGroup.getContext(), R.layout.direct_item, null);
            holder = setupDirectViewHolder(view);

        } else {

            holder = (DirectItemViewHolder) view.getTag();
        }

        // Every field is rewritten on each bind because a recycled view still shows whatever the
        // previous row set.
        fillInDirectViewHolderValues(item, view, holder);


        return view;
    }

    /**
     * Looks up each child of direct_item once, so later binds avoid repeated findViewById calls.
     */
    private DirectItemViewHolder setupDirectViewHolder(View directView){
        //Initialize direct item nested views
        DirectItemViewHolder holder = new DirectItemViewHolder();
        holder.headerLayout = directView.findViewById(R.id.direct_header_layout);
        holder.competitionName = directView.findViewById(R.id.direct_competition_name_tv);
        holder.niveauName = directView.findViewById(R.id.direct_niveau_name_tv);
        holder.headerSeparator = directView.findViewById(R.id.direct_header_separator);
        holder.commentedLayout = directView.findViewById(R.id.direct_commented_layout);
        holder.minPassed = directView.findViewById(R.id.direct_commented_min_passed_tv);
        holder.beginningHour = directView.findViewById(R.id.direct_commented_beginning_hour_tv);
        holder.reason = directView.findViewById(R.id.direct_commented_reason_tv);
        holder.commentStatus = directView.findViewById(R.id.direct_commented_comment_status_tv);
        holder.commentedChannel = directView.findViewById(R.id.direct_commented_channel_tv);
        holder.prolongationTextView = directView.findViewById(R.id.prolongation_tv);
        holder.clubDomName = directView.findViewById(R.id.direct_club_dom_name_tv);
        holder.clubDomScore = directView.findViewById(R.id.direct_club_dom_score_tv);
        holder.clubDomImage = directView.findViewById(R.id.direct_club_dom_image);
        holder.clubExtName = directView.findViewById(R.id.direct_club_ext_name_tv);
        holder.clubExtScore = directView.findViewById(R.id.direct_club_ext_score_tv);
        holder.clubExtImage = directView.findViewById(R.id.direct_club_ext_image);
        directView.setTag(holder);
        return holder;
    }


    /**
     * Fills one row; the status visibility is set before the colour logic, and both read the same
     * Direct.
     */
    private void fillInDirectViewHolderValues(DirectItem item, View view, DirectItemViewHolder holder) {
        Direct direct = item.getDirect();

        fillInCompetitionAndNiveauValues(view, holder, item);

        //channel diffuseur
        holder.commentedLayout = view.findViewById(R.id.direct_commented_layout);
        String channelDiffuseur = direct.getDiffuseur();
        // An empty or null broadcaster hides the channel label, so a recycled row doesn't keep the
        // previous match's channel.
        if (TextUtils.isEmpty(channelDiffuseur)) {
            holder.commentedChannel.setVisibility(View.GONE);
        } else {
            holder.commentedChannel.setVisibility(View.VISIBLE);
            holder.commentedChannel.setText(channelDiffuseur);
        }

        //Status
        fillInMatchStatus(direct, holder);


        //club dom
        holder.clubDomName.setText(direct.getSpecifics().getDom().getLibClub());
        holder.clubDomScore.setText(String.valueOf(direct.getSpecifics().getDom().getScore()));
        // Picasso loads the logo asynchronously into the ImageView and replaces any earlier
        // pending load on that same view.
        Picasso.get().load(getDomicileLogoPath(item)).into(holder.clubDomImage);

        //club ext
        holder.clubExtName.setText(direct.getSpecifics().getExt().getLibClub());
        holder.clubExtScore.setText(String.valueOf(direct.getSpecifics().getExt().getScore()));
        Picasso.get().load(getExterieurLogoPath(item)).into(holder.clubExtImage);

        // Runs after the scores are set and only changes alpha and text colour, never text or
        // visibility.
        adaptLogoAndScoreColors(direct, view, holder);

        // Always sets the text, even when it is empty, which clears the prolongation label on a
        // recycled row.
        holder.prolongationTextView.setText(computeProlongationText(direct));

    }

    /**
     * Only the first row of a niveau shows the header; the other rows hide it.
     */
    private void fillInCompetitionAndNiveauValues(final View directView, final DirectItemViewHolder holder, final DirectItem directItem){

        //header
        if (directItem.getIsHeader()) {

            holder.headerLayout.setVisibility(View.VISIBLE);

            holder.headerLayout = directView.findViewById(R.id.direct_header_layout);
            // The trailing space after the competition name and the leading space before the
            // niveau name keep the two labels apart.
            holder.competitionName.setText(directItem.getCompetitionName() + " ");
            holder.niveauName.setText(" "  + directItem.getNiveauName());
        } else {

            // Hiding here is needed because a recycled view may have been a header row before.
            holder.headerLayout.setVisibility(View.GONE);
        }

        holder.headerSeparator = directView.findViewById(R.id.direct_header_separator);
    }

    /**
     * Builds the extra-time label from the prol and tab flags and the status, giving an empty
     * string when there was no extra time.
     */
    private String computeProlongationText(final Direct direct) {

        String prolongationText = new String();
        String statusDirect = direct.getStatus().getStatusDirect();
        boolean isProlongation = direct.getSpecifics().isProl();
        boolean isTab = direct.getSpecifics().isTab();
        int scoreTabDom = direct.getSpecifics().getDom().getTab();
        int scoreTabExt = direct.getSpecifics().getExt().getTab();

        if (isProlongation) {
            if (isTab) {

                // With tab scores 4 and 3 this gives "4-3 t.a.b"; when both are 0 the score is
                // left out and the result is " t.a.b", with a leading space.
                if(scoreTabDom > 0 || scoreTabExt > 0) {
                    prolongationText = scoreTabDom + "-" + scoreTabExt;
                }
                prolongationText = prolongationText.concat(" t.a.b");
            } else {
                // Extra time without a shootout reads "a.p" once the status equals
                // STATUS_DIRECT_TERMINE, ignoring case, and "prol." otherwise.
                if(statusDirect.equalsIgnoreCase(Constants.STATUS_DIRECT_TERMINE))
                    prolongationText = "a.p";
                else
                    prolongationText = "prol.";
            }
        }


        return prolongationText;
    }

    /**
     * On a finished match the lower score is dimmed: its logo becomes faded and its name and score
     * take the lost colour, while the winner is reset to full opacity and white.
     */
    private void adaptLogoAndScoreColors(Direct direct, View directView, DirectItemViewHolder holder) {

        int lostTeamColorCode = directView.getContext().getResources().getColor(R.color.direct_item_lost_text_color);
        int normalCaseColorCode = directView.getContext().getResources().getColor(R.color.white);

        boolean isMatchFinished = direct.getStatus().getStatusDirect().equalsIgnoreCase(Constants.STATUS_DIRECT_TERMINE);
        // statusDirect is dereferenced directly here, so this path needs getStatus() and
        // getStatusDirect() to be non-null.
        if(isMatchFinished) {

            int homeSideScore = direct.getSpecifics().getDom().getScore();
            int awaySideScore = direct.getSpecifics().getExt().getScore();
            if (homeSideScore > awaySideScore) {

                // From JELLY_BEAN on, setImageAlpha takes 0 to 255 and fades only the drawable;
                // older versions use View.setAlpha, which takes 0 to 1.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {

                    holder.clubExtImage.setImageAlpha(20);
                    holder.clubDomImage.setImageAlpha(255);
                }
                else {

                    holder.clubExtImage.setAlpha(0.2f);
                    holder.clubDomImage.setAlpha(1f);
                }


                holder.clubExtName.setTextColor(lostTeamColorCode);
                holder.clubExtScore.setTextColor(lostTeamColorCode);

                holder.clubDomName.setTextColor(normalCaseColorCode);
                holder.clubDomScore.setTextColor(normalCaseColorCode);
            } else if (homeSideScore < awaySideScore) {

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {

                    holder.clubDomImage.setImageAlpha(20);
                    holder.clubExtImage.setImageAlpha(255);
                }
                else {

                    holder.clubDomImage.setAlpha(0.2f);
                    holder.clubExtImage.setAlpha(1f);
                }

                holder.clubDomName.setTextColor(lostTeamColorCode);
                holder.clubDomScore.setTextColor(lostTeamColorCode);

                holder.clubExtName.setTextColor(normalCaseColorCode);
                holder.clubExtScore.setTextColor(normalCaseColorCode);
            } else {
                // A drawn finished match, such as 2-2, fades neither side.
                setTeamNameAndLogoDefaultColors(holder, normalCaseColorCode);
            }
        } else {
            //match not finished

            setTeamNameAndLogoDefaultColors(holder, normalCaseColorCode);
        }
    }

    /**
     * Restores full opacity and the normal colour on both sides, undoing any dimming a recycled
     * view kept from a finished match.
     */
    private void setTeamNameAndLogoDefaultColors(DirectItemViewHolder holder, int normalTeamColorCode) {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {

            holder.clubExtImage.setImageAlpha(255);
            holder.clubDomImage.setImageAlpha(255);
        }
        else {

            holder.clubExtImage.setAlpha(1f);
            holder.clubDomImage.setAlpha(1f);
        }

        holder.clubDomName.setTextColor(normalTeamColorCode);
        holder.clubDomScore.setTextColor(normalTeamColorCode);

        holder.clubExtName.setTextColor(normalTeamColorCode);
        holder.clubExtScore.setTextColor(normalTeamColorCode);
    }

    /**
     * Picks which time label and scores to show from the status text: finished shows the reason
     * and scores, upcoming shows the start hour without scores, in progress shows the minute and
     * scores, and any other value hides them all.
     */
    private void fillInMatchStatus(Direct direct, DirectItemViewHolder holder) {

        Status status = direct.getStatus();
        if (status != null) {


            // The constant is the receiver, so a null status text falls through to the last branch
            // instead of throwing here.
            if(Constants.STATUS_DIRECT_TERMINE.equalsIgnoreCase(status.getStatusDirect())) {

                holder.minPassed.setVisibility(View.GONE);
                holder.beginningHour.setVisibility(View.GONE);
                holder.reason.setVisibility(View.VISIBLE);
                holder.reason.setText(status.getRaison());
                holder.commentStatus.setVisibility(View.GONE);

                holder.clubDomScore.setVisibility(View.VISIBLE);
                holder.clubExtScore.setVisibility(View.VISIBLE);
            } else if(Constants.STATUS_DIRECT_A_VENIR.equalsIgnoreCase(status.getStatusDirect())) {

                holder.minPassed.setVisibility(View.GONE);
                holder.beginningHour.setVisibility(View.VISIBLE);
                holder.beginningHour.setText(status.getHeureDebut());
                holder.reason.setVisibility(View.GONE);



                // The comment marker appears only for upcoming or live matches that are commented;
                // finished matches always hide it.
                holder.commentStatus.setVisibility(direct.isCommente() ? View.VISIBLE : View.GONE);

                holder.clubDomScore.setVisibility(View.GONE);
                holder.clubExtScore.setVisibility(View.GONE);

            } else if(Constants.STATUS_DIRECT_ENCOURS.equalsIgnoreCase(status.getStatusDirect())) {

                holder.minPassed.setVisibility(View.VISIBLE);
                // The minute gets a trailing apostrophe, so 67 shows as 67'.
                holder.minPassed.setText(status.getMinEnCours() + "'");
                holder.beginningHour.setVisibility(View.GONE);
                holder.reason.setVisibility(View.GONE);

                holder.commentStatus.setVisibility(direct.isCommente() ? View.VISIBLE : View.GONE);

                holder.clubDomScore.setVisibility(View.VISIBLE);
                holder.clubExtScore.setVisibility(View.VISIBLE);

            } else {

                // An unknown status hides the time labels and both scores.
                holder.minPassed.setVisibility(View.GONE);
                holder.beginningHour.setVisibility(View.GONE);
                holder.reason.setVisibility(View.GONE);
                holder.commentStatus.setVisibility(View.GONE);

                holder.clubDomScore.setVisibility(View.GONE);
                holder.clubExtScore.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The away logo URL comes from the away club's id and the LARGEUR_LOGO_100 width;
     * getDomicileLogoPath does the same for the home club.
     */
    private String getExterieurLogoPath(DirectItem item){
        return FranceFootUtils.getAlternativeLogoUrl(item.getDirect().getSpecifics().getExt().getId(), Constants.LARGEUR_LOGO_100);
    }

    private String getDomicileLogoPath(DirectItem item){
        return FranceFootUtils.getAlternativeLogoUrl(item.getDirect().getSpecifics().getDom().getId(), Constants.LARGEUR_LOGO_100);
    }

    /**
     * Lazily creates the single ValueFilter; the constructor calls this first, so it is already
     * set by the time a view asks for it.
     */
    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();

        }
        return valueFilter;
    }

    /**
     * Holds the looked-up children of one row view and is stored in that view's tag.
     */
    private static class DirectItemViewHolder {
        public LinearLayout headerLayout;
        public TextView competitionName;
        public TextView niveauName;
        public View headerSeparator;
        public LinearLayout commentedLayout;
        public TextView minPassed;
        public TextView beginningHour;
        public TextView reason;
        public TextView commentStatus;
        public TextView commentedChannel;
        public TextView prolongationTextView;
        public TextView clubDomName;
        public TextView clubDomScore;
        public ImageView clubDomImage;
        public TextView clubExtName;
        public TextView clubExtScore;
        public ImageView clubExtImage;

    }


    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the UI
     * thread; only publishResults changes directItems.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns sourceDirectItems itself, which restores the rows
            // held there.
            if(constraint != null && constraint.length() > 0) {
                // Matching is a case-sensitive substring test on the competition name, so "Ligue"
                // matches "Ligue 1" but "ligue" does not.
                ArrayList<DirectItem> filterList = new ArrayList<DirectItem>();
                for(int i = 0; i < sourceDirectItems.size(); i++) {

                    if( (sourceDirectItems.get(i).getCompetitionName()).contains(constraint.toString())) {
                        // Each match is copied into a new DirectItem that shares the same Direct
                        // object, and the header flag is copied as it was in the full list.
                        DirectItem tmp = new DirectItem();
                        tmp.setCompetitionName(sourceDirectItems.get(i).getCompetitionName());
                        tmp.setDirect(sourceDirectItems.get(i).getDirect());
                        tmp.setIsHeader(sourceDirectItems.get(i).getIsHeader());
                        tmp.setNiveauName(sourceDirectItems.get(i).getNiveauName());
                        tmp.setIdNiveau(sourceDirectItems.get(i).getIdNiveau());
                        filterList.add(tmp);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = sourceDirectItems.size();
                results.values = sourceDirectItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The swap and the refresh both run on the UI thread, so the list view never reads a
            // half-built list.
            directItems = (ArrayList<DirectItem>) results.values;
            notifyDataSetChanged();
        }

    }
}

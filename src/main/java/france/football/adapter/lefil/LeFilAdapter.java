/*
 * Feeds a list view with live-feed items of several kinds, each drawn as a generic row layout into
 * whose container a kind-specific layout is injected. getItemViewType maps the item's type string,
 * ignoring case, to one of seven ids, and getView sends each id to a getXView method that inflates
 * the row and tags a holder on first use, then fills it from the item. The fil, debat, folio and
 * blog kinds all use the fil layout and holder, while commentaire, declaration and tweet have
 * their own. Every holder kind first gets the shared hour, picto, cartouche and surtitre fields
 * through the two common methods. Items live in one list, replaced wholesale by replaceAll.
 */
package france.football.adapter.lefil;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import france.football.R;
import france.football.json.objects.lefil.Dom;
import france.football.json.objects.lefil.Ext;
import france.football.json.objects.lefil.Item;
import france.football.json.objects.lefil.Match;
import france.football.json.objects.lefil.Specifics;
import france.football.utils.FranceFootUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LeFilAdapter extends BaseAdapter {

    /**
     * The ids must run from 0 to getViewTypeCount() minus 1; the list view keeps a separate
     * recycle pool per id, so a convertView handed back always carries the holder class the
     * matching getXView casts its tag to.
     */
    private static final int ITEM_TYPE_COMMENTAIRE = 0;
    private static final int ITEM_TYPE_DECLARATION = 1;
    private static final int ITEM_TYPE_FIL = 2;
    private static final int ITEM_TYPE_BLOG = 3;
    private static final int ITEM_TYPE_DEBAT = 4;
    private static final int ITEM_TYPE_TWEET = 5;
    private static final int ITEM_TYPE_FOLIO = 6;

    /**
     * Must equal the number of distinct ITEM_TYPE ids above (seven); a larger id would break view
     * recycling.
     */
    private static final int COUNT_NUMBER_OF_ITEM_TYPE = 7;

    //Picto constants for the black and red small picto on the right of the title
    private static final String PICTO_MEDIA_ID_VIDEO = "video";
    private static final String PICTO_MEDIA_ID_FOLIO = "folio";
    private static final String PICTO_MEDIA_ID_TWEET = "tweet";
    private static final String PICTO_MEDIA_ID_FF = "FF";

    /**
     * Positions passed to getView, getItem and getItemViewType index this list directly.
     */
    private List<Item> items;

    public LeFilAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Appends without notifying; only replaceAll follows it with notifyDataSetChanged.
     */
    public void addAll(Collection<Item> collection) {
        for (Item item : collection) {
            addItem(item);
        }
    }

    private void addItem(final Item item) {
        items.add(item);
    }

    /**
     * Clearing, refilling and notifying once means the list view redraws a single time for the
     * whole new content.
     */
    public void replaceAll(List<Item> items) {
        this.items.clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return COUNT_NUMBER_OF_ITEM_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE (-1) keeps rows of unknown type from being recycled.
        // Every other value must stay below getViewTypeCount(): 0 to 6 here.
        int viewType = IGNORE_ITEM_VIEW_TYPE;

        // Compared ignoring case, so "Tweet" and "TWEET" both give 5; a type such as "video"
        // matches nothing and stays IGNORE_ITEM_VIEW_TYPE.
        if (getItem(position).getType().equalsIgnoreCase("commentaire")) {
            viewType = ITEM_TYPE_COMMENTAIRE;
        } else if (getItem(position).getType().equalsIgnoreCase("declaration")) {
            viewType = ITEM_TYPE_DECLARATION;
        } else if (getItem(position).getType().equalsIgnoreCase("fil")) {
            viewType = ITEM_TYPE_FIL;
        } else if (getItem(position).getType().equalsIgnoreCase("folio")) {
            viewType = ITEM_TYPE_FOLIO;
        } else if (getItem(position).getType().equalsIgnoreCase("debat")) {
            viewType = ITEM_TYPE_DEBAT;
        } else if (getItem(position).getType().equalsIgnoreCase("blog")) {
            viewType = ITEM_TYPE_BLOG;
        } else if (getItem(position).getType().equalsIgnoreCase("tweet")) {
            viewType = ITEM_TYPE_TWEET;
        }
        return viewType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when replaceAll changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which builder runs and which recycle pool convertView came from,
        // so it must be computed from the same item that is then bound.
        int type = getItemViewType(position);

        Item item = items.get(position);
        switch (type) {
            case ITEM_TYPE_COMMENTAIRE:
                return getCommentaireView(convertView, parent, item);
            case ITEM_TYPE_DECLARATION:
                return getDeclarationView(convertView, parent, item);
            case ITEM_TYPE_TWEET:
                return getTweetView(convertView, parent, item);
            case ITEM_TYPE_FIL:
            // Four distinct ids share one layout and holder, so rows recycle only within their own
            // kind even though they look alike.
            case ITEM_TYPE_DEBAT:
            case ITEM_TYPE_FOLIO:
            case ITEM_TYPE_BLOG:
                return getFilView(convertView, parent, item);
            default:
                // Reached for IGNORE_ITEM_VIEW_TYPE; an empty View is made each time since such
                // rows are never handed back for reuse.
                return new View(parent.getContext());
        }
    }

    /*
     * Common methods
     */
    private void setUpCommonViewHolderFields(View rootView, ParentFilViewHolder parentViewHolder) {
        // These views belong to the generic layout shared by every kind; specificLayoutContainer
        // must be found here before a setup method injects its specific layout into it.
        parentViewHolder.hourTextView = rootView.findViewById(R.id.le_fil_hour_tv);
        parentViewHolder.leftPictoImageView = rootView.findViewById(R.id.le_fil_logo_image_view);
        parentViewHolder.cartoucheTextView = rootView.findViewById(R.id.le_fil_cartouche_tv);
        parentViewHolder.surtitreTextView = rootView.findViewById(R.id.le_fil_surtitre_tv);
        parentViewHolder.specificLayoutContainer = rootView.findViewById(R.id.le_fil_item_type_specific_content_container);
    }

    private void fillInViewHolderCommonValues(Item item, View rootView, ParentFilViewHolder parentViewHolder) {
        // Called first by every fill method, so the shared header is refreshed whatever the row
        // kind.
        parentViewHolder.hourTextView.setText(item.getHeure());
        // A picto is loaded only when a URL is found for the screen density. Otherwise the image
        // view is emptied, so a recycled row does not keep the previous item's picto.
        String adaptedUrl = FranceFootUtils.getAdaptedToDensityImageUrl(rootView.getContext(), item.getImages());
        if (!TextUtils.isEmpty(adaptedUrl)) {
            Picasso
                    .get()
                    .load(adaptedUrl)
                    .into(parentViewHolder.leftPictoImageView);
        } else {
            Picasso.get().cancelRequest(parentViewHolder.leftPictoImageView);
            parentViewHolder.leftPictoImageView.setImageDrawable(null);
        }
        // An empty cartouche or surtitre hides its view instead of leaving a blank line or stale
        // text.
        setTextOrBeGone(parentViewHolder.cartoucheTextView, item.getCartouche());
        setTextOrBeGone(parentViewHolder.surtitreTextView, item.getSurtitre());
    }

    /*
     * Fil specific methods
     */

    private View getFilView(View convertView, ViewGroup parent, Item item) {
        FilViewHolder filViewHolder;
        View rootView;
        // A null convertView means no row of this type can be reused, so one is inflated and its
        // holder built and tagged once; otherwise the tagged holder is reused and only values
        // change.
        if (convertView == null) {
            rootView = View.inflate(parent.getContext(), R.layout.le_fil_generic_item, null);
            filViewHolder = setupFilViewHolder(rootView);
            //We use the tag to set the viewHolder
            rootView.setTag(filViewHolder);
        } else {
            rootView = convertView;
            filViewHolder = (FilViewHolder) rootView.getTag();
        }
        fillInFilViewHolderValues(item, rootView, filViewHolder);
        return rootView;
    }

    /**
     * Runs once per inflated fil row: common fields first, then the specific layout is injected
     * and its text view looked up through the generic root that now contains it.
     */
    private FilViewHolder setupFilViewHolder(View genericRootView) {
        FilViewHolder filViewHolder = new FilViewHolder();

        setUpCommonViewHolderFields(genericRootView, filViewHolder);

        //The generic root layout has already several views; we need now to inject the type specific layout into it
        View specificContentRootView = View.inflate(genericRootView.getContext(), R.layout.le_fil_fil_specific_layout, null);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The specific content fills the container's width and takes only the height it needs.
        filViewHolder.specificLayoutContainer.addView(specificContentRootView, frameLayoutParams);

        //We find now the specific fields
        filViewHolder.contentMainTextView = genericRootView.findViewById(R.id.le_fil_article_tv);

        return filViewHolder;
    }

    private void fillInFilViewHolderValues(Item item, View rootView, FilViewHolder filViewHolder) {
        fillInViewHolderCommonValues(item, rootView, filViewHolder);
        filViewHolder.contentMainTextView.setText(item.getTitre());
        // Both colours are set, so a recycled row never keeps the important colour.
        if (item.isImportant()) {
            filViewHolder.contentMainTextView.setTextColor(rootView.getContext().getResources().getColor(R.color.le_fil_important_text_color));
        } else {
            filViewHolder.contentMainTextView.setTextColor(rootView.getContext().getResources().getColor(R.color.le_fil_text_color));
        }
        // For example "tweet" gives ico_fil_twitter and "folio" ico_fil_diapo; "FF" or any other
        // value gives -1 and the right-hand picto is cleared.
        int mediaTypeDrawableResId = getMediaTypeDrawableResId(item.getPictoMedia());
        //The picto is displayed on the right of the text
        //It may be -1, which is not a valid resId
        if (mediaTypeDrawableResId != -1) {
            filViewHolder.contentMainTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(rootView.getContext().getResources(), mediaTypeDrawableResId, null), null);
        } else {
            // Clearing matters because a recycled row could otherwise keep the picto of the item
            // it showed before.
            filViewHolder.contentMainTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /*
     * Declaration specific methods
     */

    private View getDeclarationView(View convertView, ViewGroup parent, Item item) {
        DeclarationViewHolder declarationViewHolder;
        View rootView;
        // Same pattern as getFilView: inflate and tag a DeclarationViewHolder once, then refill on
        // each call.
        if (convertView == null) {
            rootView = View.inflate(parent.getContext(), R.layout.le_fil_generic_item, null);
            declarationViewHolder = setupDeclarationViewHolder(rootView);
            //We use the tag to set the viewHolder
            rootView.setTag(declarationViewHolder);
        } else {
            rootView = convertView;
            declarationViewHolder = (DeclarationViewHolder) rootView.getTag();
        }
        fillInDeclarationViewHolderValues(item, rootView, declarationViewHolder);
        return rootView;
    }

    /**
     * Injects the declaration layout, which holds the quoted text and the line saying whom it is
     * about.
     */
    private DeclarationViewHolder setupDeclarationViewHolder(View genericRootView) {
        DeclarationViewHolder declarationViewHolder = new DeclarationViewHolder();

        setUpCommonViewHolderFields(genericRootView, declarationViewHolder);

        //The generic root layout has already several views; we need now to inject the type specific layout into it
        View specificContentRootView = View.inflate(genericRootView.getContext(), R.layout.le_fil_declaration_specific_layout, null);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        declarationViewHolder.specificLayoutContainer.addView(specificContentRootView, frameLayoutParams);

        //We find now the specific fields
        declarationViewHolder.contentMainTextView = genericRootView.findViewById(R.id.le_fil_declaration_text_tv);
        declarationViewHolder.aboutTextView = genericRootView.findViewById(R.id.le_fil_declaration_about_tv);

        return declarationViewHolder;
    }

    private void fillInDeclarationViewHolderValues(Item item, View rootView, DeclarationViewHolder declarationViewHolder) {
        fillInViewHolderCommonValues(item, rootView, declarationViewHolder);
        // The quote comes from getTexte, not from getTitre as in fil rows.
        declarationViewHolder.contentMainTextView.setText(item.getTexte());
        declarationViewHolder.aboutTextView.setText(item.getAbout());
    }

    /*
     * Commentaire specific methods
     */

    private View getCommentaireView(View convertView, ViewGroup parent, Item item) {
        CommentaireViewHolder commentaireViewHolder;
        View rootView;
        // Same inflate-or-reuse pattern, with a holder that also carries the match fields.
        if (convertView == null) {
            rootView = View.inflate(parent.getContext(), R.layout.le_fil_generic_item, null);
            commentaireViewHolder = setupCommentaireViewHolder(rootView);
            //We use the tag to set the viewHolder
            rootView.setTag(commentaireViewHolder);
        } else {
            rootView = convertView;
            commentaireViewHolder = (CommentaireViewHolder) rootView.getTag();
        }
        fillInCommentaireViewHolderValues(item, rootView, commentaireViewHolder);
        return rootView;
    }

    /**
     * Injects the commentaire layout, which adds both club names, the score and the match status
     * to the text.
     */
    private CommentaireViewHolder setupCommentaireViewHolder(View genericRootView) {
        CommentaireViewHolder commentaireViewHolder = new CommentaireViewHolder();

        setUpCommonViewHolderFields(genericRootView, commentaireViewHolder);

        //The generic root layout has already several views; we need now to inject the type specific layout into it
        View specificContentRootView = View.inflate(genericRootView.getContext(), R.layout.le_fil_commentaire_specific_layout, null);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        commentaireViewHolder.specificLayoutContainer.addView(specificContentRootView, frameLayoutParams);

        //We find now the specific fields
        commentaireViewHolder.contentMainTextView = genericRootView.findViewById(R.id.le_fil_commentaire_text_tv);
        commentaireViewHolder.domTeamTextView = genericRootView.findViewById(R.id.le_fil_lib_club_dom_tv);
        commentaireViewHolder.extTeamTextView = genericRootView.findViewById(R.id.le_fil_lib_club_ext_tv);
        commentaireViewHolder.scoreTextView = genericRootView.findViewById(R.id.le_fil_score_tv);
        commentaireViewHolder.timeTextView = genericRootView.findViewById(R.id.le_fil_current_status_tv);

        return commentaireViewHolder;
    }

    private void fillInCommentaireViewHolderValues(Item item, View rootView, CommentaireViewHolder commentaireViewHolder) {
        fillInViewHolderCommonValues(item, rootView, commentaireViewHolder);
        commentaireViewHolder.contentMainTextView.setText(item.getTexte());

        // Reads the match through its specifics to the home (Dom) and away (Ext) sides; the row
        // cannot be filled without all of these objects.
        Match match = item.getMatch();
        Specifics specifics = match.getSpecifics();
        Dom domTeam = specifics.getDom();
        Ext extTeam = specifics.getExt();
        commentaireViewHolder.domTeamTextView.setText(domTeam.getLibClub());
        commentaireViewHolder.extTeamTextView.setText(extTeam.getLibClub());
        // Home score first, then away: scores 2 and 1 show as "2 - 1".
        commentaireViewHolder.scoreTextView.setText(domTeam.getScore() + " - " + extTeam.getScore());
        commentaireViewHolder.timeTextView.setText(match.getStatus().getStatutDirect());
    }

    /*
     * Tweet specific methods
     */

    private View getTweetView(View convertView, ViewGroup parent, Item item) {
        TweetViewHolder tweetViewHolder;
        View rootView;
        // Same inflate-or-reuse pattern, with a holder holding a TweetView and the id it was last
        // bound to.
        if (convertView == null) {
            rootView = View.inflate(parent.getContext(), R.layout.le_fil_generic_item, null);
            tweetViewHolder = setupTweetViewHolder(rootView);
            //We use the tag to set the viewHolder
            rootView.setTag(tweetViewHolder);
        } else {
            rootView = convertView;
            tweetViewHolder = (TweetViewHolder) rootView.getTag();
        }
        fillInTweetViewHolderValues(item, rootView, tweetViewHolder);
        return rootView;
    }

    /**
     * Injects the tweet layout and keeps its TweetView, which receives the tweet once it has been
     * loaded.
     */
    private TweetViewHolder setupTweetViewHolder(View genericRootView) {
        TweetViewHolder tweetViewHolder = new TweetViewHolder();

        setUpCommonViewHolderFields(genericRootView, tweetViewHolder);

        //The generic root layout has already several views; we need now to inject the type specific layout into it
        View specificContentRootView = View.inflate(genericRootView.getContext(), R.layout.le_fil_tweet_specific_layout, null);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tweetViewHolder.specificLayoutContainer.addView(specificContentRootView, frameLayoutParams);

        //We find now the specific fields
        tweetViewHolder.tweetView = genericRootView.findViewById(R.id.le_fil_tweetview);

        return tweetViewHolder;
    }

    private void fillInTweetViewHolderValues(final Item item, View rootView, final TweetViewHolder tweetViewHolder) {
        fillInViewHolderCommonValues(item, rootView, tweetViewHolder);

        // A recycled TweetView is emptied first, so an item without a tweet id, or whose tweet
        // cannot be loaded, never shows the previous tweet.
        tweetViewHolder.tweetView.setTweet(null);
        // Recording the id before the load is what lets callbacks spot reuse: a row bound to "10"
        // and then recycled for "20" now holds "20", so the late callback for "10" sees a mismatch
        // and does nothing.
        tweetViewHolder.idTweet = item.getIdTweet();
        if (item.getIdTweet() != null) {
            // The id must be a decimal number; otherwise parseLong throws NumberFormatException.
            // The tweet arrives asynchronously, and the callback writes into the holder captured
            // here only while the row still shows that tweet id.
            TweetUtils.loadTweet(Long.parseLong(item.getIdTweet()), new Callback<Tweet>() {
                @Override
                public void success(Result<Tweet> result) {
                    // The captured item's id is compared with the holder's current id using
                    // equals, as both are strings.
                    if (item.getIdTweet().equals(tweetViewHolder.idTweet)) {
                        tweetViewHolder.tweetView.setTweet(result.data);
                    }
                }

                @Override
                public void failure(TwitterException exception) {
                    if (item.getIdTweet().equals(tweetViewHolder.idTweet)) {
                        // On failure only the background changes; the TweetView stays empty from
                        // the earlier setTweet(null).
                        tweetViewHolder.tweetView.setBackgroundColor(0x123456);
                    }
                }
            });
        }
    }

    //Little helper methods

    private void setTextOrBeGone(TextView textView, String value) {
        // Null and "" both count as empty; the old text is then left in place but hidden, and
        // visibility is written only when it actually changes.
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Gets the folio / tweet / video icon id, or -1 if there is none.
     */
    private int getMediaTypeDrawableResId(String media) {
        // Matching is exact and case-sensitive, so "Video" gives -1 just like an unknown value.
        switch (media) {
            case PICTO_MEDIA_ID_FOLIO:
                return R.drawable.ico_fil_diapo;
            case PICTO_MEDIA_ID_TWEET:
                return R.drawable.ico_fil_twitter;
            case PICTO_MEDIA_ID_VIDEO:
                return R.drawable.ico_fil_video;
            default:
                return -1;
        }
    }

    /*
     *Classes viewHolder
     */

    private static abstract class ParentFilViewHolder {

        /**
         * Views that every kind of row has, filled by setUpCommonViewHolderFields and
         * fillInViewHolderCommonValues.
         */
        public TextView hourTextView;
        public TextView cartoucheTextView;
        public TextView surtitreTextView;
        public ImageView leftPictoImageView;

        /**
         * The slot of the generic layout into which each setup method adds its kind-specific
         * layout.
         */
        public FrameLayout specificLayoutContainer;

    }

    private static class FilViewHolder extends ParentFilViewHolder {

        public TextView contentMainTextView;
    }

    /**
     * Not static, so each instance holds a reference to the enclosing adapter, unlike
     * FilViewHolder.
     */
    private class DeclarationViewHolder extends ParentFilViewHolder {

        public TextView contentMainTextView;
        public TextView aboutTextView;

    }

    private class CommentaireViewHolder extends ParentFilViewHolder {

        public TextView contentMainTextView;
        public TextView domTeamTextView;
        public TextView extTeamTextView;
        public TextView scoreTextView;
        public TextView timeTextView;

    }

    private class TweetViewHolder extends ParentFilViewHolder {

        /**
         * idTweet is the id this holder was last bound to; load callbacks write into tweetView
         * only while it still matches their item.
         */
        TweetView tweetView;
        String idTweet;
    }

}

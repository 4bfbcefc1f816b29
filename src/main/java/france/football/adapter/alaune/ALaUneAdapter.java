/*
 * Feeds an AdapterView with front-page items, turning each Item into one of several row layouts
 * chosen from its type string and, for coleaders, from whether a density-adapted image URL exists.
 * replaceAll swaps the backing list and notifies; getItemViewType maps each item to a view-type
 * id, and getView sends it to a per-type builder. Each builder inflates its layout once, keeps the
 * child views in a holder stored as the view tag, and refills that holder on every bind. Images
 * load through Picasso, debate rows read the CookieManager for an earlier vote, and Ballon d'Or
 * rows show a three-place podium with trend arrows.
 */
package france.football.adapter.alaune;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.json.objects.alaune.Item;
import france.football.json.objects.alaune.Items;
import france.football.json.objects.alaune.Params;
import france.football.json.objects.alaune.Status;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;
import france.football.utils.view.HexagonTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for A La Une. Handles all the view's types.
 */
public class ALaUneAdapter extends BaseAdapter {

    // -------------------------------------
    // Constants
    // -------------------------------------
	private static final String TAG = ALaUneAdapter.class.getSimpleName();
	
    /**
     * View-type ids returned by getItemViewType; they must stay contiguous from 0 so that each one
     * is below COUNT_NUMBER_OF_ITEM_TYPE (6), as AdapterView requires.
     */
    public static final int ITEM_TYPE_LEADER = 0;
    public static final int ITEM_TYPE_CO_LEADER = 1;
    public static final int ITEM_TYPE_DEBATE = 2;
    public static final int ITEM_TYPE_DIAPO = 3;
    public static final int ITEM_TYPE_BALLON_OR = 4;
    public static final int ITEM_TYPE_NO_IMAGE_CO_LEADER = 5;
    private static final int COUNT_NUMBER_OF_ITEM_TYPE = 6;
    
    
    /**
     * Team logos are fetched from this base, followed by the team id and LARGEUR_LOGO as path
     * segments.
     */
    private static final String BASE_LOGO_URL = "http://medias.lequipe.fr/logo-football/";
	private static final String LARGEUR_LOGO = "100";
	private static final String STRING_PROLONGATIONS = "Prol.";
	private static final String STRING_T_A_B = " T.A.B ";
	/**
	 * Answer ids sent with a vote and compared with the single character read back from the vote
	 * cookie.
	 */
	private static final String ANSWER_ONE_ID = "1";
	private static final String ANSWER_TWO_ID = "2";
	/**
	 * Trend codes expected in an Items QUOTE value; getTrendResFrom maps each one to a barometer
	 * drawable.
	 */
	private static final String TREND_UP = "1";
	private static final String TREND_DOWN = "-1";
	private static final String TREND_STABLE = "0";

	/**
	 * Values of Item.getType(), compared case-insensitively, so "Leader" and "LEADER" both select
	 * the leader layout.
	 */
	private static final String STRING_COLEADER_TYPE = "coleader";
	private static final String STRING_DIAPO_TYPE = "diapo";
	private static final String STRING_DEBAT_TYPE = "debat";
	private static final String STRING_LEADER_TYPE = "leader";
	private static final String STRING_BALLON_OR_TYPE = "ballondor";


    // -------------------------------------
    // Members
    // -------------------------------------
	
	private List<Item> items;
	/**
	 * Fetched once in the constructor and read on every debate bind to find a vote already
	 * recorded for that debate's URL.
	 */
	private CookieManager cookieManager;

	/**
	 * Read only while a holder is being built, so it must be set before rows are inflated; rows
	 * that already exist keep their cartouche color.
	 */
	private boolean shouldAdaptForBallonDor;

	// -------------------------------------
	// Constructor
	// -------------------------------------
	public ALaUneAdapter() {
		cookieManager = CookieManager.getInstance();
		// Owned by the adapter: replaceAll copies elements into this list rather than keeping the
		// caller's list.
		items = new ArrayList<Item>();
	}

	// -------------------------------------
	// Other methods
	// -------------------------------------

	private void addAll(Collection<Item> collection) {

		// A null collection throws NullPointerException in this loop.
		for (Item object : collection)
			addItem(object);
	}

	private void addItem(Item object) {

		items.add(object);
	}

	/**
	 * Clears the list before copying, so the old rows disappear in the same notification; passing
	 * an empty list leaves the adapter empty.
	 */
	public void replaceAll(List<Item> items) {

		this.items.clear();

		addAll(items);

		notifyDataSetChanged();
	}

	/**
	 * Adds nothing to BaseAdapter; observers are told to rebind every visible row.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every id getItemViewType can return other than IGNORE_ITEM_VIEW_TYPE.
		return ALaUneAdapter.COUNT_NUMBER_OF_ITEM_TYPE;
	}

	@Override
	public int getItemViewType(int position) {

		// Every item needs a non-null type, since equalsIgnoreCase is called on it; the first
		// matching branch wins.
		if (getItem(position).getType().equalsIgnoreCase(STRING_LEADER_TYPE)) {

			return ITEM_TYPE_LEADER;

		} else if (getItem(position).getType().equalsIgnoreCase(STRING_COLEADER_TYPE)) {

			// Uses the same URL helper the coleader bind uses, so a coleader gets the image layout
			// exactly when a density-adapted URL exists; an empty result selects the lighter
			// layout without an image.
			if (!TextUtils.isEmpty(FranceFootUtils.getAdaptedToDensityImageUrl(FranceFootballApplication.getContext(), getItem(position).getImages()))) {

				return ITEM_TYPE_CO_LEADER;

			} else
				return ITEM_TYPE_NO_IMAGE_CO_LEADER;

		} else if (getItem(position).getType().equalsIgnoreCase(STRING_DEBAT_TYPE)) {

			return ITEM_TYPE_DEBATE;

		} else if (getItem(position).getType().equalsIgnoreCase(STRING_DIAPO_TYPE)) {

			// Diapo gets its own id although it reuses the coleader layout, so recycled diapo rows
			// only come back to diapo positions.
			return ITEM_TYPE_DIAPO;

		} else if (getItem(position).getType().equalsIgnoreCase(STRING_BALLON_OR_TYPE)) {

			return ITEM_TYPE_BALLON_OR;

		} else {
			// Unknown types are not recycled; getView's default branch gives them an empty View.
			return IGNORE_ITEM_VIEW_TYPE;
		}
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
		// The position serves as the id, so ids are not stable across replaceAll.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// The type decides which holder class the recycled convertView carries, so each builder
		// can cast its tag.
		int type = getItemViewType(position);

		Item item = items.get(position);

		switch (type) {
		case ITEM_TYPE_LEADER:
			return getLeaderView(convertView, parent, item);
		case ITEM_TYPE_CO_LEADER:
			return getCoLeaderView(convertView, parent, item);
		case ITEM_TYPE_DEBATE:
			return getDebateView(convertView, parent, item);
		case ITEM_TYPE_DIAPO:
			return getCoLeaderView(convertView, parent, item);
		case ITEM_TYPE_BALLON_OR:
			// An empty podium list still reports the Ballon d'Or view type but gets a blank View
			// with no tag; getBallonOrView checks that tag before reuse.
			return items.get(position).getItems().size() > 0 ? getBallonOrView(convertView, parent, item)
					: new View(parent.getContext());
		case ITEM_TYPE_NO_IMAGE_CO_LEADER:
			return getNoImageCoLeaderView(convertView, parent, item);
		default:
			return new View(parent.getContext());
		}
	}

	@Override
	public boolean isEmpty() {
		// True after replaceAll with an empty list, which lets an AdapterView show its empty view.
		return items == null || items.size() == 0;
	}

	// ----------------------------------
	// Private inner class
	// ----------------------------------

	private static class LeaderViewHolder {
		/**
		 * Holder for the leader layout, filled once in setupLeaderViewHolder and reused for every
		 * bind of a recycled row.
		 */
		public ImageView titleImageView;
		public TextView cartoucheTextView;
		public TextView surtitreTextView;
		public TextView titleTextView;
	}

	private View getLeaderView(View convertView, ViewGroup parent, Item item) {

		LeaderViewHolder viewHolder;

		if (convertView == null) {

			// Inflating with a null root means the layout's root layout_* attributes are not
			// applied until the list attaches the row.
			convertView = View.inflate(parent.getContext(), R.layout.a_la_une_leader_item, null);

			viewHolder = setupLeaderViewHolder(convertView);

		} else {

			viewHolder = (LeaderViewHolder) convertView.getTag();
		}

		fillInLeaderViewHolderValues(item, convertView, viewHolder);

		return convertView;
	}

	private LeaderViewHolder setupLeaderViewHolder(View convertView) {

		LeaderViewHolder leaderViewHolder = new LeaderViewHolder();

		leaderViewHolder.titleImageView = convertView.findViewById(R.id.a_la_une_leader_image_view);
		leaderViewHolder.cartoucheTextView = convertView.findViewById(R.id.a_la_une_leader_cartouche);
		leaderViewHolder.surtitreTextView = convertView.findViewById(R.id.a_la_une_leader_surtitre_tv);
		leaderViewHolder.titleTextView = convertView.findViewById(R.id.a_la_une_leader_title_tv);

		// getDimension returns pixels; dividing by density gives a dp value that is then applied
		// as sp, so the title follows the user's font scale. Example: 36 px at density 2.0 gives
		// 18, shown as 36 px at font scale 1.0 and larger at bigger scales.
		float sp = convertView.getContext().getResources().getDimension(R.dimen.a_la_une_leader_titre_text_size)
				/ convertView.getContext().getResources().getDisplayMetrics().density;

		leaderViewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);

		// Applied only once, when the holder is built; binds never reset the background.
		if (shouldAdaptForBallonDor)
			leaderViewHolder.cartoucheTextView.setBackgroundColor(convertView.getContext().getResources()
					.getColor(R.color.a_la_une_ballon_dor_cartouche_background_color));

		// The leader holder sets its own tag here, while the coleader and debate builders set
		// theirs in their get methods.
		convertView.setTag(leaderViewHolder);

		return leaderViewHolder;
	}

	private void fillInLeaderViewHolderValues(Item item, View convertView, LeaderViewHolder viewHolder) {

		viewHolder.titleTextView.setText(item.getTitre());

		String adaptedImage = FranceFootUtils.getAdaptedToDensityImageUrl(convertView.getContext(), item.getImages());

		// Without a density-adapted URL the placeholder is set directly, which also clears an
		// image left by a recycled row; a load the row started before is cancelled first.
		if (!TextUtils.isEmpty(adaptedImage))
			Picasso.get().load(adaptedImage).placeholder(R.drawable.img_placeholder_300).error(R.drawable.img_placeholder_300)
					.into(viewHolder.titleImageView);
		else {
			Picasso.get().cancelRequest(viewHolder.titleImageView);
			viewHolder.titleImageView.setImageDrawable(ResourcesCompat.getDrawable(convertView.getContext().getResources(),
					R.drawable.img_placeholder_300, null));
		}

		// Both branches set visibility, so a recycled row never keeps the cartouche of the item it
		// showed before.
		if (TextUtils.isEmpty(item.getCartouche()))
			viewHolder.cartoucheTextView.setVisibility(View.GONE);

		else {

			viewHolder.cartoucheTextView.setVisibility(View.VISIBLE);
			viewHolder.cartoucheTextView.setText(item.getCartouche());
		}

		if (TextUtils.isEmpty(item.getSurtitre()))
			viewHolder.surtitreTextView.setVisibility(View.GONE);

		else {

			viewHolder.surtitreTextView.setVisibility(View.VISIBLE);
			viewHolder.surtitreTextView.setText(item.getSurtitre());
		}
	}

	/**
	 * Fields common to both coleader layouts; CoLeaderViewHolder extends it, so the shared fill
	 * and match methods serve both.
	 */
	private static class NoImageCoLeaderViewHolder {

		public TextView surtitreTextView;
		public TextView titleTextView;
		public TextView articleTextView;
		public TextView libelleDomicileTextView;
		public TextView scoreOrHourTextView;
		public TextView libelleExterieurTextView;
		public TextView currentStatusTextView;
		public ImageView logoDomicileImageView;
		public ImageView logoExterieurImageView;
		public TextView cartoucheTextView;
		public RelativeLayout matchLayout;
	}

	/**
	 * Adds the main image and the diapo pictogram, which only the image layout contains.
	 */
	private static class CoLeaderViewHolder extends NoImageCoLeaderViewHolder {

		public ImageView titleImageView;
		public ImageView pictoDiapoImageView;
	}

	/**
	 * Used for both coleader and diapo items; the two differ only in the pictogram visibility set
	 * during bind.
	 */
	private View getCoLeaderView(View convertView, ViewGroup parent, Item item) {

		CoLeaderViewHolder viewHolder;

		if (convertView == null) {

			convertView = View.inflate(parent.getContext(), R.layout.a_la_une_coleader_item, null);

			viewHolder = setupCoLeaderViewHolder(convertView);

			convertView.setTag(viewHolder);

		} else {

			// The recycler only returns views of the same view type, so the tag here is the holder
			// built by this method.
			viewHolder = (CoLeaderViewHolder) convertView.getTag();
		}

		fillInCoLeaderViewHolderValues(item, convertView, viewHolder);

		return convertView;
	}

	private View getNoImageCoLeaderView(View convertView, ViewGroup parent, Item item) {

		NoImageCoLeaderViewHolder viewHolder;

		if (convertView == null) {

			// Used when getItemViewType found no density-adapted image URL for a coleader.
			convertView = View.inflate(parent.getContext(), R.layout.a_la_une_no_image_coleader_item, null);

			viewHolder = setupNoImageCoLeaderViewHolder(convertView);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (NoImageCoLeaderViewHolder) convertView.getTag();
		}

		fillInNoImageCoLeaderViewHolderValues(item, convertView, viewHolder);

		return convertView;
	}

	/**
	 * The subclass fields are looked up first, then the shared ones, so the same holder carries
	 * both.
	 */
	private CoLeaderViewHolder setupCoLeaderViewHolder(View convertView) {

		CoLeaderViewHolder coLeaderViewHolder = new CoLeaderViewHolder();

		coLeaderViewHolder.titleImageView = convertView.findViewById(R.id.a_la_une_co_leader_image_view);
		coLeaderViewHolder.pictoDiapoImageView = convertView.findViewById(R.id.picto_diapo);

		setupCommonColeaderFields(convertView, coLeaderViewHolder);

		return coLeaderViewHolder;
	}

	private void fillInCoLeaderViewHolderValues(Item item, View convertView, CoLeaderViewHolder coLeaderViewHolder) {

		// For coleaders this URL is non-empty by construction of the view type; the placeholder
		// branch is reached for diapo items without one.
		String adaptedImage = FranceFootUtils.getAdaptedToDensityImageUrl(convertView.getContext(), item.getImages());

		if (!TextUtils.isEmpty(adaptedImage))
			Picasso.get().load(adaptedImage).placeholder(R.drawable.img_placeholder_300).error(R.drawable.img_placeholder_300)
					.into(coLeaderViewHolder.titleImageView);
		else {
			Picasso.get().cancelRequest(coLeaderViewHolder.titleImageView);
			coLeaderViewHolder.titleImageView.setImageDrawable(ResourcesCompat.getDrawable(convertView.getContext().getResources(),
					R.drawable.img_placeholder_300, null));
		}

		// Set on every bind because a diapo row can reuse a view that earlier showed another diapo
		// item.
		if (STRING_DIAPO_TYPE.equalsIgnoreCase(item.getType()))
			coLeaderViewHolder.pictoDiapoImageView.setVisibility(View.VISIBLE);
		else
			coLeaderViewHolder.pictoDiapoImageView.setVisibility(View.GONE);

		// The text, cartouche and match parts are filled by the same method the no-image layout
		// uses.
		fillInNoImageCoLeaderViewHolderValues(item, convertView, coLeaderViewHolder);
	}

	private NoImageCoLeaderViewHolder setupNoImageCoLeaderViewHolder(View convertView) {

		NoImageCoLeaderViewHolder coLeaderViewHolder = new NoImageCoLeaderViewHolder();

		setupCommonColeaderFields(convertView, coLeaderViewHolder);

		return coLeaderViewHolder;
	}

	/**
	 * Both coleader layouts must define all these ids, since the same lookups run against either
	 * one.
	 */
	private void setupCommonColeaderFields(View convertView, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		coLeaderViewHolder.cartoucheTextView = convertView.findViewById(R.id.a_la_une_co_leader_cartouche);
		coLeaderViewHolder.surtitreTextView = convertView.findViewById(R.id.a_la_une_co_leader_surtitre_tv);
		coLeaderViewHolder.titleTextView = convertView.findViewById(R.id.a_la_une_co_leader_title_tv);
		coLeaderViewHolder.articleTextView = convertView.findViewById(R.id.a_la_une_co_leader_article_text_tv);
		coLeaderViewHolder.matchLayout = convertView.findViewById(R.id.a_la_une_co_leader_match);
		coLeaderViewHolder.logoDomicileImageView = convertView.findViewById(R.id.a_la_une_co_leader_lib_club_dom_image);
		coLeaderViewHolder.libelleDomicileTextView = convertView.findViewById(R.id.a_la_une_co_leader_lib_club_dom_tv);
		coLeaderViewHolder.scoreOrHourTextView = convertView.findViewById(R.id.a_la_une_co_leader_score_or_hour_tv);
		coLeaderViewHolder.libelleExterieurTextView = convertView.findViewById(R.id.a_la_une_co_leader_lib_club_ext_tv);
		coLeaderViewHolder.currentStatusTextView = convertView.findViewById(R.id.a_la_une_co_leader_current_status_tv);
		coLeaderViewHolder.logoExterieurImageView = convertView.findViewById(R.id.a_la_une_co_leader_lib_club_ext_image);

		// Like the leader cartouche, colored only when the holder is built.
		if (shouldAdaptForBallonDor)
			coLeaderViewHolder.cartoucheTextView.setBackgroundColor(convertView.getContext().getResources()
					.getColor(R.color.a_la_une_ballon_dor_cartouche_background_color));
	}

	private void fillInNoImageCoLeaderViewHolderValues(Item item, View convertView, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		// Each optional field is hidden when empty, and shown again otherwise, so recycled rows
		// drop stale values.
		if (TextUtils.isEmpty(item.getCartouche()))
			coLeaderViewHolder.cartoucheTextView.setVisibility(View.GONE);

		else {

			coLeaderViewHolder.cartoucheTextView.setVisibility(View.VISIBLE);
			coLeaderViewHolder.cartoucheTextView.setText(item.getCartouche());
		}

		if (TextUtils.isEmpty(item.getSurtitre()))
			coLeaderViewHolder.surtitreTextView.setVisibility(View.GONE);

		else {

			coLeaderViewHolder.surtitreTextView.setVisibility(View.VISIBLE);
			coLeaderViewHolder.surtitreTextView.setText(item.getSurtitre());
		}

		coLeaderViewHolder.titleTextView.setText(item.getTitre());
		coLeaderViewHolder.articleTextView.setText(item.getTexte());

		// The match block is shown only for items carrying a match; otherwise it is collapsed.
		if (item.getMatch() != null)
			fillInMatchLayout(item, convertView, coLeaderViewHolder);

		else
			coLeaderViewHolder.matchLayout.setVisibility(View.GONE);
	}

	/**
	 * Expects the match specifics and both teams to be present, since every line here dereferences
	 * them.
	 */
	private void fillInMatchLayout(Item item, View convertView, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		coLeaderViewHolder.matchLayout.setVisibility(View.VISIBLE);

		// No placeholder or error image is set for logos, unlike the article images.
		Picasso.get().load(getDomicileLogoPath(item)).into(coLeaderViewHolder.logoDomicileImageView);
		coLeaderViewHolder.libelleDomicileTextView.setText(item.getMatch().getSpecifics().getDom().getLibClub());
		coLeaderViewHolder.libelleExterieurTextView.setText(item.getMatch().getSpecifics().getExt().getLibClub());
		Picasso.get().load(getExterieurLogoPath(item)).into(coLeaderViewHolder.logoExterieurImageView);

		fillInMatchStatus(item, coLeaderViewHolder);
	}

	/**
	 * Builds base + team id + "/" + "100"; a team id of 42 gives the base followed by "42/100".
	 */
	private String getExterieurLogoPath(Item item) {
		return BASE_LOGO_URL + item.getMatch().getSpecifics().getExt().getId() + "/"
				+ LARGEUR_LOGO;
	}

	private String getDomicileLogoPath(Item item) {
		return BASE_LOGO_URL + item.getMatch().getSpecifics().getDom().getId() + "/"
				+ LARGEUR_LOGO;
	}

	private void fillInMatchStatus(Item item, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		// With no status the score and status views keep whatever the row last showed.
		Status status = item.getMatch().getStatus();

		if (status != null) {
			// Trimmed before the case-insensitive comparison, so surrounding spaces in the feed
			// value do not stop a match to come from being recognised.
			if (Constants.STATUS_DIRECT_A_VENIR.equalsIgnoreCase(status.getStatusDirect().trim())) {

				fillInAVenirStatus(item, coLeaderViewHolder);

			} else {

				fillInStatus(item, coLeaderViewHolder);
			}
		}
	}

	/**
	 * A match still to come shows its kick-off time in place of a score.
	 */
	private void fillInAVenirStatus(Item item, NoImageCoLeaderViewHolder coLeaderViewHolder) {
		coLeaderViewHolder.scoreOrHourTextView.setText(item.getMatch().getStatus().getHeureDebut());
		// INVISIBLE rather than GONE keeps the layout space, so the score line stays in place.
		coLeaderViewHolder.currentStatusTextView.setVisibility(View.INVISIBLE);
	}

	private void fillInStatus(Item item, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		// Formats the two scores with a dash, e.g. 2 and 1 give "2 - 1".
		coLeaderViewHolder.scoreOrHourTextView.setText(item.getMatch().getSpecifics().getDom().getScore() + " - "
				+ item.getMatch().getSpecifics().getExt().getScore());
		// Visible again after a recycled row hid it for a match to come.
		coLeaderViewHolder.currentStatusTextView.setVisibility(View.VISIBLE);

		fillInMatchDetailsStatus(item, coLeaderViewHolder);
	}

	private void fillInMatchDetailsStatus(Item item, NoImageCoLeaderViewHolder coLeaderViewHolder) {

		// A shoot-out takes precedence over extra time; with shoot-out scores 4 and 3 the text is
		// "4 T.A.B 3".
		if (item.getMatch().getSpecifics().isTab()) {
			coLeaderViewHolder.currentStatusTextView.setText(item.getMatch().getSpecifics().getDom().getTab() + STRING_T_A_B
					+ item.getMatch().getSpecifics().getExt().getTab());

		} else if (item.getMatch().getSpecifics().isProl()) {
			coLeaderViewHolder.currentStatusTextView.setText(STRING_PROLONGATIONS);
		} else {
			// Cleared explicitly so a recycled row does not keep the previous match's note.
			coLeaderViewHolder.currentStatusTextView.setText("");
		}
	}

	/**
	 * Holder for the debate row: question, two answer buttons and the vote and argument counters.
	 */
	private static class DebateViewHolder {

		public TextView questionTextView;
		public TextView overTitleTextView;
		public Button answerOneButton;
		public Button answerTwoButton;
		public TextView numberOfVotesTextView;
		public TextView numberOfArgumentsTextView;
	}

	private View getDebateView(View convertView, ViewGroup parent, final Item item) {

		DebateViewHolder viewHolder;

		if (convertView == null) {

			convertView = View.inflate(parent.getContext(), R.layout.a_la_une_debat_item, null);
			viewHolder = setupDebateViewHolder(convertView);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (DebateViewHolder) convertView.getTag();
		}

		// Unlike the other fills, this one needs no context, as it only sets texts, listeners and
		// button states.
		fillInDebateViewHolderValues(item, viewHolder);

		return convertView;
	}

	private DebateViewHolder setupDebateViewHolder(View convertView) {
		DebateViewHolder debateViewHolder = new DebateViewHolder();

		debateViewHolder.overTitleTextView = convertView.findViewById(R.id.a_la_une_debat_over_title_tv);
		debateViewHolder.questionTextView = convertView.findViewById(R.id.a_la_une_debat_title_tv);
		debateViewHolder.answerOneButton = convertView.findViewById(R.id.a_la_une_debat_answer_one_button);
		debateViewHolder.answerTwoButton = convertView.findViewById(R.id.a_la_une_debat_answer_two_button);
		debateViewHolder.numberOfVotesTextView = convertView.findViewById(R.id.a_la_une_debat_data_number_of_votes_tv);
		debateViewHolder.numberOfArgumentsTextView = convertView.findViewById(R.id.a_la_une_debat_data_number_of_arguments_tv);

		return debateViewHolder;
	}

	private void fillInDebateViewHolderValues(final Item item, DebateViewHolder viewHolder) {

		// Debate items must carry params; every text below and both counters come from them.
		Params params = item.getParams();

		viewHolder.overTitleTextView.setText(item.getSurtitre());
		viewHolder.questionTextView.setText(params.getTitre());
		viewHolder.answerOneButton.setText(params.getRep1());
		viewHolder.answerTwoButton.setText(params.getRep2());

		// Listeners are replaced on every bind, so after recycling each button votes for the item
		// the row now shows.
		viewHolder.answerOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppService.getInstance().setVote(ANSWER_ONE_ID, item.getId());
			}
		});

		viewHolder.answerTwoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppService.getInstance().setVote(ANSWER_TWO_ID, item.getId());
			}
		});

		// A vote already stored in the cookies locks both buttons
		String cookie = cookieManager.getCookie(item.getFullUrl());

		// No cookie for the item URL, or no vote for this debate inside it, leaves both buttons
		// enabled.
		if (!TextUtils.isEmpty(cookie)) {
			String vote = extractVoteValue(cookie, item.getId());

			if (!TextUtils.isEmpty(vote)) {

				viewHolder.answerOneButton.setEnabled(false);
				viewHolder.answerTwoButton.setEnabled(false);

				// Vote "1" recolors the second answer's button; any other vote recolors the first
				// answer's button.
				if (ANSWER_ONE_ID.equalsIgnoreCase(vote))
					viewHolder.answerTwoButton.setBackgroundResource(R.color.no_background_button_opaque);
				else
					viewHolder.answerOneButton.setBackgroundResource(R.color.yes_background_button_opaque);

			} else {

				// Re-enabled explicitly because a recycled row may have been locked by another
				// debate's vote.
				viewHolder.answerOneButton.setEnabled(true);
				viewHolder.answerTwoButton.setEnabled(true);
			}

		} else {

			viewHolder.answerOneButton.setEnabled(true);
			viewHolder.answerTwoButton.setEnabled(true);
		}

		// String.valueOf is needed so the counts are shown as text rather than read as resource
		// ids.
		viewHolder.numberOfVotesTextView.setText(String.valueOf(params.getNbVote()));
		viewHolder.numberOfArgumentsTextView.setText(String.valueOf(params.getNbArguments()));
	}

	/**
	 * Method used to extract a single vote value from a cookie
	 * 
	 * @return - If no vote found, returns an empty {@link String}
	 */
	private String extractVoteValue(String cookie, String debateId) {

		// The cookie holds one name=value pair per debate, keyed by the debate id, e.g.
		// "lequipe-debats-12=".
		String patternToExtract = "lequipe-debats-" + debateId + "=";

		// lastIndexOf makes the last occurrence win when the name appears more than once.
		int indexOfPattern = cookie.lastIndexOf(patternToExtract);

		if (indexOfPattern != -1) {

			int start = indexOfPattern + patternToExtract.length();

			// Reads exactly one character after "=": for "x=y; lequipe-debats-12=2" and id 12 the
			// result is "2". The name must be followed by at least one character, or substring
			// throws.
			int end = start + 1;

			return cookie.substring(start, end);

		} else
			return "";
	}

	private static class BallonOrViewHolder {

		public ImageView firstPlayerPhotoImageView;
		public TextView firstPlayerNameTextView;
		public ImageView secondPlayerPhotoImageView;
		public TextView secondPlayerNameTextView;
		public ImageView thirdPlayerPhotoImageView;
		public TextView thirdPlayerNameTextView;
	}

	/**
	 * getView only calls this with a non-empty podium list.
	 */
	private View getBallonOrView(View convertView, ViewGroup parent, Item item) {

		BallonOrViewHolder viewHolder;

		// The blank placeholder of an empty Ballon d'Or item shares this view type but has no
		// holder, so it is not reused.
		if (convertView == null || convertView.getTag() == null) {

			convertView = View.inflate(parent.getContext(), R.layout.a_la_une_ballon_or_item, null);
			viewHolder = setupBallonOrViewHolder(convertView);

		} else {

			viewHolder = (BallonOrViewHolder) convertView.getTag();
		}

		fillInBallonOrViewHolderValues(item, convertView, viewHolder);

		return convertView;
	}

	/**
	 * The tag is set here, which also marks the view as reusable for getBallonOrView's tag check.
	 */
	private BallonOrViewHolder setupBallonOrViewHolder(View convertView) {
		BallonOrViewHolder ballonOrViewHolder = new BallonOrViewHolder();

		ballonOrViewHolder.firstPlayerPhotoImageView = convertView
				.findViewById(R.id.a_la_une_ballon_or_first_player_photo_image_view);
		ballonOrViewHolder.secondPlayerPhotoImageView = convertView
				.findViewById(R.id.a_la_une_ballon_or_second_player_photo_image_view);
		ballonOrViewHolder.thirdPlayerPhotoImageView = convertView
				.findViewById(R.id.a_la_une_ballon_or_third_player_photo_image_view);
		ballonOrViewHolder.firstPlayerNameTextView = convertView
				.findViewById(R.id.a_la_une_ballon_or_first_player_name_text_view);
		ballonOrViewHolder.secondPlayerNameTextView = convertView
				.findViewById(R.id.a_la_une_ballon_or_second_player_name_text_view);
		ballonOrViewHolder.thirdPlayerNameTextView = convertView
				.findViewById(R.id.a_la_une_ballon_or_third_player_name_text_view);

		convertView.setTag(ballonOrViewHolder);

		return ballonOrViewHolder;
	}

	private void fillInBallonOrViewHolderValues(Item item, View convertView, BallonOrViewHolder viewHolder) {

		// Reads the first three entries as the podium, in list order: index 0 is first place, 1 is
		// second and 2 is third. A place the list does not reach is left blank.
		Items zeroItem = item.getItems().get(0);
		// A fresh Items stands in for a missing second or third place, so the lines below need no
		// size checks.
		Items oneItem = item.getItems().size() > 1 ? item.getItems().get(1) : new Items();
		Items twoItem = item.getItems().size() > 2 ? item.getItems().get(2) : new Items();

		viewHolder.firstPlayerNameTextView.setText(zeroItem.getNOM());
		viewHolder.secondPlayerNameTextView.setText(oneItem.getNOM());
		viewHolder.thirdPlayerNameTextView.setText(twoItem.getNOM());

		// A trend code without a drawable (-1) shows no arrow.
		int zeroTrend = getTrendResFrom(zeroItem.getQUOTE());
		int oneTrend = getTrendResFrom(oneItem.getQUOTE());
		int twoTrend = getTrendResFrom(twoItem.getQUOTE());
		Drawable zeroDrawable = zeroTrend != -1 ? ResourcesCompat.getDrawable(convertView.getContext().getResources(), zeroTrend,
				null) : null;
		Drawable oneDrawable = oneTrend != -1 ? ResourcesCompat.getDrawable(convertView.getContext().getResources(), oneTrend,
				null) : null;
		Drawable twoDrawable = twoTrend != -1 ? ResourcesCompat.getDrawable(convertView.getContext().getResources(), twoTrend,
				null) : null;

		viewHolder.firstPlayerNameTextView.setCompoundDrawablesWithIntrinsicBounds(zeroDrawable, null, null, null);
		viewHolder.secondPlayerNameTextView.setCompoundDrawablesWithIntrinsicBounds(oneDrawable, null, null, null);
		viewHolder.thirdPlayerNameTextView.setCompoundDrawablesWithIntrinsicBounds(twoDrawable, null, null, null);

		// One transformation instance is shared by the three photo loads of this bind.
		HexagonTransformation hexagonTransformation = new HexagonTransformation();

		Picasso.get().load(zeroItem.getURLMEDIA()).transform(hexagonTransformation).into(viewHolder.firstPlayerPhotoImageView);
		Picasso.get().load(oneItem.getURLMEDIA()).transform(hexagonTransformation).into(viewHolder.secondPlayerPhotoImageView);
		Picasso.get().load(twoItem.getURLMEDIA()).transform(hexagonTransformation).into(viewHolder.thirdPlayerPhotoImageView);
	}

	/**
	 * Maps "0", "1" and "-1" to the stable, up and down drawables; any other value, null included,
	 * gives -1, which the caller treats as no arrow.
	 */
	private int getTrendResFrom(String trendString) {

		if (TREND_STABLE.equalsIgnoreCase(trendString))
			return R.drawable.barometer_stable;

		else if (TREND_UP.equalsIgnoreCase(trendString))
			return R.drawable.barometer_up;

		else if (TREND_DOWN.equalsIgnoreCase(trendString))
			return R.drawable.barometer_down;

		else
			return -1;
	}
	
	/**
	 * Call before the list first creates rows, since the flag is only read when holders are built.
	 */
	public void setShouldAdaptForBallonDor(boolean shouldAdapt){
		shouldAdaptForBallonDor = shouldAdapt;
	}
}

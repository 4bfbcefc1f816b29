/*
 * Holds one inflated player_shirt_item view with its shirt image and number text, plus the context
 * needed to build the shirt image URL. inflateView is the only way to create one. It inflates
 * without attaching, so the caller adds rootView. The size getters read layout parameters, which
 * MatchFieldView uses to space the shirts.
 */
package france.football.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import france.football.R;
import france.football.utils.FranceFootUtils;

public class PlayerViewWrapper {
    /**
     * This size is passed to getTeamShirtUrl to choose the shirt image.
     */
    private int shirtSize = 56;

    public RelativeLayout rootView;
    TextView numero;
    ImageView imageView;
    String urlString;
    public Context context;

    public static PlayerViewWrapper inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        PlayerViewWrapper playerViewWrapper = new PlayerViewWrapper(layoutInflater.getContext());
        // With attachToRoot false, the parent only supplies layout parameters.
        playerViewWrapper.rootView = (RelativeLayout) layoutInflater.inflate(R.layout.player_shirt_item, viewGroup, false);
        playerViewWrapper.imageView = playerViewWrapper.rootView.findViewById(R.id.shirtImageView);
        playerViewWrapper.numero = playerViewWrapper.rootView.findViewById(R.id.numeroTextView);
        return playerViewWrapper;
    }

    private PlayerViewWrapper(Context context) {
        this.context = context;
    }

    public int getXOffset() {
        // This is the width from the layout file in pixels. Only a fixed size gives a usable
        // value, because match_parent and wrap_content are negative constants.
        return numero.getLayoutParams().width;
    }

    public int getShirtHeight() {
        return rootView.getLayoutParams().height;
    }

    public void setUrlTenue(String idEquipe, String tenue) {
        // This must run before urlString is read for the image load.
        urlString = FranceFootUtils.getTeamShirtUrl(context, idEquipe, tenue, shirtSize);
    }

    public void setNumero(String numero) {
        this.numero.setText(numero);
    }
}

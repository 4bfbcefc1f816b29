/*
 * Sends page-view and click tags to the AT Internet analytics library. A single instance, built on
 * the application context, sets the library up with site ids taken from string resources. Debug
 * mode and extra logging follow LogConfig.D.
 */
package france.football.manager.xiti;

import android.content.Context;
import android.text.TextUtils;

import com.atinternet.tag.ATParams;
import com.atinternet.tag.ATTag;

import france.football.R;
import france.football.application.FranceFootballApplication;
import france.football.config.LogConfig;
import france.football.utils.Ln;

public class XitiManager {

    private static final String TAG = XitiManager.class.getSimpleName();

    private static XitiManager xitiManager;

    private Context context;
    private ATTag attag = null;

    /**
     * The three tracker ids come from string resources. Only the application context is kept, so
     * holding the singleton does not hold an activity.
     */
    public XitiManager(Context context) {
        attag = ATTag.init(context, context.getString(R.string.xiti_subdomain_id), context.getString(R.string.xiti_site_id), context.getString(R.string.xiti_subsite_id));
        attag.setModeDebug(LogConfig.D);

        this.context = context.getApplicationContext();
    }

    public static synchronized XitiManager getInstance() {
        if (xitiManager == null) {
            xitiManager = new XitiManager(FranceFootballApplication.getContext());
        }

        return xitiManager;
    }

    /**
     * Stops the tracker and drops it. Calling this again does nothing.
     */
    public void destroy() {
        if (attag != null) {
            attag.stop();
            attag = null;
        }
    }

    /**
     * Each resource id is resolved to text and joined with "::", so ids for "News" and "Article"
     * give "News::Article". At least one page id is needed, because page[0] is read directly. The
     * joined name is passed as one element, so the join in the String overload leaves it as it is.
     */
    public void sendTag(int level2, int... page) {
        String pageName = FranceFootballApplication.getContext().getString(page[0]);
        for (int i = 1; i < page.length; i++) {
            pageName += "::"+FranceFootballApplication.getContext().getString(page[i]);
        }
        sendTag(context.getString(level2), new String[]{pageName});
    }

    /**
     * A page name made of several parts is joined with "::" before it is sent, with level2 as the
     * site section.
     */
    public void sendTag(String level2, String... page) {
        String pageName = TextUtils.join("::", page);
        ATParams atParams = new ATParams();
        atParams.setLevel2(level2);
        atParams.setPage(pageName);
        atParams.xt_sendTag();

        if (LogConfig.D) {
            Ln.stats(TAG, "sendTagPage - xtn2:" + level2 + " - page: " + pageName);
        }
    }

    public void sendTagAction(String xpName, String xcs){
        if (LogConfig.D) {
            Ln.stats(TAG, "sendTagAction - xtn2:" + xpName + " - click: " + xcs);
        }
        sendAction(xpName, xcs);
    }

    /**
     * Builds a tag for an action-type click, named by xpName and xcs, and sends it at once.
     */
    private void sendAction(String xpName, String xcs) {
        if (LogConfig.D) {
            Ln.stats(TAG, "sendTagAction - xtn2:" + xpName + " - click: " + xcs);
        }
        ATParams atParams = new ATParams();
        atParams.xt_click(xpName, xcs, ATParams.clicType.action);
        atParams.xt_sendTag();
    }
}

/*
 * Opens a chooser of mail apps for contacting support. The listener builds a mailto intent with
 * the support address and subject from resources. The body gives the app version, the stored push
 * registration id, the device model and the Android release, to help support staff.
 */
package france.football.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import france.football.R;
import france.football.application.FranceFootballApplication;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class ContactUsClickListener implements View.OnClickListener {

    private static final String TAG = ContactUsClickListener.class.getSimpleName();

    private final Context context;

    public ContactUsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Wrapping the intent in a chooser lets the user pick which mail app to use.
        context.startActivity(Intent.createChooser(getMailIntent(), context.getString(R.string.contact_us)));
    }

    public Intent getMailIntent() {
        // An ACTION_SENDTO intent with a mailto-style URI is matched only by apps that handle that
        // scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(context.getString(R.string.mail_to_scheme), context.getString(R.string.mail_address_france_foot), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_mail_subject));
        intent.putExtra(Intent.EXTRA_TEXT, new StringBuffer().append("\n")
                .append(context.getString(R.string.version))
                .append(getApplicationVersion())
                .append("\n").append(context.getString(R.string.registration_id))
                .append(FranceFootballApplication.getPrefs().getString(Constants.PROPERTY_REG_ID, ""))
                .append("\n").append(context.getString(R.string.model)).append(Build.MODEL)
                .append("\n").append(context.getString(R.string.android_version)).append(Build.VERSION.RELEASE)
                .toString()
        );

        return intent;
    }

    /**
     * Reads versionName from the package info of this app. If the package cannot be found, an
     * empty string is returned, so the mail body still builds.
     */
    private String getApplicationVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Ln.d(TAG, "Cannot get application version");
        }

        return "";
    }

}

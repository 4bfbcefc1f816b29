/*
 * Collects a login, mail and password with its confirmation, validates them on the client and
 * sends a registration through the account feature. The screen subscribes to the event bus in
 * onCreate and unsubscribes in onDestroy, and the outcome arrives through its two @Subscribe
 * handlers. A success event shows the server's message in a dialog, and an error event shows the
 * error in a toast. A loader animation and a disabled button mark the time between sending the
 * request and getting the answer.
 */
package france.football.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.RegisterSuccessEvent;
import france.football.json.objects.login.LoginResponse;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

public class RegisterActivity extends AbstractBaseActivity
{
	private static final String TAG = RegisterActivity.class.getSimpleName();

	private Button registerButton;
	private ImageView loaderImageView;
	private EditText loginEditText;
	private EditText mailEditText;
	private EditText passwordEditText;
	private EditText confirmPasswordEditText;

	@Override
	protected int getLayoutResource()
	{
		return R.layout.register_activity;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The @Subscribe handlers below receive events only between this register call and the
		// unregister in onDestroy.
		BusProvider.getInstance()
		           .register(this);

		loaderImageView = findViewById(R.id.loader_image);
		// Stays hidden until startLoading runs for a submitted form.
		loaderImageView.setVisibility(View.GONE);

		registerButton = findViewById(R.id.register_register_button);
		loginEditText = findViewById(R.id.register_login_edit_text);
		mailEditText = findViewById(R.id.register_mail_edit_text);
		passwordEditText = findViewById(R.id.register_password_edit_text);
		confirmPasswordEditText = findViewById(R.id.register_confirm_password_edit_text);

		setupRegisterButtonClickListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		handleStatsAndAds();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void setupToolbar()
	{
		super.setupToolbar();

		setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
		setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
		setToolbarTitleTextColor(getResources().getColor(R.color.white));
	}

	@Subscribe
	public void onRegisterSuccessEvent(RegisterSuccessEvent registerSuccessEvent)
	{
		Ln.d(TAG, "onRegisterSuccessEvent");
		stopLoading();

		// The response code only chooses which log line is written; the dialog shows the server's
		// message whatever the code is.
		final LoginResponse loginResponse = registerSuccessEvent.newLoginResponse;
		final String message = loginResponse.getMessage();

		if (200 == loginResponse.getCode())
		{
			Ln.d(TAG, "Register success : " + message);
		}
		else
		{
			Ln.d(TAG, "Register failure : " + message);
		}

		showDialog(message);
	}

	@Subscribe
	public void onErrorEvent(ErrorEvent errorEvent)
	{
		// Hides the loader and re-enables the button, then shows the error's text in a long toast.
		Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
		stopLoading();
		Toast.makeText(this, "Login Failure ! \n" + errorEvent.error.toString(), Toast.LENGTH_LONG)
		     .show();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Stops the loader before unsubscribing from the bus.
		stopLoading();

		BusProvider.getInstance()
		           .unregister(this);
	}

	private void setupRegisterButtonClickListener()
	{
		registerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The request is sent only when every check passes; otherwise the errors stay on
				// the fields.
				if (isFormValid())
				{
					queryRegister();
				}
			}
		});
	}

	private boolean isFormValid()
	{
		final String password = passwordEditText.getText()
		                                        .toString();

		final String confirmPassword = confirmPasswordEditText.getText()
		                                                      .toString();

		final String login = loginEditText.getText()
		                                  .toString();

		final String mail = mailEditText.getText()
		                                .toString();

		// Each check runs rather than returning early, so every bad field shows its error at once:
		// an empty login and an empty mail are both flagged together.
		boolean isFormValid = true;

		if (TextUtils.isEmpty(password.trim()))
		{
			passwordEditText.setError(getString(R.string.password_is_empty));
			isFormValid = false;
		}

		if (TextUtils.isEmpty(confirmPassword.trim()))
		{
			confirmPasswordEditText.setError(getString(R.string.password_is_empty));
			isFormValid = false;
		}

		// Runs after the empty-password check and writes to the same field, so its message
		// replaces the empty message; password " " with an empty confirmation ends with the
		// mismatch error on the password field.
		if (!arePasswordsIdentical())
		{
			passwordEditText.setError(getString(R.string.password_and_confirmation_different));
			isFormValid = false;
		}

		if (TextUtils.isEmpty(login.trim()))
		{
			loginEditText.setError(getString(R.string.login_is_empty));
			isFormValid = false;
		}

		if (TextUtils.isEmpty(mail.trim()))
		{
			mailEditText.setError(getString(R.string.mail_is_empty));
			isFormValid = false;
		}

		return isFormValid;
	}

	private boolean arePasswordsIdentical()
	{
		// Looks up the two fields again by the ids used in onCreate. The comparison is exact and
		// untrimmed, so "abc" and "abc " differ even though both pass the empty checks.
		passwordEditText = findViewById(R.id.register_password_edit_text);
		confirmPasswordEditText = findViewById(R.id.register_confirm_password_edit_text);

		if (passwordEditText.getText()
		                    .toString()
		                    .equals(confirmPasswordEditText.getText()
		                                                   .toString()))
			return true;
		else
			return false;
	}

	private void queryRegister()
	{
		// Disables the button first, so a second tap cannot send another request while this one is
		// pending.
		startLoading();

		final String login = loginEditText.getText()
		                                  .toString();
		final String mail = mailEditText.getText()
		                                .toString();
		final String password = passwordEditText.getText()
		                                        .toString();
		final String confirmPassword = confirmPasswordEditText.getText()
		                                                      .toString();

		// Sends the raw, untrimmed values, including the confirmation; the outcome returns through
		// onRegisterSuccessEvent or onErrorEvent.
		FeatureProvider.Companion.getInstance().getAccountFeature().register(login, mail, password, confirmPassword);
	}

	private void startLoading()
	{
		registerButton.setEnabled(false);
		loaderImageView.setVisibility(View.VISIBLE);
		// The background must be set before getBackground is read, and the cast needs
		// loading_animation to be an AnimationDrawable.
		loaderImageView.setBackgroundResource(R.drawable.loading_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) loaderImageView.getBackground();
		frameAnimation.start();
	}

	private void stopLoading()
	{
		loaderImageView.setVisibility(View.GONE);
		registerButton.setEnabled(true);
	}

	public void showDialog(String text)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RegisterActivity.this);

		dialogBuilder.setMessage(text);

		// The button only dismisses the dialog, and the activity stays open after both success and
		// failure.
		dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		// initialize the dialog box, and then show it
		AlertDialog dialog = dialogBuilder.create();

		dialog.show();

	}

	private void handleStatsAndAds()
	{
		// Sends the account registration tag and loads the ads on every resume.
		XitiManager.getInstance()
		           .sendTag(R.string.xiti_xtn2_compte, new int[] { R.string.xiti_tag_compte,
		                                                           R.string.xiti_tag_compte_inscription });

		AdvertManager.getInstance()
		             .loadAds(R.string.ad_unit_id_accueil);
	}
}

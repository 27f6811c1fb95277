/*
 * Shows a one-time, non-cancelable privacy notice whose message is built from string resources
 * around an HTML link. A private preferences file records whether it was closed: the flag defaults
 * to true when absent, and only the close button writes false, so the dialog appears again on each
 * construction until that button is pressed.
 */
package com.sybelia.adventure.jungle.world.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sybelia.adventure.jungle.world.R;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;

public class CookieInfoDialog {

	private AlertDialog.Builder builder;

	public CookieInfoDialog(final Activity activity) {
		final SharedPreferences prefs = activity
				.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE);

		if (prefs.getBoolean("isFirstRun", true)) {
			String message = ResourcesManager.getInstance().activity
					.getString(R.string.cookies_message1)
					+ "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> "
					+ ResourcesManager.getInstance().activity
							.getString(R.string.cookies_message2) + "</a>";
			// Turns the anchor into a clickable span; the link only responds to taps once the
			// movement method is set on the message view below.
			Spanned myMessage = Html.fromHtml(message);
			builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourcesManager.getInstance().activity
					.getString(R.string.cookies_title));
			builder.setMessage(myMessage);
			builder.setCancelable(false);
			builder.setNeutralButton(ResourcesManager.getInstance().activity
					.getString(R.string.cookies_close),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("isFirstRun", false)
									.commit();
						}
					});

			// Creating and showing the dialog is posted to the UI thread, as Android requires for
			// window operations, so this constructor may itself run off that thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					TextView msgTxt = alertDialog
							.findViewById(android.R.id.message);
					msgTxt.setTextColor(activity.getResources().getColor(
							android.R.color.primary_text_dark_nodisable));
					msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});

		}
	}
}

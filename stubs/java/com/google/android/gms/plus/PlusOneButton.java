/* Stand-in for Google+'s PlusOneButton: a plain "+1" button for a URL; no network. */
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

public class PlusOneButton extends Button {
	private String mUrl;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	public void setSize(int size) {
	}

	public void setAnnotation(int annotation) {
	}

	public void initialize(String url, int activityRequestCode) { mUrl = url; }
}

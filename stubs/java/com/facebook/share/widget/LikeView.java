/* Stand-in for the Facebook SDK's LikeView: a plain "Like" button view for an object id; no network. */
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {
	public enum Style { STANDARD, BUTTON, BOX_COUNT }

	public enum AuxiliaryViewPosition { BOTTOM, INLINE, TOP }

	public enum ObjectType { UNKNOWN, OPEN_GRAPH, PAGE }

	public LikeView(Context context) {
		super(context);
		Button button = new Button(context);
		button.setText("Like");
		addView(button);
	}

	/**
	 * Ignored here; the SDK's LikeView applies these settings.
	 */
	public void setLikeViewStyle(Style likeViewStyle) {
	}

	public void setAuxiliaryViewPosition(AuxiliaryViewPosition auxiliaryViewPosition) {
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
	}
}

/*
 * Stand-in for the phone: runs GameActivity under Robolectric. It takes the activity through its
 * lifecycle, calls the engine's update at 60 updates a second of game time while idling the main
 * looper, turns typed lines from standard input into input and prints what the screen would show.
 * Lines: wait S, touch X Y (camera coordinates, y up), back, key CODE, pause, resume, ok, share,
 * show, quit.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdView;
import com.sybelia.adventure.jungle.world.GameActivity;
import com.sybelia.adventure.jungle.world.base.BaseScene;
import com.sybelia.adventure.jungle.world.manager.SceneManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(GameHost.class).wasSuccessful() ? 0 : 1);
	}

	/** Advances the game by the given seconds, 60 engine updates a second. */
	public static void advance(Engine engine, float seconds) {
		for (int i = Math.round(seconds * 60); i > 0; i--) {
			engine.onUpdate(1 / 60f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(16_666_667));
		}
	}

	/** A touch down, then up, at camera coordinates. */
	public static void touch(Engine engine, float x, float y) {
		engine.onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN));
		engine.onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() throws Exception {
		controller = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started; type wait S, touch X Y, back, key CODE, pause, resume, ok, share, show or quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] f = line.trim().split("\\s+");
			try {
				if (!run(f)) {
					return;
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("started: " + (intent.getComponent() != null ? intent.getComponent().getClassName()
						: intent.getAction() + " " + intent.getStringExtra(Intent.EXTRA_TEXT)));
			}
			if (activity.isFinishing()) {
				System.out.println("the game finished");
				return;
			}
		}
	}

	private boolean run(String[] f) {
		Engine engine = activity.getEngine();
		switch (f[0]) {
		case "wait":
			advance(engine, Float.parseFloat(f[1]));
			break;
		case "touch":
			touch(engine, Float.parseFloat(f[1]), Float.parseFloat(f[2]));
			break;
		case "back":
			key(KeyEvent.KEYCODE_BACK);
			break;
		case "key":
			key(Integer.parseInt(f[1]));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "ok":
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			}
			break;
		case "share":
			find(activity.getWindow().getDecorView(), ImageButton.class).performClick();
			break;
		case "show":
			show(engine);
			break;
		case "quit":
			return false;
		default:
			System.out.println("unknown: " + f[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	private void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void show(Engine engine) {
		BaseScene scene = SceneManager.getInstance().getCurrentScene();
		Scene child = scene.getChildScene();
		System.out.println("scene: " + scene.getSceneType() + (child != null ? ", child scene: " + child.getClass().getSimpleName() : ""));
		Camera camera = engine.getCamera();
		print(child != null ? child : scene, camera, camera.getXMin(), camera.getYMin());
		if (camera.getHUD() != null) {
			print(camera.getHUD(), camera, 0, 0);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
		}
		View social = (View) find(activity.getWindow().getDecorView(), LikeView.class).getParent().getParent();
		System.out.println("social bar: " + (social.getVisibility() == View.VISIBLE ? "shown (Like, Share, +1)" : "hidden"));
		System.out.println("banner: " + (find(activity.getWindow().getDecorView(), AdView.class).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}

	/** Prints the visible texts and sprites on screen, at screen coordinates. */
	private void print(Entity entity, Camera camera, float xMin, float yMin) {
		if (!entity.isVisible()) {
			return;
		}
		float[] c = entity.getSceneCenterCoordinates();
		float x = c[0] - xMin, y = c[1] - yMin;
		boolean onScreen = x + entity.getWidth() / 2 >= 0 && x - entity.getWidth() / 2 <= camera.getWidth()
				&& y + entity.getHeight() / 2 >= 0 && y - entity.getHeight() / 2 <= camera.getHeight();
		String at = String.format(Locale.ROOT, " at (%.0f, %.0f)", x, y);
		if (entity instanceof Text && onScreen) {
			System.out.println("  text \"" + ((Text) entity).getText() + "\"" + at);
		} else if (entity instanceof Sprite && onScreen) {
			Class<?> type = entity.getClass();
			while (type.isAnonymousClass()) {
				type = type.getSuperclass();
			}
			System.out.println("  " + type.getSimpleName() + " " + ((TextureRegion) ((Sprite) entity).getTextureRegion()).getAsset() + at
					+ (entity instanceof TiledSprite ? " tile " + ((TiledSprite) entity).getCurrentTileIndex() : ""));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(entity.getChildByIndex(i), camera, xMin, yMin);
		}
	}
}

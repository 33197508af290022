/*
 * Runs under Robolectric, which builds the application named in the manifest and drives activities
 * through their lifecycle with setup(). clickExit is shared with MainActivityTest. It presses one
 * button on the most recent alert dialog and idles the main looper, so the work posted by the
 * click runs before the dialog is checked as closed.
 */
package com.valnoto.zxcgs.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Gdx;

import net.lanvivik.kid.MyGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The application from the manifest and the launcher activity MyActivity. */
@RunWith(RobolectricTestRunner.class)
public class AndroidShellTest {

	@Test
	public void applicationFromManifestInitialisesSdks() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").stream()
				.anyMatch(l -> l.type == Log.INFO && l.msg.equals("initSdk YOUR_VIVO_APP_ID")));
	}

	@Test
	public void myActivityStartsGameOnLibgdx() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		// setup() runs onCreate, which must register the activity as Gdx.app and construct MyGame
		// with the activity as its listener.
		assertSame(activity, Gdx.app);
		assertSame(activity, MyGame.mGame.var3dListener);
		assertSame(MyGame.mGame, activity.getApplicationListener());
	}

	@Test
	public void exitDialog() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		activity.esc();
		// The negative button leaves the activity running. logout must then open a fresh dialog,
		// and that dialog's positive button finishes the activity.
		clickExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.logout();
		clickExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	static void clickExit(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}

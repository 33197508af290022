/*
 * Stand-in for the var3d framework's Android launcher: libGDX's AndroidApplication that also
 * answers the game's platform calls.
 */
package var3d.net.center.android;

import com.badlogic.gdx.backends.android.AndroidApplication;

import var3d.net.center.VListener;

public abstract class VAndroidLauncher extends AndroidApplication implements VListener {
}

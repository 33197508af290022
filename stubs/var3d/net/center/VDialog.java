/*
 * Stand-in for the var3d framework's dialog: a Group that VGame builds once, shows over the
 * current stage with a start action and dims the stage below at its end alpha.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public abstract class VDialog extends Group {
	public VGame game;
	int startType;
	float endAlpha = 0.7f;

	public VDialog(VGame game) {
		this.game = game;
	}

	public abstract void init();

	public abstract void start();

	public abstract void show();

	public abstract void reStart();

	/** Sizes the dialog to the image and centres it. */
	public void setBackground(String path) {
		Image image = game.getImage(path).getActor();
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
		setPosition(game.getCenterX(), game.getCenterY(), Align.center);
	}

	public void setStartActions(int type) {
		startType = type;
	}

	public void setEndAlpha(float alpha) {
		endAlpha = alpha;
	}
}

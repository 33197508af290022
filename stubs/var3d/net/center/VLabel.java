/*
 * Stand-in for the var3d framework's label: a scene2d Label that can draw an outline and a
 * bold offset copy of its text.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VLabel extends Label {
	private Color stroke;
	private float strokeWidth, bold;
	private final Color tmp = new Color();

	public VLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public void setStroke(Color color) {
		setStroke(color, 2);
	}

	public void setStroke(Color color, float width) {
		stroke = color;
		strokeWidth = width;
	}

	public void setBold(float width) {
		bold = width;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		BitmapFontCache cache = getBitmapFontCache();
		if (stroke != null) {
			cache.tint(tmp.set(stroke).mul(1, 1, 1, getColor().a * parentAlpha));
			for (int i = 0; i < 8; i++) {
				float angle = i * 45 * com.badlogic.gdx.math.MathUtils.degRad;
				cache.setPosition(getX() + strokeWidth * (float) Math.cos(angle), getY() + strokeWidth * (float) Math.sin(angle));
				cache.draw(batch);
			}
		}
		if (bold > 0) {
			cache.tint(tmp.set(getColor()).mul(1, 1, 1, parentAlpha));
			cache.setPosition(getX() + bold, getY());
			cache.draw(batch);
		}
		super.draw(batch, parentAlpha);
	}
}

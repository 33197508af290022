/*
 * Stand-in for the var3d framework's text paint: the size, colours and bold flag that
 * VGame.getImageText renders text with.
 */
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.Color;

public class FreePaint {
	public final int size;
	public boolean fakeBold;
	public Color color = Color.WHITE, strokeColor;

	public FreePaint(int size) {
		this.size = size;
	}

	public void setFakeBoldText(boolean fakeBold) {
		this.fakeBold = fakeBold;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
	}
}

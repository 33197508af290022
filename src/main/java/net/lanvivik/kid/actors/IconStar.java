/*
 * Tinted star icon that fills from the bottom by a proportion. setProportion clamps the value to
 * 0..1 and moves the texture region's top edge down by the unfilled height. draw renders that
 * region in the actor's colour and restores the batch colour afterwards.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import net.lanvivik.kid.R;

import var3d.net.center.VGame;

public class IconStar extends Actor {

    private float proportion = 0;
    private TextureRegion bg;
    private int regY;

    public IconStar (VGame game) {
        setTouchable(Touchable.disabled);
        bg = game.getTextureRegion(R.image.starInside);
        setSize(bg.getRegionWidth(), bg.getRegionHeight());
        setColor(Color.valueOf("44ccff"));
        regY = bg.getRegionY();
        setProportion(proportion);
    }

    public float getProportion () {
        return proportion;
    }

    public void setProportion (float proportion) {
        if (proportion > 1) proportion = 1;
        else if (proportion < 0) proportion = 0;
        this.proportion = proportion;
        // For example, height 40 and proportion 0.25 cut 30 rows, leaving the bottom 10 visible.
        int cutH = (int) (getHeight() * (1 - proportion));
        bg.setRegionY(regY + cutH);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        float color = batch.getPackedColor();
        batch.setColor(getColor());
        batch.draw(bg, getX(), getY());
        batch.setPackedColor(color);
    }
}

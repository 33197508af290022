/*
 * A non-touchable actor that draws one texture region at its position, at the region's natural
 * pixel size. setTexture swaps the region and resizes the actor to match.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ActorElement extends Actor {
    private TextureRegion bg;

    public ActorElement(TextureRegion region) {
        setTouchable(Touchable.disabled);
        setTexture(region);
    }

    public void setTexture(TextureRegion region) {
        bg = region;
        setSize(bg.getRegionWidth(), bg.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg, getX(), getY());
    }
}

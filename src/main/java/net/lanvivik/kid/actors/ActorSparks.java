/*
 * A looping spark animation built from the sparks image, stepped every 0.05 s, started at
 * construction and ignoring touch; the other constructor takes ready frames.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import net.lanvivik.kid.R;

import var3d.net.center.ActorAnimation;
import var3d.net.center.VGame;

public class ActorSparks extends ActorAnimation {
    public ActorSparks(TextureRegion[] regions) {
        super(regions);
    }

    public ActorSparks(VGame game) {
        super(game.getTextureRegions(R.image.sparks, 5, 1));
        setTouchable(Touchable.disabled);
        setFrameTime(0.05f);
        setPlayMode(Animation.PlayMode.LOOP);
        play();
    }
}

/*
 * An animation actor whose frames come from a PNG under image/ named by the string, stepped every
 * 0.05 s and ignoring touch; the other constructor takes ready frames with default settings.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import var3d.net.center.ActorAnimation;
import var3d.net.center.VGame;

public class ActorParticle extends ActorAnimation {
    public ActorParticle(TextureRegion[] regions) {
        super(regions);
    }

    public ActorParticle(VGame game, String s) {
        super(game.getTextureRegions("image/" + s + ".png", 12));
        setTouchable(Touchable.disabled);
        setFrameTime(0.05f);
    }
}

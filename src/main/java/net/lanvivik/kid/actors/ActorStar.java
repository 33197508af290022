/*
 * A looping star animation at 0.15 s per frame that also bobs 20 px up and back forever, one
 * second per cycle, and ignores touch.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import var3d.net.center.ActorAnimation;
import var3d.net.center.VGame;

public class ActorStar extends ActorAnimation {
    public ActorStar(TextureRegion[] regions) {
        super(regions);
    }

    public ActorStar(VGame game) {
        super(game.getTextureRegions("image/s.png", 6));
        // The moves are relative, so the bob follows wherever the star is placed later.
        addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 20, 0.5f),
                Actions.moveBy(0, -20, 0.5f)
        )));
        setTouchable(Touchable.disabled);
        setPlayMode(Animation.PlayMode.LOOP);
        setFrameTime(0.15f);
        play();
    }
}

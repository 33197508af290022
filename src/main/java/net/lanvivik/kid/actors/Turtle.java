/*
 * Turtle drawn with one of two textures: bg0 while idle and bg1 after go. reStart returns it to
 * idle and marks the given body's UserData visible again.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import net.lanvivik.kid.R;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;

public class Turtle extends Actor implements ReStartListener{
    public Body body;
    private boolean isGoing = false;
    private TextureRegion bg0, bg1;

    public Turtle (VGame game) {
        bg0 = game.getTextureRegion(R.image.turtle0);
        bg1 = game.getTextureRegion(R.image.turtle1);
        setTouchable(Touchable.disabled);
        // Sized from bg0 only; bg1 is drawn at its own region size.
        setSize(bg0.getRegionWidth(), bg0.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(isGoing ? bg1 : bg0, getX(), getY());
    }

    public void go() {
        isGoing = true;
    }

    @Override
    public void reStart(Body body) {
        isGoing = false;
        // Requires the body's user data to be a UserData; any other type fails the cast.
        UserData ud = (UserData)body.getUserData();
        ud.isVisible = true;
    }
}

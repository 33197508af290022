/*
 * Draws a horizontally scrolling background from texture regions looked up by id. Each region is
 * drawn twice, one screen width apart, so the wrap point is always covered. Callers feed the
 * scroll offset through updata. Id 4 loads an "a" and a "b" region, and the "b" layer scrolls at
 * twice the offset.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import var3d.net.center.VGame;

public class ActorBg extends Actor {
    private TextureRegion bg, bg2;
    private int id;
    private int dx, dx2;
    private VGame game;

    public ActorBg(VGame game, int id) {
        setTouchable(Touchable.disabled);
        this.game = game;
        setId(id);
    }

    public void setId(int id) {
        // Returns early when the id is unchanged, so regions are only looked up on a real change.
        if (this.id == id) return;
        this.id = id;
        if (this.id == 4) {
            bg = game.getTextureRegion("backgrounds/" + id + "a.png");
            bg2 = game.getTextureRegion("backgrounds/" + id + "b.png");
        } else {
            bg = game.getTextureRegion("backgrounds/" + id + ".png");
        }
    }

    public void updata(int dx) {
        // The second layer's offset is doubled and then folded by the same modulo as dx, so each
        // layer stays within one width of zero and the copy drawn at +WIDTH fills the gap.
        if (id == 4) dx2 = (dx * 2) % game.WIDTH;
        this.dx = dx % game.WIDTH;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg, dx, 0);
        batch.draw(bg, dx + game.WIDTH, 0);
        if (id == 4) {
            batch.draw(bg2, dx2, 0);
            batch.draw(bg2, dx2 + game.WIDTH, 0);
        }
    }
}

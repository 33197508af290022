/*
 * Renders a tiled map inside the scene graph through its own camera. Each act pins the actor to
 * the area its parent group currently shows. Each draw pauses the stage batch, aims the camera at
 * that same area, renders the map and resumes the batch. The map's pixel width comes from the
 * layer named "map".
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import net.lanvivik.kid.tools.VTiledMapRenderer;

import var3d.net.center.VGame;

public class ActorMap extends Actor {
    private OrthographicCamera camera;
    private VGame game;
    private TiledMap map;
    public int mapWidth = 0;

    public ActorMap(VGame game, TiledMap map) {
        this.game = game;
        setSize(game.WIDTH, game.HEIGHT);
        this.map = map;
        MapLayer layer = map.getLayers().get("map");
        // The layer named "map" must exist and be a TiledMapTileLayer, or the cast fails; its
        // pixel width is the tile count times the tile width.
        mapWidth = (int) (((TiledMapTileLayer)layer).getWidth() * ((TiledMapTileLayer)layer).getTileWidth());
        tiledMapRenderer = new VTiledMapRenderer(map);
        camera = new OrthographicCamera(getWidth(), getHeight());
        setTouchable(Touchable.disabled);
    }

    private TiledMapRenderer tiledMapRenderer;

    @Override
    public void act(float delta) {
        Group group = getParent();
        // Offsetting by the negated parent position keeps this actor fixed on screen while the
        // group scrolls.
        setPosition(-group.getX(), -group.getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ending the stage batch before rendering and beginning it again afterwards keeps the
        // renderer's drawing outside the open batch.
        batch.end();
        Group group = getParent();
        // The camera sees as much as the stage, wider than WIDTH on a wide screen.
        camera.viewportWidth = getStage().getWidth();
        camera.viewportHeight = getStage().getHeight();
        // The camera centre is the group's scroll offset plus half the actor size; for example, a
        // group at x -1000 gives a centre x of 1000 + width/2.
        camera.position.set(-group.getX() + getWidth() / 2, -group.getY() + getHeight() / 2, 0);
        camera.update();
        tiledMapRenderer.setView(camera);
        tiledMapRenderer.render();
        batch.begin();
    }
}

package net.lanvivik.kid.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * Draws the map's tile layers through the camera ActorMap sets. Every level's map is drawn through
 * one batch, made with the first.
 */
public class VTiledMapRenderer extends OrthogonalTiledMapRenderer {
	private static SpriteBatch batch;

	public VTiledMapRenderer(TiledMap map) {
		super(map, batch == null ? batch = new SpriteBatch() : batch);
	}
}

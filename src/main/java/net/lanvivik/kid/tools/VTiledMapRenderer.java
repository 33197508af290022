package net.lanvivik.kid.tools;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * Draws the map's tile layers through the camera ActorMap sets. Every level's map is drawn through
 * one batch, made anew only for a new application (a new GL context).
 */
public class VTiledMapRenderer extends OrthogonalTiledMapRenderer {
	private static Application app;
	private static SpriteBatch batch;

	public VTiledMapRenderer(TiledMap map) {
		super(map, batch());
	}

	private static SpriteBatch batch() {
		if (app != Gdx.app) {
			app = Gdx.app;
			batch = new SpriteBatch();
		}
		return batch;
	}
}

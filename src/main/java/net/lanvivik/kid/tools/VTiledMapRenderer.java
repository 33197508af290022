package net.lanvivik.kid.tools;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

/**
 * Draws the map's tile layers through the camera ActorMap sets.
 */
public class VTiledMapRenderer extends OrthogonalTiledMapRenderer {
	public VTiledMapRenderer(TiledMap map) {
		super(map);
	}
}

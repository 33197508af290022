package net.lanvivik.kid.tools;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Actors that put themselves back on respawn, given their body.
 */
public interface ReStartListener {
	void reStart(Body body);
}

package net.lanvivik.kid.tools;

import java.util.HashMap;

/**
 * Sprite offsets read from the sprite sheets, stored by key.
 */
public class Ints {
	public HashMap<String, Ints> ints = new HashMap<String, Ints>();
	public int fx, fy, tf, body;

	public void addInt(String key, int fx, int fy, int tf, int body) {
		Ints entry = new Ints();
		entry.fx = fx;
		entry.fy = fy;
		entry.tf = tf;
		entry.body = body;
		ints.put(key, entry);
	}
}

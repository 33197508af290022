package net.lanvivik.kid;

import com.badlogic.gdx.Preferences;

/**
 * Settings store apart from the game's save: "arcade_mode" unlocks survival and "best_score" keeps
 * the survival best.
 */
public class Settings {
	public static Preferences prefs;
}

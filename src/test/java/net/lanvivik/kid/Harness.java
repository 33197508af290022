package net.lanvivik.kid;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import var3d.net.center.VListener;

/**
 * Runs MyGame headless on the test thread: a desktop-typed application, a GL20 whose shader and
 * program status queries report success, an 800x480 screen (width sets another width) and 60
 * frames a second. The listener records the calls the game makes.
 */
public class Harness {
	public final List<String> calls = new ArrayList<String>();
	public final MyGame game;
	/** The screen's width in pixels. */
	public int width = 800;

	public Harness() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		// The tests' own preferences, under target/, not the player's in the home folder
		config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target", "prefs").toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			public ApplicationType getType() {
				return Application.ApplicationType.Desktop;
			}
		};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& (int) args[1] != GL20.GL_ACTIVE_ATTRIBUTES && (int) args[1] != GL20.GL_ACTIVE_UNIFORMS) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return name.startsWith("glCreate") ? 1 : 0;
					if (type == boolean.class) return false;
					return type == String.class ? "" : null;
				});
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		Gdx.app.getPreferences("save").clear();
		Gdx.app.getPreferences("save").flush();
		Gdx.app.getPreferences("settings").clear();
		Gdx.app.getPreferences("settings").flush();
		VListener listener = (VListener) Proxy.newProxyInstance(VListener.class.getClassLoader(),
				new Class[] {VListener.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getReturnType() == boolean.class ? false : null;
				});
		game = new MyGame(listener);
		game.create();
	}

	public void step(int frames) {
		for (int i = 0; i < frames; i++) game.render();
	}

	/**
	 * Steps frames until the condition holds, failing after max frames; returns the frames taken.
	 * Frames spent waiting for assets that load on other threads don't count, up to two minutes.
	 */
	public int until(BooleanSupplier done, int max) {
		long deadline = System.currentTimeMillis() + 120000;
		for (int i = 0; i < max && System.currentTimeMillis() < deadline;) {
			if (done.getAsBoolean()) return i;
			if (field(game, "loading") == null) i++;
			game.render();
		}
		throw new AssertionError("not reached in " + max + " frames");
	}

	/** Touches the actor's centre on the stage it stands on, then lets go. */
	public void click(Actor actor) {
		press(actor);
		release(actor);
	}

	public void press(Actor actor) {
		Vector2 p = screen(actor);
		actor.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
	}

	public void release(Actor actor) {
		Vector2 p = screen(actor);
		actor.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** The actor's centre in screen pixels. */
	Vector2 screen(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return stage.stageToScreenCoordinates(p);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}

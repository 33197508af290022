/*
 * Stand-in for the var3d framework's game class, written on libGDX with only the members this
 * project calls: stages and dialogs on an 800x480 virtual screen, assets through an AssetManager,
 * sound and music switches kept in the "save" preferences, user data and fluent actor builders.
 */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import var3d.net.center.freefont.FreePaint;

public abstract class VGame implements ApplicationListener {
	public final int WIDTH = 800, HEIGHT = 480;
	public final int POPUP = 1, MOVEODOWN = 2;
	public VListener var3dListener;
	public Preferences save;

	private AssetManager assets;
	private final ObjectMap<Class<?>, Object> built = new ObjectMap<>();
	private final ObjectMap<String, Object> userData = new ObjectMap<>();
	private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<>();
	private VStage stage, previous, loadStage, loading;
	private Stage dialogStage, topStage;
	private Image dim;
	private Music music;
	private String musicPath;
	private Texture white;

	public VGame(VListener listener) {
		var3dListener = listener;
	}

	/** Called once the game is created: set the loading stage and the first stage here. */
	public abstract void init();

	@Override
	public void create() {
		save = Gdx.app.getPreferences("save");
		assets = new AssetManager();
		assets.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new Texture(pixmap);
		pixmap.dispose();
		dialogStage = new Stage(VStage.viewport(this));
		topStage = new Stage(VStage.viewport(this));
		dim = getImage(WIDTH * 2, HEIGHT * 2).setColor(Color.BLACK)
				.setPosition(getCenterX(), getCenterY(), Align.center).getActor();
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		init();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (loading != null) {
			if (!assets.update()) {
				loadStage.act(assets.getProgress());
				loadStage.draw();
				return;
			}
			VStage next = loading;
			loading = null;
			begin(next);
		}
		boolean dialog = dialogStage.getActors().size > 0;
		if (dialog) dialogStage.act();
		else stage.act();
		stage.draw();
		if (dialog) dialogStage.draw();
		topStage.act();
		topStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		for (Object o : built.values()) {
			if (o instanceof VStage) ((VStage) o).resize(width, height);
		}
		dialogStage.getViewport().update(width, height, true);
		topStage.getViewport().update(width, height, true);
	}

	/** Whether the app's pause and resume reach the stage: it is shown and no dialog holds it. */
	private boolean stageFree() {
		return stage != null && stage != loading && dialogStage.getActors().size == 0;
	}

	@Override
	public void pause() {
		if (stageFree()) stage.pause();
	}

	@Override
	public void resume() {
		if (stageFree()) stage.resume();
	}

	@Override
	public void dispose() {
		stopMusic();
		assets.dispose();
	}

	// ---------------------------------------------------------------- stages and dialogs

	@SuppressWarnings("unchecked")
	private <T> T build(Class<T> type) {
		Object o = built.get(type);
		if (o == null) {
			try {
				o = type.getConstructor(VGame.class).newInstance(this);
			} catch (Exception e) {
				throw new GdxRuntimeException("Cannot build " + type.getName(), e);
			}
			built.put(type, o);
		}
		return (T) o;
	}

	/** The stage drawn, with the asset progress as its act argument, while queued assets load. */
	public void setLoadStage(Class<? extends VStage> type) {
		loadStage = build(type);
		loadStage.init();
	}

	public void setStage(Class<? extends VStage> type) {
		VStage next = build(type);
		if (stage != null && stage != next) previous = stage;
		stage = next;
		if (loadStage != null && !assets.isFinished()) {
			loading = next;
		} else {
			begin(next);
		}
	}

	/** The first showing of a stage calls its init(), every later one its reStart(). */
	private void begin(VStage next) {
		Gdx.input.setInputProcessor(next);
		if (next.started) {
			next.reStart();
		} else {
			next.started = true;
			next.init();
		}
	}

	public VStage getStage() {
		return stage;
	}

	public void goBack() {
		if (previous != null) setStage(previous.getClass());
	}

	public Stage getTopStage() {
		return topStage;
	}

	public void showDialog(Class<? extends VDialog> type) {
		boolean first = !built.containsKey(type);
		final VDialog dialog = build(type);
		if (first) dialog.init();
		stage.pause();
		dim.getColor().a = dialog.endAlpha;
		dialogStage.addActor(dim);
		dialogStage.addActor(dialog);
		dialog.show();
		dialog.clearActions();
		dialog.setScale(1);
		dialog.setOrigin(Align.center);
		dialog.setPosition(getCenterX(), getCenterY(), Align.center);
		if (dialog.startType == POPUP) {
			dialog.setScale(0);
			dialog.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		} else if (dialog.startType == MOVEODOWN) {
			float y = dialog.getY();
			dialog.setY(HEIGHT + stage.getCutHeight());
			dialog.addAction(Actions.moveTo(dialog.getX(), y, 0.3f, Interpolation.swingOut));
		}
		dialog.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
			public void run() {
				dialog.start();
			}
		})));
		Gdx.input.setInputProcessor(dialogStage);
	}

	public void removeAllDialog() {
		dialogStage.getRoot().clearChildren();
		Gdx.input.setInputProcessor(stage);
		stage.resume();
	}

	// ---------------------------------------------------------------- assets

	public <T> void load(Class<T> type, String path) {
		assets.load(path, type);
	}

	public <T> void loadAll(Class<T> type, String... paths) {
		for (String path : paths) assets.load(path, type);
	}

	public void loadToPackAll(String... paths) {
		loadAll(Texture.class, paths);
	}

	private <T> T get(String path, Class<T> type) {
		if (!assets.isLoaded(path, type)) {
			assets.load(path, type);
			assets.finishLoadingAsset(path);
		}
		return assets.get(path, type);
	}

	public TextureRegion getTextureRegion(String path) {
		return new TextureRegion(get(path, Texture.class));
	}

	public TextureRegion[] getTextureRegions(String path, int count) {
		return getTextureRegions(path, count, 1);
	}

	public TextureRegion[] getTextureRegions(String path, int cols, int rows) {
		TextureRegion region = getTextureRegion(path);
		TextureRegion[][] grid = region.split(region.getRegionWidth() / cols, region.getRegionHeight() / rows);
		TextureRegion[] frames = new TextureRegion[cols * rows];
		for (int i = 0; i < frames.length; i++) frames[i] = grid[i / cols][i % cols];
		return frames;
	}

	public NinePatch getNinePatch(String path, int edge) {
		return new NinePatch(getTextureRegion(path), edge, edge, edge, edge);
	}

	public TiledMap getTiledMap(String path) {
		return get(path, TiledMap.class);
	}

	public Pixmap getPixmap(String path) {
		return new Pixmap(Gdx.files.internal(path));
	}

	// ---------------------------------------------------------------- sound and music

	public boolean isSound() {
		return save.getBoolean("sound", true);
	}

	public void setIsSound(boolean on) {
		save.putBoolean("sound", on);
		save.flush();
	}

	public boolean isMusic() {
		return save.getBoolean("music", true);
	}

	public void setIsMusic(boolean on) {
		save.putBoolean("music", on);
		save.flush();
		if (!on) stopMusic();
	}

	public void playSound(String path) {
		if (isSound()) get(path, Sound.class).play();
	}

	public void playSoundLoop(String path) {
		if (isSound()) get(path, Sound.class).loop();
	}

	public void stopSound(String path) {
		if (assets.isLoaded(path, Sound.class)) assets.get(path, Sound.class).stop();
	}

	/** Plays one looping track at a time; the track is remembered even while music is off. */
	public void playMusic(String path) {
		if (music != null && path.equals(musicPath) && music.isPlaying()) return;
		stopMusic();
		musicPath = path;
		if (!isMusic()) return;
		music = get(path, Music.class);
		music.setLooping(true);
		music.play();
	}

	public void stopMusic() {
		if (music != null) music.stop();
	}

	// ---------------------------------------------------------------- user data

	public void setUserData(String key, Object value) {
		userData.put(key, value);
	}

	public Object getUserData(String key) {
		return userData.get(key);
	}

	// ---------------------------------------------------------------- builders

	public float getCenterX() {
		return WIDTH / 2f;
	}

	public float getCenterY() {
		return HEIGHT / 2f;
	}

	public <T extends Actor> UI<T> getUI(T actor) {
		return new UI<T>(this, actor);
	}

	public UI<Image> getImage(String path) {
		return getUI(new Image(getTextureRegion(path)));
	}

	/** A plain white box, to be tinted. */
	public UI<Image> getImage(float width, float height) {
		Image image = new Image(new TextureRegionDrawable(new TextureRegion(white)));
		image.setSize(width, height);
		return getUI(image);
	}

	private BitmapFont getFont(int size, Color color, Color stroke, boolean bold) {
		String key = size + ":" + color + ":" + stroke + ":" + bold;
		BitmapFont font = fonts.get(key);
		if (font == null) {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/DejaVuSans.ttf"));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.size = size;
			parameter.color = color;
			if (stroke != null || bold) {
				parameter.borderColor = stroke != null ? stroke : color;
				parameter.borderWidth = stroke != null ? 2 : 1;
			}
			fonts.put(key, font = generator.generateFont(parameter));
			generator.dispose();
		}
		return font;
	}

	public UI<VLabel> getLabel(String text) {
		return getLabel(text, null);
	}

	public UI<VLabel> getLabel(String text, String fontName) {
		int size = "mini".equals(fontName) ? 22 : 30;
		return getUI(new VLabel(text, new Label.LabelStyle(getFont(size, Color.WHITE, null, false), Color.WHITE)));
	}

	public UI<VLabel> getImageText(String text, FreePaint paint) {
		BitmapFont font = getFont(paint.size, paint.color, paint.strokeColor, paint.fakeBold);
		return getUI(new VLabel(text, new Label.LabelStyle(font, Color.WHITE)));
	}

	public UI<Button> getButton(String path) {
		return getUI(new Button(new TextureRegionDrawable(getTextureRegion(path))));
	}

	public UI<Button> getButton(String up, String down) {
		return getUI(new Button(new TextureRegionDrawable(getTextureRegion(up)),
				new TextureRegionDrawable(getTextureRegion(down))));
	}

	public UI<CheckBox> getCheckBox(String off, String on) {
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(new TextureRegionDrawable(getTextureRegion(off)),
				new TextureRegionDrawable(getTextureRegion(on)), getFont(30, Color.WHITE, null, false), Color.WHITE);
		return getUI(new CheckBox("", style));
	}

	public UI<Group> getGroup() {
		return getUI(new Group());
	}

	public UI<Group> getGroup(float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		return getUI(group);
	}
}

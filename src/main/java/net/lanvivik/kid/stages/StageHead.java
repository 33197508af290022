/*
 * Main menu screen. The constructor asks the game to load the menu, level-select and gameplay
 * images, music and sounds, and init builds a rotated menu group holding four buttons: arcade,
 * survival, sound and help. playIn slides the buttons in from the right and playOut slides them
 * out, then runs a callback that switches stage or opens a popup. Survival is gated on two saved
 * flags, and showLock builds the popup shown when the gate fails. reStart replays the slide-in and
 * syncs the sound button's labels with game.isSound().
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.Settings;
import net.lanvivik.kid.actors.MenuBoy;
import net.lanvivik.kid.tools.Ints;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class StageHead extends VStage {

	/**
	 * Parent of the four buttons. Button positions and the slide offsets in playIn and playOut are
	 * in this group's coordinates, so they move along its -10 degree tilt.
	 */
	private Group menu;
	private Group arcade, survival, help, sound;
	/**
	 * Type codes for showLock. Only LOCK_TYPE is tested, so any other value builds the comment
	 * popup.
	 */
	final int LOCK_TYPE = 0;
	final int COMMENT_TYPE = 1;
	public StageHead(VGame game) {
		super(game, new PolygonSpriteBatch());
		// The constructor only queues assets through the game. Actors are built later in init,
		// where the fields are assigned.
		game.loadToPackAll(R.image.select_level, R.image.locked_block, R.image.level_block,
				R.image.block_star_lost, R.image.block_star, R.image.back_button,
				R.image.next_button);
		game.loadAll(Music.class, R.music.menu, R.music.gameplay1, R.music.gameplay2,
				R.music.gameplay3);
		game.loadAll(Sound.class, R.music.click, R.music.birdFlying, R.music.boulder,
				R.music.car_horn03, R.music.checkpoint, R.music.cow_moo_10, R.music.crow01, R.music.die,
				R.music.endoflevel1, R.music.endoflevel2, R.music.failscreen, R.music.jump,
				R.music.jumpstunt, R.music.kid, R.music.p3stars, R.music.railing, R.music.spring,
				R.music.star, R.music.trophy, R.music.whistle);
	}

	@Override
	public void reStart() {
		// The buttons slide in before the labels are synced. The labels are read from
		// game.isSound(), so they match the current flag whatever it was when the stage was last
		// shown.
		playIn();
		if (!game.isSound()) {
			sound.findActor("on").setVisible(false);
			sound.findActor("off").setVisible(true);
		} else {
			sound.findActor("on").setVisible(true);
			sound.findActor("off").setVisible(false);
		}
		game.stopSound(R.music.whistle);
	}

	@Override
	public void init() {
		setBackground(R.image.menu_screen);
		MenuBoy boy = new MenuBoy();
		boy.setPosition(150, 0);
		addActor(boy);
		// The buttons stack at x 0 inside this group, from y 220 (arcade) down to 55 (help), 55
		// apart.
		menu = game.getGroup().show();
		menu.setRotation(-10);
		menu.setPosition(450, 10);
		arcade = getMenuButton(R.strings.arcade);
		arcade.setPosition(0, 220);
		arcade.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {
					public void run() {
						game.setStage(StageSelect.class);
					}
				});
			}
		});
		survival = getMenuButton(R.strings.survival);
		survival.setPosition(0, 165);
		survival.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {
					public void run() {
						// Survival opens if the save holds "level15" or the prefs hold
						// "arcade_mode". Both default to false when absent.
						if (game.save.getBoolean("level15",false) || Settings.prefs.getBoolean("arcade_mode", false)) {
							game.setStage(StageLimitMode.class);
						} else {
							// This runs after playOut, so the buttons are already off screen. The
							// popup's buttons call playIn to bring them back.
							showLock(LOCK_TYPE);
						}
					}
				});
			}
		});
		sound = getSoundButton(R.strings.soundon, R.strings.soundoff);
		sound.setPosition(0, 110);
		sound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				// Visibility and the flag are switched together, keeping the "on" and "off" labels
				// in step with game.isSound().
				if (game.isSound()) {
					sound.findActor("on").setVisible(false);
					sound.findActor("off").setVisible(true);
					game.setIsSound(false);
				} else {
					sound.findActor("on").setVisible(true);
					sound.findActor("off").setVisible(false);
					game.setIsSound(true);
				}
			}
		});
		help = getMenuButton(R.strings.help);
		help.setPosition(0, 55);
		help.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {
					public void run() {
						game.setStage(StageHelp.class);
					}
				});
			}
		});
		// The ad listener is initialised before playIn, because playIn calls hideAds.
		MyGame.mGame.var3dListener.initAd();
		playIn();
	}

	/**
	 * Popup centered on the screen with its origin at its center, so the scaling grows it in
	 * place. Scale starts at 0, goes up by 1.1 over 0.3 s, then down by 0.1 over 0.1 s, ending at
	 * 1.0 after a short overshoot.
	 */
	public void showLock(final int type) {
		final Group bgGroup = new Group();
		Image bgImage = game.getImage(R.image.scoreboard).getActor();
		bgGroup.addActor(bgImage);
		bgGroup.setSize(bgImage.getWidth(), bgImage.getHeight());
		bgGroup.setPosition(game.WIDTH/2, game.HEIGHT/2, Align.center);
		bgGroup.setOrigin(Align.center);
		bgGroup.setScale(0);
		bgGroup.addAction(Actions.sequence(Actions.scaleBy(1.1f, 1.1f,0.3f),Actions.scaleBy(-0.1f, -0.1f,0.1f)));
		if (type == LOCK_TYPE) {
			bgGroup.addActor(game.getImage(R.image.word_lock).setPosition(105, 174).getActor());
			final Image btnOk = game.getImage(R.image.btn_ok).addClicAction()
					.setPosition(163,27).getActor();
			btnOk.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.click);
					bgGroup.remove();
					playIn();
				}
			});
			bgGroup.addActor(btnOk);
		} 
		else {
			bgGroup.addActor(game.getImage(R.image.word_comment).setPosition(45,175).getActor());
			
			final Image btnCancel = game.getImage(R.image.btn_cancel).addClicAction()
					.setPosition(34,34).getActor();
			btnCancel.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.click);
					// Every popup button removes the popup and calls playIn, because the buttons
					// were slid out before the popup opened.
					MyGame.mGame.var3dListener.commentLater();
					bgGroup.remove();
					playIn();
				}
			});
			bgGroup.addActor(btnCancel);
			final Image btnShare = game.getImage(R.image.btn_share).addClicAction()
					.setPosition(167,34).getActor();
			btnShare.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.click);
					MyGame.mGame.var3dListener.share();					
					// Share and comment both call unlock with "arcade_mode", the same key the
					// survival gate reads from Settings.prefs.
					MyGame.mGame.var3dListener.unlock("arcade_mode");
					bgGroup.remove();
					playIn();
				}
			});
			bgGroup.addActor(btnShare);
			final Image btnComment = game.getImage(R.image.btn_comment).addClicAction()
					.setPosition(295,34).getActor();
			btnComment.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.click);
					MyGame.mGame.var3dListener.commentNow();	
					MyGame.mGame.var3dListener.rate();	
					MyGame.mGame.var3dListener.unlock("arcade_mode");
					bgGroup.remove();
					playIn();
				}
			});
			bgGroup.addActor(btnComment);
		}
		addActor(bgGroup);
	}

	@Override
	public void back() {
		// Back on the menu goes to the platform listener rather than to another stage.
		game.var3dListener.esc();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void changing(float worldx, float worldy) {

	}

	/**
	 * Built like getMenuButton but with two labels. The names "on" and "off" are what reStart and
	 * the click listener look up with findActor, so renaming them breaks the toggle. Initial
	 * visibility comes from game.isSound().
	 */
	private Group getSoundButton(String on, String off){
		Group group = game.getGroup(310, 50).show(menu);
		game.getImage(310, 50).setColor(Color.BLACK)
		.addClicAction(Color.YELLOW).show(group);
		FreePaint paint = new FreePaint(50);
		paint.setFakeBoldText(true);
		game.getImageText(on, paint)
		.setPosition(10, 25, Align.left).touchOff()
		.setName("on").setVisible(game.isSound()).show(group);
		game.getImageText(off, paint)
		.setPosition(10, 25, Align.left).touchOff()
		.setName("off").setVisible(!game.isSound()).show(group);
		return group;
	}

	/**
	 * Each button is a 310x50 black image that turns yellow on click, with bold size-50 text
	 * left-aligned at x 10 and vertically centered at y 25. The group is added to menu, so init
	 * must create menu first.
	 */
	private Group getMenuButton(String text){
		Group group = game.getGroup(310, 50).show(menu);
		game.getImage(310, 50).setColor(Color.BLACK)
		.addClicAction(Color.YELLOW).show(group);
		FreePaint paint = new FreePaint(50);
		paint.setFakeBoldText(true);
		game.getImageText(text, paint)
		.setPosition(10, 25, Align.left).touchOff().show(group);
		return group;
	}

	/**
	 * Buttons start at x=500 and move -500, ending at their layout x=0. The durations grow from
	 * 0.2 s to 0.43 s, so they arrive staggered. clearActions stops an earlier relative move from
	 * adding to this one.
	 */
	private void playIn(){
		MyGame.mGame.var3dListener.hideAds();
		arcade.clearActions();
		survival.clearActions();
		sound.clearActions();
		help.clearActions();
		arcade.setX(500);
		arcade.addAction(Actions.moveBy(-500, 0, 0.2f));
		survival.setX(500);
		survival.addAction(Actions.moveBy(-500, 0, 0.26f));
		sound.setX(500);
		sound.addAction(Actions.moveBy(-500, 0, 0.32f));
		help.setX(500);
		help.addAction(Actions.moveBy(-500, 0, 0.43f));
		game.playMusic(R.music.menu);
	}

	private void playOut(Runnable r){
		// Clearing also drops any pending callback from an earlier playOut, so only the latest
		// runnable fires.
		arcade.clearActions();
		survival.clearActions();
		sound.clearActions();
		help.clearActions();
		arcade.setX(0);
		arcade.addAction(Actions.moveBy(500, 0, 0.2f));
		survival.setX(0);
		survival.addAction(Actions.moveBy(500, 0, 0.26f));
		sound.setX(0);
		sound.addAction(Actions.moveBy(500, 0, 0.32f));
		help.setX(0);
		help.addAction(Actions.moveBy(500, 0, 0.43f));
		// The 0.43 s delay equals the longest move (help), so the callback runs only once every
		// button has left.
		arcade.addAction(Actions.delay(0.43f, Actions.run(r)));
	}

	/**
	 * Reads level0 to level40 .tmx files and replaces their two tileset entries. Each gets spacing
	 * 2 and margin 2, and the sheet size grows from 1024 to 1058 (16 tiles of 64 + 2 is 1056, plus
	 * 2 margin), matching the sheets pack writes. firstgid 257 matches pack's 256 tiles per sheet.
	 * Output goes to map_out in local storage.
	 */
	private void tmx(){
		for(int i = 0; i < 41;i++){
			String file = Gdx.files.internal("tieldmap/level"+i+".tmx").readString();
			String convert = "<tileset firstgid=\"1\" name=\"1\" tilewidth=\"64\" tileheight=\"64\">\n  <image source=\"0.png\" width=\"1024\" height=\"1024\"/>\n </tileset>\n <tileset firstgid=\"257\" name=\"2\" tilewidth=\"64\" tileheight=\"64\">\n  <image source=\"1.png\" width=\"1024\" height=\"1024\"/>\n </tileset>";
			String result = "<tileset firstgid=\"1\" name=\"1\" tilewidth=\"64\" tileheight=\"64\" spacing=\"2\" margin=\"2\">\n  <image source=\"0.png\" width=\"1058\" height=\"1058\"/>\n </tileset>\n <tileset firstgid=\"257\" name=\"2\" tilewidth=\"64\" tileheight=\"64\" spacing=\"2\" margin=\"2\">\n  <image source=\"1.png\" width=\"1058\" height=\"1058\"/>\n </tileset>";
			// replaceAll treats convert as a regular expression, so the text must match the file's
			// tileset block exactly, including its newlines and indentation.
			String out = file.replaceAll(convert, result);
			Gdx.files.absolute(Gdx.files.getLocalStoragePath() + "map_out/level"+i+".tmx").writeString(out, false);
		}	
	}

	/**
	 * Rebuilds two tile sheets. It first reads per-tile offsets and flags from s1 to s3 .sprites,
	 * keyed by tile number. Then it draws each tile into a 16x16 grid with a 2-pixel gap and
	 * copies edge pixels outward into the gap.
	 */
	private void pack(){
		Ints imgs = new Ints();
		try {			 
			XmlReader reader = new XmlReader();
			for(int i = 1; i<4;i++){
				XmlReader.Element pr = reader.parse(Gdx.files.internal("maps/s"+i+".sprites"));
				int size = pr.getChildCount();
				for(int j = 0; j < size; j++){
					XmlReader.Element ele = pr.getChild(j);
					String key = ele.get("name");
					// The key is the digits between the last "_" and ".png", plus one. For
					// example, "t_5.png" is stored as "6".
					key = key.substring(key.lastIndexOf("_") +1, key.lastIndexOf(".png"));
					imgs.addInt(""+(Integer.parseInt(key)+1),
							ele.getInt("fx"),
							ele.getInt("fy"),
							ele.getInt("tf"),
							ele.getInt("body"));	
				}
			}						 
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int k = 0; k < 2;k++){
			Pixmap pixmap = new Pixmap(1058, 1058, Pixmap.Format.RGBA8888);
			pixmap.setFilter(Pixmap.Filter.BiLinear);
			for(int i = 0 ; i<256;i++){
				int o = i%16;
				int q = i/16;
				// Tile numbers run from 1 upward across both sheets: sheet 0 holds 1 to 256 and
				// sheet 1 holds 257 to 512, but only up to 504 are drawn.
				int s = k*256 + i + 1;
				if(s <= 504){
					Pixmap im = game.getPixmap("out/"+ s + ".png");
					Ints its = imgs.ints.get(""  + s);
					// Each cell is 66 pixels (64 plus 2 spacing), plus the 2 margin and the tile's
					// own offset. For example, i = 17 gives column 1, row 1, so fx = 66 + its.fx +
					// 2.
					int fx = o * (64+2) + its.fx + 2;
					int fy = q * (64+2) + its.fy + 2;
					// Below 182, s % 14 picks which edges get bled. Residues 3, 7, 6 and 12 get
					// two edges, 8 and 11 get three, and the rest get all four. From 182 on, every
					// tile gets all four.
					if(s < 182){
						int key = s % 14;
						if(key ==1 || key ==2 || key ==4 || key == 5 || key == 9 || key == 10 || key ==13 || key == 0){
							drawLine(fx, fy, pixmap, im, 0,1,2,3);
						} else if(key == 3 || key == 7){
							drawLine(fx, fy, pixmap, im, 1,3);
						} else if(key == 6 || key == 12){
							drawLine(fx, fy, pixmap, im, 1,2);
						} else if(key == 8 || key == 11){
							drawLine(fx, fy, pixmap, im, 1,2,3);
						}
					} else {
						drawLine(fx, fy, pixmap, im, 0,1,2,3);
					}
					pixmap.drawPixmap(im, fx, fy);
				}
			}
			PixmapIO.writePNG(
					Gdx.files.absolute(Gdx.files.getLocalStoragePath() + "tieldmap/"+k+".png"), 
					pixmap);
		}
	}

	/**
	 * Applies the single-direction drawLine once per listed direction, in the given order.
	 */
	private void drawLine(int sx, int sy,Pixmap sheet, Pixmap tile, int ...directions){
		for(int k : directions){
			drawLine(sx, sy, sheet, tile, k);
		}
	}

	/**
	 * Copies one edge row or column of tile one pixel outward into sheet. 0 is the top, 1 the
	 * bottom, 2 the left and 3 the right. Corners are not filled, and other values do nothing.
	 */
	private void drawLine(int sx, int sy, Pixmap sheet, Pixmap tile, int direction){
		int color ;
		switch (direction) {
		case 0:
			for(int i =0; i < tile.getWidth(); i ++){
				color = tile.getPixel(i, 0);
				sheet.drawPixel(sx+i, sy-1, color);
			}
			break;
		case 1:
			// The bottom row of the tile is copied to the row just below the tile, at sy + height.
			int y = tile.getHeight()-1;
			for(int i =0; i < tile.getWidth(); i ++){
				color = tile.getPixel(i, y);
				sheet.drawPixel(sx+i, tile.getHeight()+ sy, color);
			}
			break;
		case 2:
			for(int i =0; i < tile.getHeight(); i ++){
				color = tile.getPixel(0, i);
				sheet.drawPixel(sx-1, sy+i, color);
			}
			break;
		case 3:
			int x = tile.getWidth()-1;
			for(int i =0; i < tile.getHeight(); i ++){
				color = tile.getPixel(x, i);
				sheet.drawPixel(tile.getWidth()+ sx, sy+i, color);
			}
			break;
		default:
			break;
		}
	}
}

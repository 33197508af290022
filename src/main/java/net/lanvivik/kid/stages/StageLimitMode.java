/*
 * Builds a level from a Tiled map into a scene2d group and a Box2D world, then runs it with one
 * player character that the on-screen buttons or the desktop arrow keys drive forward and make
 * jump. The constructor requests the images and sounds, and init creates the pools, the map group,
 * the player and the controls. loadMap turns the tile layer into actors through createElement and
 * the object layer into static bodies through readBodys. Each act steps the physics and scrolls
 * the map so it follows the player. reStart and reFush reset every body's actor and respawn the
 * player at the first start marker, and pause and resume exchange a "resumeType" value through the
 * game's user data.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.actors.ActorBg;
import net.lanvivik.kid.actors.ActorElement;
import net.lanvivik.kid.actors.ActorMap;
import net.lanvivik.kid.actors.ActorParticle;
import net.lanvivik.kid.actors.ActorSkater;
import net.lanvivik.kid.actors.ActorStar;
import net.lanvivik.kid.actors.Bird;
import net.lanvivik.kid.actors.Boulder;
import net.lanvivik.kid.actors.BoyLimit;
import net.lanvivik.kid.actors.Bull;
import net.lanvivik.kid.actors.Car;
import net.lanvivik.kid.actors.Crow;
import net.lanvivik.kid.actors.Dog;
import net.lanvivik.kid.actors.Turtle;
import net.lanvivik.kid.actors.UserData;
import net.lanvivik.kid.dialog.DialogFailLimitMode;
import net.lanvivik.kid.dialog.DialogPauseLimitMode;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

/**
 * init registers the stage under the user-data key "stageLimitMode", so code that holds the game
 * can reach its public methods.
 */
public class StageLimitMode extends VStage{
	
	/**
	 * Set by createElement only while it is still null, so the first start tile read becomes the
	 * respawn point that reUserMap uses on every restart.
	 */
	private Actor resurrectionPoint;
	/**
	 * Physics world holding the static level bodies made here and the player's body; act steps it
	 * every frame.
	 */
	private World world;
	private ActorBg mapBg;
	/**
	 * Parent of every level actor; its position is the scroll offset, kept opposite to the
	 * player's position in act.
	 */
	private Group map;
	private ActorMap actorMap;
	private BoyLimit boy;
	public Button btn_forward;
	public Button btn_jump;
	private VLabel lab_score;
	/**
	 * The pools reuse score labels, particle effects and stars; each user returns its object with
	 * free once the object is removed.
	 */
	private Pool<VLabel> pool_number;
	private Pool<ActorParticle> pool_star;
	private Pool<ActorParticle> pool_trophy;
	private Pool<ActorStar> pool_actorstar;
	private Matrix4 projMatrix;
	
	/**
	 * False until the first forward or jump press after a load or restart; that press calls start
	 * instead of moving the player.
	 */
	private boolean isPlaying=false;
	/**
	 * Culling rectangle the size of the screen, in map coordinates; act moves it to the scrolled
	 * window so actors outside it are not drawn.
	 */
	private Rectangle visibleArea=new Rectangle();
	private int int_score=0;
	
	/**
	 * Gameplay track number from 1 to 3, kept so that resume replays the same track.
	 */
	private int music_type;
	/**
	 * While true, the pause icon does nothing.
	 */
	public boolean isGameOver=false;
	
	/**
	 * Stage position where the player's origin is held: act places the map at (-boy.x + 150,
	 * -boy.y + 175), so a player at x = 1000 gives map x = -850.
	 */
	private float ddx=150;
	private float ddy=175;
	/**
	 * Scratch objects shared by the body builders; def and def2 must stay distinct because def2 is
	 * set from def's values.
	 */
	private Vector2 def=new Vector2();
	private Vector2 def2=new Vector2();
	private Rectangle rect=new Rectangle();
	private Array<VLabel> arrScore=new Array<VLabel>();

	/**
	 * Uses a PolygonSpriteBatch and requests every image and sound the level needs before init
	 * runs.
	 */
	public StageLimitMode(VGame game) {
		super(game, new PolygonSpriteBatch());
		game.loadToPackAll(R.image.star0,R.image.star1,R.image.star2,R.image.star3,R.image.star4,R.image.star5,R.image.star6,R.image.star7,R.image.star8,R.image.star9,R.image.star10,R.image.star11,
				R.image.t0,R.image.t1,R.image.t2,R.image.t3,R.image.t4,R.image.t5,R.image.t6,R.image.t7,R.image.t8,R.image.t9,R.image.t10,R.image.t11,
				R.image.stop,R.image.endpoint,R.image.startpoint,R.image.checkpoint,R.image.cart,R.image.cactus_small,R.image.sign,R.image.hay_bale,R.image.fence,
				R.image.barrel_steel,R.image.tree,R.image.sign_horn,R.image.trophy,R.image.gameplay_trophy,R.image.pause,R.image.life,R.image.starBehind,
				R.image.starBorder,R.image.forwardPress,R.image.forward,R.image.jumpPress,R.image.jump,R.image.starInside);
		game.loadAll(Sound.class, R.music.birdFlying,
				R.music.boulder,
				R.music.car_horn03,
				R.music.checkpoint,
				R.music.cow_moo_10,
				R.music.crow01,
				R.music.die,
				R.music.endoflevel1,
				R.music.endoflevel2,
				R.music.failscreen,
				R.music.jump,
				R.music.jumpstunt,
				R.music.kid,
				R.music.p3stars,
				R.music.railing,
				R.music.spring,
				R.music.star,
				R.music.trophy,
				R.music.whistle);
	}
	
	/**
	 * Ignores the given size and updates the viewport from the real back-buffer size, recentring
	 * the camera.
	 */
	@Override
	public void resize(float width, float height) {
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	private Box2DDebugRenderer mDebugRender=new Box2DDebugRenderer();
	/**
	 * Order matters here: the pools must exist before loadMap, because createElement takes stars
	 * and birds from them, and the map group must exist before BoyLimit, which receives it.
	 */
	@Override
	public void init() {
		MyGame.mGame.var3dListener.showAds();
		setBackground(mapBg=new ActorBg(game, 1));
		game.setUserData("stageLimitMode", this);
		// Gravity comes from MyGame; the true flag lets resting bodies sleep.
		world=new World(MyGame.Gravity, true);
		pool_number=new Pool<VLabel>() {
			@Override
			protected VLabel newObject() {
				VLabel label=game.getLabel("").touchOff().getActor();
				label.setStroke(Color.BLACK);
				return label;
			}
		};
		pool_star=new Pool<ActorParticle>() {
			@Override
			protected ActorParticle newObject() {
				return new ActorParticle(game, "star");
			}
		};
		pool_trophy=new Pool<ActorParticle>() {
			@Override
			protected ActorParticle newObject() {
				return new ActorParticle(game, "t");
			}
		};
		pool_actorstar=new Pool<ActorStar>() {
			@Override
			protected ActorStar newObject() {
				return new ActorStar(game);
			}
		};
		pool_bird=new Pool<Bird>() {
			@Override
			protected Bird newObject() {
				Bird bird=new Bird(MathUtils.randomBoolean());
				bird.setName("bird");
				return bird;
			}
		};
		// The group is the size of the design resolution; actors outside it are still drawn,
		// because culling uses visibleArea instead.
		map=game.getGroup(game.WIDTH, game.HEIGHT).getActor();
		boy=new BoyLimit(game, world, map);
		loadMap();
		addActor(map);
		
		// The image pair depends on isPad; the position is shifted by the stage's cut width and
		// cut height.
		btn_forward=game.getButton(
				MyGame.mGame.var3dListener.isPad()?R.image.forwardPress:R.image.forwardPress2,
				MyGame.mGame.var3dListener.isPad()?R.image.forward:R.image.forward2)
				.setPosition(40-getCutWidth(), 125-getCutHeight(), Align.left).show();
		// touchDown returns true so this listener also receives the matching touchUp.
		btn_forward.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				forwardDown();
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				forwardUp();
			}
		});
		btn_jump=game.getButton( 
				MyGame.mGame.var3dListener.isPad()?R.image.jumpPress:R.image.jumpPress2,
						MyGame.mGame.var3dListener.isPad()?R.image.jump:R.image.jump2)
				.setPosition(game.WIDTH-40+getCutWidth(), 125-getCutHeight(), Align.right).show();
		btn_jump.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				jump();
				return true;
			}
		});
		// Clicking pauses only while the game is not over; if the run has not started yet, the
		// waiting whistle is stopped first.
		final Image img_pause=game.getImage(R.image.pause).setPosition(game.WIDTH-10,game.HEIGHT-10,Align.topRight).addClicAction().show();
		img_pause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!isGameOver) {
					if (!isPlaying) {
						game.stopSound(R.music.whistle);
					}
					game.showDialog(DialogPauseLimitMode.class);
				}
			}
		});
		// Score text, left-aligned and vertically centred on the pause icon.
		lab_score=game.getLabel("0").setPosition(10, img_pause.getY(Align.center), Align.left).touchOff().show();
		lab_score.setStroke(Color.BLACK);
	}

	/**
	 * The first press starts the run; later presses cancel any pending slow-down queued by
	 * forwardUp and speed the player up.
	 */
	private void forwardDown() {
		if (!isPlaying) {
			start();
		}else {
			lab_score.clearActions();
			boy.fastGo();
		}
	}
	/**
	 * Releasing forward queues boy.defGo 0.7 s later on lab_score's action list, which serves as a
	 * timer. A press of forward or jump inside that window clears it. Releases are ignored while
	 * start keeps the button untouchable.
	 */
	private void forwardUp() {
		if (btn_forward.isTouchable()) {
			lab_score.clearActions();
			lab_score.addAction(Actions.delay(0.7f,Actions.run(new Runnable() {
				@Override
				public void run() {
					boy.defGo();
				}
			})));
		}
	}
	/**
	 * Cancels the pending slow-down, and if forward is not held also clears the fast flag, so a
	 * jump made without holding forward does not keep the boost.
	 */
	private void jump() {
		if (!isPlaying) {
			start();
		}else {
			lab_score.clearActions();
			if (!btn_forward.isPressed()) {
				boy.isFastGo=false;
			}
			boy.jump();
		}
	}
	/**
	 * Locks both controls for 2.1 s after the run begins. When the delay ends, fastGo is applied
	 * if forward is still held, because the touchDown during the lockout was not delivered.
	 * clearActions drops any earlier pending unlock.
	 */
	private void start() {
		game.stopSound(R.music.whistle);
		isPlaying=true;
		boy.go();
		btn_forward.setTouchable(Touchable.disabled);
		btn_jump.setTouchable(Touchable.disabled);
		boy.clearActions();
		boy.addAction(Actions.delay(2.1f,Actions.run(new Runnable() {
			@Override
			public void run() {
				btn_forward.setTouchable(Touchable.enabled);
				btn_jump.setTouchable(Touchable.enabled);
				if (btn_forward.isPressed()) {
					boy.fastGo();
				}
			}
		})));
	}

	/**
	 * Loads level0 and requires a "background" property holding an integer string, or parseInt
	 * throws. It also needs a start tile, because findActor("start") below returns null without
	 * one.
	 */
	private void loadMap(){
		visibleArea.set(0, 0, game.WIDTH, game.HEIGHT);
		map.setCullingArea(visibleArea);
		TiledMap tiledMap=game.getTiledMap("tieldmap/level0.tmx");
		actorMap=new ActorMap(game, tiledMap);
		map.addActor(actorMap);
		mapBg.setId(Integer.parseInt(tiledMap.getProperties().get("background",String.class)));
		readObjects((TiledMapTileLayer) tiledMap.getLayers().get("map"));
		readBodys(tiledMap.getLayers().get("body"));
		Actor actor=map.findActor("start");
		// Places the player just left of the start marker's left edge, offset by half its own
		// width plus 2.
		boy.setPosition(actor.getX()-boy.getWidth()/2-2, actor.getY());
		boy.createBody();
		map.addActor(boy);
		// MathUtils.random(1, 3) is inclusive, so gameplay1 to gameplay3 can all be chosen.
		music_type=MathUtils.random(1, 3);
		game.playMusic("music/gameplay"+music_type+".mp3");
		game.playSound(R.music.whistle);
		isGameOver=false;
	}
	/**
	 * Repeats the respawn part of loadMap without reading the map again, putting the player at
	 * resurrectionPoint.
	 */
	private void reUserMap() {
		visibleArea.set(0, 0, game.WIDTH, game.HEIGHT);
		map.setCullingArea(visibleArea);
		boy.setPosition(resurrectionPoint.getX()-boy.getWidth()/2-2, resurrectionPoint.getY());
		boy.createBody();
		map.addActor(boy);
		music_type=MathUtils.random(1, 3);
		game.playMusic("music/gameplay"+music_type+".mp3");
		game.playSound(R.music.whistle);
		isGameOver=false;
	}
	

	/**
	 * Cells are 64 units apart; each non-empty cell calls createElement with its tile id, the
	 * horizontal cell centre and the bottom edge. For example, cell (3, 2) with no tile offset
	 * gives (224, 128).
	 */
	private void readObjects(TiledMapTileLayer layer) {
		for (int x = 0; x < layer.getWidth(); x++) {
			for (int y = 0; y < layer.getHeight(); y++) {
				Cell cell = layer.getCell(x, y);
				if (cell == null) {
					continue;
				}
				createElement(cell.getTile().getId(), x*64+(int)cell.getTile().getOffsetX()+32, y*64+(int)cell.getTile().getOffsetY());
			}
		}
	}
	/**
	 * Turns polygon, rectangle and ellipse objects into static bodies (BodyDef's default type),
	 * dividing pixel values by 32, and ignores other object types. Example: a 64×32 rectangle at
	 * (0, 0) gets half extents 1 × 0.5 and its centre at (1, 0.5).
	 */
	private void readBodys(MapLayer layer) {
		for (MapObject mapObject : layer.getObjects()) {
			if (mapObject instanceof PolygonMapObject) {
				PolygonShape shape=new PolygonShape();
				Polygon polygon=((PolygonMapObject) mapObject).getPolygon();
				float[] vertices=new float[polygon.getVertices().length];
				// Vertices stay relative to the polygon's origin, and the body is placed at that
				// origin.
				for (int i = 0; i < polygon.getVertices().length; i++) {
					vertices[i]=polygon.getVertices()[i]/32f;
				}
				shape.set(vertices);
				createBody(shape, mapObject.getName(), def.set(polygon.getX()/32f,polygon.getY()/32f), null, false);
			}else if (mapObject instanceof RectangleMapObject) {
				Rectangle rectangle=((RectangleMapObject) mapObject).getRectangle();
				PolygonShape polygon=new PolygonShape();
				polygon.setAsBox(rectangle.getWidth()/2f/32f, rectangle.getHeight()/2f/32f);
				rectangle.getCenter(def);
				createBody(polygon, mapObject.getName(), def2.set(def.x/32f,def.y/32f), null, false);
			}else if (mapObject instanceof EllipseMapObject) {
				Ellipse ellipse=((EllipseMapObject) mapObject).getEllipse();
				CircleShape circle=new CircleShape();
				// Uses only the width, with radius = width / 64. The body sits at the ellipse's
				// corner and the circle is offset by (r, r), so a 64-wide ellipse at (0, 0) has
				// its centre at (1, 1).
				float radius=ellipse.width/64f;
				circle.setPosition(def.set(radius, radius));
				circle.setRadius(radius);
				createBody(circle, mapObject.getName(), def2.set(ellipse.x/32f, ellipse.y/32f), null, false);
			}
		}
	}
	/**
	 * Every body is static with zero friction and tagged with a UserData holding the type and an
	 * optional actor; "pipes" is tagged as "railing". The shape is disposed after the fixture is
	 * made, so callers must not reuse it.
	 */
	private void createBody(Shape shape,final String name,Vector2 position,Actor actor,boolean isSensor){
		String type=name.equals("pipes")?"railing":name;
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(position);
		Body body=world.createBody(bodyDef);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape=shape;
		fixtureDef.friction=0;
		fixtureDef.isSensor=isSensor;
		body.createFixture(fixtureDef);
		UserData userData=new UserData();
		userData.type=type;
		userData.actor=actor;
		body.setUserData(userData);
		shape.dispose();
	}
	/**
	 * Builds a box matching the actor's current bounds, so it must run after the actor is
	 * positioned; the body is static and does not follow the actor later.
	 */
	private void createBoxBody(Actor actor,String name,boolean isSensor){
		rect.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		PolygonShape polygon=new PolygonShape();
		polygon.setAsBox(rect.getWidth()/2f/32f, rect.getHeight()/2f/32f);
		rect.getCenter(def);
		createBody(polygon,name,def2.set(def.x/32f,def.y/32f),actor,isSensor);
	}
	/**
	 * Builds a sensor ten times the actor's height rising from its bottom. A 64×64 actor at (100,
	 * 0) gives a 64×640 box centred at (4.125, 10).
	 */
	private void createMarkerBody(Actor actor,String name){
		rect.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()*10);
		PolygonShape polygon=new PolygonShape();
		polygon.setAsBox(rect.getWidth()/2f/32f, rect.getHeight()/2f/32f);
		rect.getCenter(def);
		createBody(polygon,name,def2.set(def.x/32f,def.y/32f),actor,true);
	}
	/**
	 * Five-point "dead" sensor centred on the actor, spanning plus or minus width/64 and height/64
	 * units. A 64×64 actor gives (-1,-1), (1,-1), (1,0), (0,1) and (-1,0.03125).
	 */
	private void createYellowbullBody(Actor actor) {
		PolygonShape polygon=new PolygonShape();
		polygon.set(new Vector2[]{new Vector2(-actor.getWidth()/64, -actor.getHeight()/64),
				new Vector2(actor.getWidth()/64, -actor.getHeight()/64),
				new Vector2(actor.getWidth()/64, 0),
				new Vector2(0, actor.getHeight()/64),
				new Vector2(-actor.getWidth()/64, 0.03125f)});
		createBody(polygon, "dead", def2.set(actor.getX(Align.center)/32f,actor.getY(Align.center)/32f), actor, true);
	}

	/**
	 * Birds get a random boolean at construction and the name "bird".
	 */
	private Pool<Bird> pool_bird;
	/**
	 * Maps each tile id to an element; unknown ids are ignored. Most items are bottom-centred at x
	 * and 5 units below the cell; "dead" items get sensor boxes, while the bus and vertical logs
	 * get solid "railing" boxes.
	 */
	private void createElement(int id,int x,int y) {
		switch (id) {
		case 420:
			ActorElement end=new ActorElement(game.getTextureRegion(R.image.endpoint));
			map.addActor(end);
			end.setName("end");
			end.setPosition(x, y-5,Align.bottom);
			end.toFront();
			createMarkerBody(end, "end");
			break;
		case 433:
			ActorElement start=new ActorElement(game.getTextureRegion(R.image.startpoint));
			map.addActor(start);
			start.setName("start");
			start.setPosition(x+32, y-5);
			start.toFront();
			createMarkerBody(start, "start");
			// Cells are read column by column from x = 0, so among several start tiles the one in
			// the leftmost column, lowest row, wins.
			if (resurrectionPoint==null) {
				resurrectionPoint=start;
			}
			break;
		case 434:
			ActorElement check=new ActorElement(game.getTextureRegion(R.image.checkpoint));
			map.addActor(check);
			check.setName("check");
			check.setPosition(x, y-5);
			check.toFront();
			createMarkerBody(check, "check");
			break;
		case 435:
			ActorElement cart=new ActorElement(game.getTextureRegion(R.image.cart));
			map.addActor(cart);
			cart.setPosition(x, y-5, Align.bottom);
			break;
		case 436:
			ActorElement stone=new ActorElement(game.getTextureRegion(R.image.stone));
			map.addActor(stone);
			stone.setPosition(x, y-5, Align.bottom);
			createBoxBody(stone, "dead", true);
			break;
		case 437:
			ActorElement logs_horizontal=new ActorElement(game.getTextureRegion(R.image.logs_horizontal));
			map.addActor(logs_horizontal);
			logs_horizontal.setPosition(x, y-5, Align.bottom);
			createBoxBody(logs_horizontal, "dead", true);
			break;
		case 438:
			ActorElement cactus_small=new ActorElement(game.getTextureRegion(R.image.cactus_small));
			map.addActor(cactus_small);
			cactus_small.setPosition(x, y-5, Align.bottom);
			break;
		case 439:
			ActorElement sign=new ActorElement(game.getTextureRegion(R.image.sign));
			map.addActor(sign);
			sign.setPosition(x, y-5, Align.bottom);
			break;
		case 440:
			ActorElement traffic_cone=new ActorElement(game.getTextureRegion(R.image.traffic_cone));
			map.addActor(traffic_cone);
			traffic_cone.setPosition(x, y-5, Align.bottom);
			createBoxBody(traffic_cone, "dead", true);
			break;
		case 441:
			ActorElement skull=new ActorElement(game.getTextureRegion(R.image.skull));
			map.addActor(skull);
			skull.setPosition(x, y-5, Align.bottom);
			createBoxBody(skull, "dead", true);
			break;
		case 442:
			Turtle turtle=new Turtle(game);
			turtle.setPosition(x, y-5, Align.bottom);
			map.addActor(turtle);
			createBoxBody(turtle, "turtle", true);
			// The spring is a CheckBox that reFush unchecks when the run resets.
			break;
		case 443:
			ActorElement fireHydrant=new ActorElement(game.getTextureRegion(R.image.fireHydrant));
			map.addActor(fireHydrant);
			fireHydrant.setPosition(x, y-5, Align.bottom);
			createBoxBody(fireHydrant, "dead", true);
			break;
		case 444:
			ActorElement hay_bale=new ActorElement(game.getTextureRegion(R.image.hay_bale));
			map.addActor(hay_bale);
			hay_bale.setPosition(x, y-5, Align.bottom);
			break;
		case 445:
			ActorElement fence=new ActorElement(game.getTextureRegion(R.image.fence));
			map.addActor(fence);
			fence.setPosition(x, y-5, Align.bottom);
			break;
		case 446:
			ActorElement barrel_steel=new ActorElement(game.getTextureRegion(R.image.barrel_steel));
			map.addActor(barrel_steel);
			barrel_steel.setPosition(x, y-5, Align.bottom);
			break;
		case 447:
			ActorElement bus=new ActorElement(game.getTextureRegion(R.image.bus));
			map.addActor(bus);
			bus.setPosition(x, y-5);
			createBoxBody(bus, "railing", false);
			break;
		case 448:
			ActorStar star=pool_actorstar.obtain();
			star.setPosition(x, y,Align.bottom);
			map.addActor(star);
			createBoxBody(star,"star", true);
			break;
		case 449:
			ActorElement tree=new ActorElement(game.getTextureRegion(R.image.tree));
			map.addActor(tree);
			tree.setPosition(x, y-5, Align.bottom);
			break;
		case 450:
			ActorElement sign_horn=new ActorElement(game.getTextureRegion(R.image.sign_horn));
			map.addActor(sign_horn);
			sign_horn.setPosition(x, y-5, Align.bottom);
			break;
		case 451:
			ActorElement sign_const=new ActorElement(game.getTextureRegion(R.image.sign_const));
			map.addActor(sign_const);
			sign_const.setPosition(x, y-5, Align.bottom);
			createBoxBody(sign_const, "dead", true);
			break;
		case 452:
			ActorElement dustbin=new ActorElement(game.getTextureRegion(R.image.dustbin));
			map.addActor(dustbin);
			dustbin.setPosition(x, y-5, Align.bottom);
			createBoxBody(dustbin, "dead", true);
			break;
		case 453:
			ActorElement barrier=new ActorElement(game.getTextureRegion(R.image.barrier));
			map.addActor(barrier);
			barrier.setPosition(x, y-5, Align.bottom);
			break;
		case 454:
			Bull bull=new Bull(map, world, game, true);
			bull.setPosition(x, y-5, Align.bottom);
			map.addActor(bull);
			break;
		case 455:
			ActorElement cactus_pot=new ActorElement(game.getTextureRegion(R.image.cactus_pot));
			map.addActor(cactus_pot);
			cactus_pot.setPosition(x, y-5, Align.bottom);
			createBoxBody(cactus_pot, "dead", true);
			break;
		case 456:
			Dog dog=new Dog();
			dog.setPosition(x, y-5, Align.bottom);
			map.addActor(dog);
			createBoxBody(dog, "dead", true);
			break;
		case 457:
			ActorElement garbage_can=new ActorElement(game.getTextureRegion(R.image.garbage_can));
			map.addActor(garbage_can);
			garbage_can.setPosition(x, y-5, Align.bottom);
			createBoxBody(garbage_can, "dead", true);
			break;
		case 459:
			ActorElement logs_vertical=new ActorElement(game.getTextureRegion(R.image.logs_vertical));
			map.addActor(logs_vertical);
			logs_vertical.setPosition(x, y-5, Align.bottom);
			createBoxBody(logs_vertical, "railing", false);
			break;
		case 460:
			ActorElement spikes=new ActorElement(game.getTextureRegion(R.image.spikes));
			map.addActor(spikes);
			spikes.setPosition(x, y-5, Align.bottom);
			createBoxBody(spikes, "dead", true);
			break;
		case 461:
			CheckBox spring=game.getCheckBox(R.image.frame_1, R.image.frame_2).show(map);
			spring.setPosition(x-32, y-5);
			createBoxBody(spring, "spring", true);
			break;
		case 462:
			ActorElement trophy=new ActorElement(game.getTextureRegion(R.image.trophy));
			map.addActor(trophy);
			trophy.setPosition(x, y-5, Align.bottom);
			createBoxBody(trophy, "trophy", true);
			break;
		// Car, Bull, Boulder, Crow and the skater receive the map and the world directly; no body
		// is made for them here.
		case 478:
			Car car=new Car(map, world, game);
			car.setPosition(x, y,Align.bottom);
			map.addActor(car);
			break;
		case 482:
			bull=new Bull(map, world, game, true);
			bull.setPosition(x, y-5, Align.bottom);
			map.addActor(bull);
			break;
		case 484:
			ActorElement snowman=new ActorElement(game.getTextureRegion(R.image.snowman));
			map.addActor(snowman);
			snowman.setPosition(x, y-5, Align.bottom);
			createBoxBody(snowman, "dead", true);
			break;
		case 481:
			Boulder boulder=new Boulder(map, world, game);
			boulder.setPosition(x, y,Align.bottom);
			map.addActor(boulder);
			break;
		case 480:
			ActorElement trolly=new ActorElement(game.getTextureRegion(R.image.trolly));
			map.addActor(trolly);
			trolly.setPosition(x, y-5, Align.bottom);
			createBoxBody(trolly, "dead", true);
			break;
		case 483:
			Crow crow=new Crow(map, world, game);
			crow.setPosition(x, y,Align.bottom);
			map.addActor(crow);
			break;
		case 479:
			ActorSkater skater=new ActorSkater(game, map, world);
			skater.setPosition(x, y-5, Align.bottom);
			map.addActor(skater);
			break;
		case 485:
			Bird bird=pool_bird.obtain();
			// Raised 15 units and not lowered by 5 like the other props.
			bird.setPosition(x, y+15,Align.bottom);
			map.addActor(bird);
			createBoxBody(bird, "bird", true);
		default:
			break;
		}
	}
	
	
	/**
	 * The label is added to the stage itself, not to the map, so it starts at the fixed screen
	 * point (150, 300) regardless of scrolling.
	 */
	public void playAddUpScore(final int score) {
		final VLabel labScore=pool_number.obtain();
		labScore.setText("+"+score);
		labScore.setPosition(150, 300, Align.bottom);
		addActor(labScore);
		arrScore.add(labScore);
		// The score is added only when the label reaches the score display after 1 s. arrScore
		// holds the labels still in flight, so a restart can drop them without counting them.
		labScore.addAction(Actions.sequence(Actions.moveToAligned(lab_score.getX(Align.center), lab_score.getY(Align.center), Align.center, 1f),Actions.run(new Runnable() {
			@Override
			public void run() {
				labScore.remove();
				pool_number.free(labScore);
				int_score+=score;
				lab_score.setText(""+int_score);
				arrScore.removeValue(labScore, true);
			}
		})));
	}
	/**
	 * The effect is centred on the actor in map coordinates and made map's first child, so it
	 * draws behind every other map actor; after 1 s it goes back to its pool.
	 */
	public void playStar(final Actor actor) {
		final ActorParticle star=pool_star.obtain();
		star.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
		map.addActor(star);
		star.toBack();
		star.play();
		star.addAction(Actions.delay(1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				star.remove();
				pool_star.free(star);
			}
		})));
	}
	public void playTrophy(final Actor actor) {
		final ActorParticle trophy=pool_trophy.obtain();
		trophy.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
		map.addActor(trophy);
		trophy.toBack();
		trophy.play();
		trophy.addAction(Actions.delay(1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				trophy.remove();
				pool_trophy.free(trophy);
			}
		})));
	}
	
	/**
	 * Stores the current score under "score" before showing the fail dialog.
	 */
	public void gameOver() {
		game.setUserData("score", int_score);
		game.showDialog(DialogFailLimitMode.class);
	}
	
	
	
	
	/**
	 * Does nothing while the root is untouchable, as during reFush. Actors act before the physics
	 * step; the step is capped at 1/30 s and uses one velocity and one position iteration.
	 */
	@Override
	public void act() {
		if (getRoot().isTouchable()) {
			super.act();
			float delta=Math.min(Gdx.graphics.getDeltaTime(), 1/30f);
			world.step(delta, 1, 1);
			if (!boy.isDead()) {
				map.setPosition(-boy.getX()+ddx,-boy.getY()+ddy);
				// Stops the map from moving above y = 0: a player at y = 100 gives 75, which is
				// clamped to 0, so the level's bottom stays on the screen's bottom.
				if (map.getY()>0) {
					map.setY(0);
				}
				visibleArea.setPosition(- map.getX(), -map.getY());
				map.setCullingArea(visibleArea);
			}
			// The background scrolls at a quarter of the map's speed and keeps its last offset
			// once the player is dead.
			mapBg.updata((int)(map.getX()*0.25f));
		}
	}
	@Override
	public void draw() {
		super.draw();
	}
	
	/**
	 * On desktop, right and up act as the forward and jump buttons, and only while those buttons
	 * are touchable, so the start lockout applies to keys too. Elsewhere, BACK calls back().
	 * Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean keyDown(int keyCode) {
		if (Gdx.app.getType()==ApplicationType.Desktop){
			if (keyCode==Keys.DPAD_RIGHT) {
				if (btn_forward.isTouchable()) {
					forwardDown();
				}
			}else if (keyCode==Keys.DPAD_UP) {
				if (btn_jump.isTouchable()) {
					jump();
				}
			}
		}else if (keyCode==Keys.BACK) {
			if (getRoot().getTouchable()==Touchable.enabled) {
				back();
			}
		}
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if (Gdx.app.getType()==ApplicationType.Desktop){
			if (keycode==Keys.DPAD_RIGHT) {
				if (btn_forward.isTouchable()) {
					forwardUp();
				}
			}
		}
		return false;
	}
	
	@Override
	public void back() {
	}

	@Override
	public void changing(float x, float y) {
	}

	/**
	 * Blocks act during the reset, then marks every tagged body visible again and restores its
	 * actor. ReStartListener actors reset themselves from their body, spring check boxes are
	 * unchecked, and other actors are shown again. Afterwards the player respawns, and the markers
	 * and the player are brought in front of the other map actors.
	 */
	public void reFush() {
		getRoot().setTouchable(Touchable.disabled);
		isPlaying=false;
		Array<Body> array=new Array<Body>();
		world.getBodies(array);
		for (Body body : array) {
			if (body.getUserData()!=null) {
				UserData userData=(UserData)body.getUserData();
				userData.isVisible=true;
				if (userData.actor!=null) {
					if (userData.actor instanceof ReStartListener) {
						((ReStartListener)userData.actor).reStart(body);
					}else if (userData.actor instanceof CheckBox) {
						((CheckBox)userData.actor).setChecked(false);
					}else {
						userData.actor.setVisible(true);
					}
				}
			}
		}
		array.clear();
		reUserMap();
		map.findActor("start").toFront();
		map.findActor("end").toFront();
		boy.toFront();
		boy.start();
		getRoot().setTouchable(Touchable.enabled);
	}

	/**
	 * The score is zeroed after reFush and shown on the label right away.
	 */
	@Override
	public void reStart() {
		MyGame.mGame.var3dListener.showAds();
		// Labels still in flight are cancelled and returned to the pool, whether the run restarts
		// from a dialog or is opened again after Quit, so they never add to the new score.
		for (VLabel v : arrScore) {
			v.clearActions();
			v.remove();
			pool_number.free(v);
		}
		arrScore.clear();
		reFush();
		int_score=0;
		lab_score.setText(""+int_score);
	}

	/**
	 * Records "reSume" so that the next resume only restores the audio.
	 */
	@Override
	public void pause() {
		game.setUserData("resumeType", "reSume");
	}
	@Override
	public void resume() {
		// A "reStart" value restarts the run; this class never sets that value itself. "reSume"
		// replays the same track and restarts the looping railing sound only while the player's
		// sparks are visible.
		if (game.getUserData("resumeType")!=null) {
			String type=(String)game.getUserData("resumeType");
			if (type.equals("reStart")) {
				reStart();
			}else if (type.equals("reSume")) {
				game.playMusic("music/gameplay"+music_type+".mp3");
				if (boy.actorSparks.isVisible()) {
					game.playSoundLoop(R.music.railing);
				}
			}
		}
	}
}

/*
 * Runs one level of a side-scrolling riding game. It builds a Box2D world and a scene2d map group
 * from a Tiled map, steps the physics each frame, scrolls the map to follow the boy, and keeps the
 * lives, trophy, star and progress HUD up to date. init builds everything once; loadMap turns tile
 * ids into actors and bodies through createElement and turns the "body" object layer into static
 * terrain through readBodys, dividing every pixel size by 32 to get world units. Other classes
 * reach back in through the public starUp, trophyUp, changeResurrectionPoint, resurrection, cross
 * and fail methods. A death resets the world in place through reUse, while reStart and reFush
 * destroy the world and rebuild it from the map file; reUse, reFush, cross and fail all freeze act
 * by disabling the root's touchability.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.MathUtils;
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

import java.util.ArrayList;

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
import net.lanvivik.kid.actors.Boy;
import net.lanvivik.kid.actors.Bull;
import net.lanvivik.kid.actors.Car;
import net.lanvivik.kid.actors.Crow;
import net.lanvivik.kid.actors.Dog;
import net.lanvivik.kid.actors.IconStar;
import net.lanvivik.kid.actors.Turtle;
import net.lanvivik.kid.actors.UserData;
import net.lanvivik.kid.dialog.DialogClear;
import net.lanvivik.kid.dialog.DialogFail;
import net.lanvivik.kid.dialog.DialogPause;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

/**
 * Keeps one World, one map Group and one Boy alive across deaths and restarts; only the bodies and
 * map children are rebuilt, so any field set in init must still be valid after reFush.
 */
public class StageGame extends VStage {

    private Group map;//舞台元素层
    private Image headPos;//头像位置
    private Image progressLine;//进度线
    private World world;
    /**
     * 地图背景
     */
    private ActorBg mapBg;
    /**
     * 骑车人
     */
    private Boy boy;
    /**
     * True from the first forward or jump press after a (re)spawn until reUse or reFush clears it;
     * while false, a button press calls start instead of steering.
     */
    private boolean isPlaying = false;
    public boolean isEnd = false;
    /**
     * Culling rectangle in map coordinates, sized to the virtual screen; act moves it to the
     * negated map offset so only actors on screen are drawn.
     */
    private Rectangle visibleArea = new Rectangle();
    /**
     * Starts as the first "start" marker; changeResurrectionPoint later moves it to a passed
     * checkpoint, and reUserMap reads its name to choose how to place the boy.
     */
    private Actor resurrectionPoint;//重生的初始点
    private Pool<ActorStar> pool_actorstar;
    private Pool<Bird> pool_bird;
    private Pool<ActorParticle> pool_star, pool_trophy;
    private VLabel lab_life, lab_trophy;
    private Box2DDebugRenderer mDebugRender = new Box2DDebugRenderer();
    /**
     * Five at level start; resurrection reaches fail only after it drops below zero, so the player
     * gets five respawns.
     */
    private int int_life = 5;
    /**
     * The int_pref_ pair is a snapshot taken at the last checkpoint, so a respawn restores the
     * counts held when the checkpoint was passed rather than zeroing them.
     */
    private int int_star, int_star_max, int_trophy, int_trophy_max, int_pref_trophy, int_pref_star;
    /**
     * Screen offset, in pixels, at which act keeps the boy: 150 from the left and 175 from the
     * bottom, unless the map is clamped at its edge.
     */
    private float ddx = 150, ddy = 175;
    private IconStar starInside;
    private Group msg_left, msg_right;

    /**
     * 水平进度点的横坐标数据
     */
    private ArrayList<Integer> check_points_pos = new ArrayList<>();
    /**
     * One dot per entry of check_points_pos except the last, placed along progressLine; reFush
     * removes them from the stage before drawing new ones.
     */
    private ArrayList<Image> checkPointImages = new ArrayList<>();

    /**
     * 当前播放的游戏音乐编号
     */
    int music_type = 1;
    /**
     * Read from the game's "level" user data in init, reStart and the "reStart" resume; it picks
     * the .tmx file and turns the level-one help messages on.
     */
    private int level;
    public Button btn_forward, btn_jump;
    private ActorMap actorMap;
    /**
     * Hands a PolygonSpriteBatch to the base stage and registers level 1's tiled map and the
     * listed images with the game's loader; the map used later is fetched by path in loadMap.
     */
    public StageGame(VGame game) {
        super(game, new PolygonSpriteBatch());
        game.load(TiledMap.class, R.tieldmap.level1);
        game.loadToPackAll(R.image.star0, R.image.star1, R.image.star2, R.image.star3, R.image.star4, R.image.star5, R.image.star6, R.image.star7, R.image.star8, R.image.star9,
                R.image.star10, R.image.star11, R.image.t0, R.image.t1, R.image.t2, R.image.t3, R.image.t4, R.image.t5, R.image.t6, R.image.t7, R.image.t8, R.image.t9, R.image.t10,
                R.image.t11, R.image.stop, R.image.endpoint, R.image.startpoint, R.image.checkpoint, R.image.cart, R.image.cactus_small, R.image.sign, R.image.hay_bale,
                R.image.fence, R.image.barrel_steel, R.image.tree, R.image.sign_horn, R.image.trophy, R.image.gameplay_trophy, R.image.pause, R.image.life, R.image.starBehind,
                R.image.starBorder, R.image.forwardPress, R.image.forward, R.image.jumpPress, R.image.jump, R.image.starInside);
    }

    @Override
    public void resize(float width, float height) {
        // Ignores the passed size and uses the real backbuffer size; the true flag re-centres the
        // camera on the viewport.
        getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    @Override
    public void init() {
        MyGame.mGame.var3dListener.showAds();
        // The level must be in user data before this stage is shown, or the unboxing cast fails.
        level = (int) game.getUserData("level");
        setBackground(mapBg = new ActorBg(game, 1));
        // The stage stores itself under "stageGame" so other objects can fetch it and call its
        // public callbacks.
        world = new World(MyGame.Gravity, true);
        this.game.setUserData("stageGame", this);
        // The two particle pools differ only in the string passed to ActorParticle; trophyUp and
        // starUp return each particle to its pool one second after playing it.
        pool_star = new Pool<ActorParticle>() {
            @Override
            protected ActorParticle newObject() {
                return new ActorParticle(game, "star");
            }
        };
        pool_trophy = new Pool<ActorParticle>() {
            @Override
            protected ActorParticle newObject() {
                return new ActorParticle(game, "t");
            }
        };
        pool_actorstar = new Pool<ActorStar>() {
            @Override
            protected ActorStar newObject() {
                return new ActorStar(game);
            }
        };
        pool_bird = new Pool<Bird>() {
            @Override
            protected Bird newObject() {
                // Each new bird gets a random boolean at construction; because pooled birds are
                // reused, that choice stays with the object across restarts.
                Bird bird = new Bird(MathUtils.randomBoolean());
                bird.setName("bird");
                return bird;
            }
        };
        map = this.game.getGroup(this.game.WIDTH, this.game.HEIGHT).getActor();

        // The boy must exist before loadMap, which positions him at the resurrection point,
        // creates his body and adds him to the map.
        boy = new Boy(game, world, map);
        // loadMap fills check_points_pos and counts int_trophy_max, so it must run before the
        // trophy label and progress dots below are built.
        loadMap(level);
        addActor(map);
        Image lifeIcon = game.getImage(R.image.life).touchOff().setPosition(10, game.HEIGHT - 10, Align.topLeft).show();
        lab_life = game.getLabel("X 5").setPosition(lifeIcon.getRight() + 10, lifeIcon.getY(Align.center), Align.left).touchOff().setColor(Color.YELLOW).show();
        lab_life.setStroke(Color.BLACK);
        Image trophyIcon = game.getImage(R.image.gameplay_trophy).touchOff().setPosition(200, lifeIcon.getY(Align.center), Align.left).show();
        // int_trophy_max already holds the count from loadMap here, so the label starts as, for
        // example, "0/3".
        lab_trophy = game.getLabel("0/" + int_trophy_max).setPosition(trophyIcon.getRight() + 10, trophyIcon.getY(Align.center), Align.left).touchOff().show();
        lab_trophy.setStroke(Color.BLACK);

        Image starBack = game.getImage(R.image.starBehind).touchOff().setPosition(400, lab_life.getY(Align.center), Align.left).show();
        starInside = game.getUI(new IconStar(game)).copyBounds(starBack).show();
        game.getImage(R.image.starBorder).touchOff().setPosition(starBack.getX(Align.center), starBack.getY(Align.center), Align.center).show();

        progressLine = game.getImage(R.image.progress_line).touchOff().setPosition(472, 426).show();
        // The last recorded marker x serves as the map length. readObjects scans column by column,
        // so that entry is the rightmost start, check or end tile, and the level must contain at
        // least one of them.
        int mapWidth = check_points_pos.get(check_points_pos.size() - 1);
        for (int i = 0; i < check_points_pos.size() - 1; i++) {
            // Maps a marker x onto the bar: progress x minus 4, plus pos / mapWidth times (bar
            // width minus 14). Example: pos 3000, mapWidth 6000, bar width 214 at x 472 gives 468
            // + 0.5 × 200 = 568.
            checkPointImages.add(game.getImage(R.image.dot).touchOff().setPosition(progressLine.getX() - 4 + check_points_pos.get(i) * 1F / mapWidth * (progressLine.getWidth() - 14), progressLine.getY(Align.center) - 15).show());
        }
        // The head icon starts at the first marker, normally the start tile; act moves it
        // afterwards with the same mapping.
        headPos = game.getImage(R.image.head).touchOff().setPosition(progressLine.getX() - 4 + check_points_pos.get(0) * 1F / mapWidth * progressLine.getWidth(), progressLine.getY(Align.center)).show();
        Image stop = game.getImage(R.image.pause).setPosition(this.game.WIDTH - 10, this.game.HEIGHT - 10, Align.topRight).addClicAction().show();
        stop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // After the level has ended the pause button does nothing; before the first press
                // the starting whistle is still playing, so it is silenced first.
                if (!isEnd) {
                    if (!isPlaying) {
                        StageGame.this.game.stopSound(R.music.whistle);
                    }
                    StageGame.this.game.showDialog(DialogPause.class);
                }
            }
        });
        // The pad flag picks between two image sets, and the button is offset by the stage's cut
        // width and height from the left edge.
        btn_forward = game.getButton(MyGame.mGame.var3dListener.isPad() ? R.image.forwardPress : R.image.forwardPress2, MyGame.mGame.var3dListener.isPad() ? R.image.forward : R.image.forward2).setPosition(40 - getCutWidth(), 125 - getCutHeight(), Align.left).show();
        btn_forward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                forwardDown();
                // Returning true claims the touch, so touchUp is delivered to this listener and
                // forwardUp can schedule the slow-down.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                forwardUp();
            }
        });

        // Jump only reacts on press; it has no touchUp handler.
        btn_jump = game.getButton(MyGame.mGame.var3dListener.isPad() ? R.image.jumpPress : R.image.jumpPress2, MyGame.mGame.var3dListener.isPad() ? R.image.jump : R.image.jump2).setPosition(this.game.WIDTH - 40 + getCutWidth(), 125 - getCutHeight(), Align.right).show();
        btn_jump.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                jump();
                return true;
            }
        });
        // Called last so the level-one messages are drawn above the HUD built above.
        createHelpMsg();
    }

    /**
     * Only level 1 shows the two tips; repeat calls re-show the groups already built instead of
     * making new ones.
     */
    private void createHelpMsg() {
        if (level != 1) return;
        // msg_left and msg_right are only ever built when level is 1, and forwardDown and jump
        // touch them only in that case, which avoids a null reference.
        if (msg_left != null) {
            msg_left.setVisible(true);
        } else {
            msg_left = game.getGroup().touchOff().show();
            Image bg = game.getImage(R.image.msg_bg1).touchOff().setPosition(50, 140).show(msg_left);
            game.getLabel(R.strings.push).touchOff().setPosition(bg.getX(Align.center), bg.getY(Align.top) - 20, Align.top).setColor(Color.PINK).show(msg_left).setStroke(Color.DARK_GRAY);
            VLabel label = game.getLabel(R.strings.increasespeed, "mini").touchOff().show(msg_left);
            label.setAlignment(Align.center);
            label.setWrap(true);
            label.setStroke(Color.DARK_GRAY);
            label.setWidth(220);
            label.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
        }
        if (msg_right != null) {
            msg_right.setVisible(true);
        } else {
            msg_right = game.getGroup().touchOff().show();
            Image bg = game.getImage(R.image.msg_bg2).touchOff().setPosition(460, 140).show(msg_right);
            game.getLabel(R.strings.jump).touchOff().setPosition(bg.getX(Align.center), bg.getY(Align.top) - 20, Align.top).setColor(Color.PINK).show(msg_right).setStroke(Color.DARK_GRAY);
            VLabel label2 = game.getLabel(R.strings.jumptap, "mini").touchOff().show(msg_right);
            label2.setAlignment(Align.center);
            label2.setStroke(Color.DARK_GRAY);
            label2.setWrap(true);
            label2.setWidth(260);
            label2.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
        }
    }

    /**
     * The first press after a spawn starts the ride. Later presses cancel any pending slow-down
     * timer that forwardUp queued on lab_life and switch the boy to fast mode.
     */
    private void forwardDown() {
        if (level == 1)
            msg_left.setVisible(false);
        if (!isEnd) {
            if (!isPlaying)
                start();
            else {
                lab_life.clearActions();
                boy.fastGo();
            }
        }
    }

    /**
     * Releasing forward waits 0.7 s before dropping back to normal speed; lab_life only hosts the
     * timer, so a new press within 0.7 s clears it and the boy never slows. The isTouchable check
     * skips this during start's 2.1 s lockout.
     */
    private void forwardUp() {
        if (btn_forward.isTouchable()) {
            lab_life.clearActions();
            lab_life.addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    boy.defGo();
                }
            })));
        }
    }

    /**
     * Like forwardDown, the first press starts the ride instead of jumping; later presses cancel
     * the pending slow-down.
     */
    private void jump() {
        if (level == 1)
            msg_right.setVisible(false);
        if (!isEnd) {
            if (!isPlaying)
                start();
            else {
                lab_life.clearActions();
                // Jumping while forward is not held clears fast mode, so the boy lands at normal
                // speed even though the delayed defGo was cancelled.
                if (!btn_forward.isPressed()) {
                    boy.isFastGo = false;
                }
                boy.jump();
            }
        }
    }

    private void loadMap(int level) {
        //初始化参数
        int_star_max = int_trophy_max = 0;
        visibleArea.set(0, 0, game.WIDTH, game.HEIGHT);
        map.setCullingArea(visibleArea);
        TiledMap tiledMap = game.getTiledMap("tieldmap/level" + level + ".tmx");
        actorMap = new ActorMap(game, tiledMap);
        map.addActor(actorMap);
        // The map's "background" property must be an integer string, or parseInt throws.
        mapBg.setId(Integer.parseInt(tiledMap.getProperties().get("background", String.class)));
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) tiledMap.getLayers().get("map");
        // The tile layer must be named "map" and the object layer "body"; a missing layer name
        // gives null and fails in the readers.
        readObjects(tileLayer);
        MapLayer bodyLayer = tiledMap.getLayers().get("body");
        readBodys(bodyLayer);
        // readObjects must have set resurrectionPoint, which means the map needs a start tile,
        // before the boy is placed against it.
        resurrectionPoint.toFront();
        // The boy is centred 2 px left of the start actor's left edge. Example: start at x 700 and
        // a 60 px wide boy gives x 668.
        boy.setPosition(resurrectionPoint.getX() - boy.getWidth() / 2 - 2, resurrectionPoint.getY());
        boy.createBody();
        map.addActor(boy);
        boy.toFront();
        // Picks track 1, 2 or 3 (both bounds inclusive); music_type is kept so resume can restart
        // the same track.
        music_type = MathUtils.random(1, 3);
        game.playMusic("music/gameplay" + music_type + ".mp3");
        // The whistle plays until start() or the pause button stops it.
        game.playSound(R.music.whistle);
    }

    /**
     * Respawn half of the reset: the culling window goes back to the origin, and the boy gets a
     * new body at the resurrection point while the other bodies are kept.
     */
    private void reUserMap() {
        visibleArea.set(0, 0, game.WIDTH, game.HEIGHT);
        map.setCullingArea(visibleArea);

        // A start point places the boy as loadMap does; a checkpoint centres him horizontally on
        // the marker (getX(Align.bottom) is its centre x).
        if (resurrectionPoint.getName().equals("start")) {
            boy.setPosition(resurrectionPoint.getX() - boy.getWidth() / 2 - 2, resurrectionPoint.getY());
        } else if (resurrectionPoint.getName().equals("check")) {
            boy.setPosition(resurrectionPoint.getX(Align.bottom), resurrectionPoint.getY());
        }

        boy.createBody();
        map.addActor(boy);
        music_type = MathUtils.random(1, 3);
        game.playMusic("music/gameplay" + music_type + ".mp3");
        game.playSound(R.music.whistle);
    }

    /**
     * Tile (x, y) becomes a pixel point at the horizontal centre and bottom of its 64 px cell,
     * plus the tile's own offset. Example: cell (10, 2) with no offset gives (672, 128).
     */
    private void readObjects(TiledMapTileLayer layer) {
        for (int x = 0; x < layer.getWidth(); x++) {
            for (int y = 0; y < layer.getHeight(); y++) {
                TiledMapTileLayer.Cell cell = layer.getCell(x, y);
                if (cell != null) {
                    createElement(cell.getTile().getId(), x * 64 + (int) (cell.getTile().getOffsetX()) + 32, y * 64 + (int) (cell.getTile().getOffsetY()));
                }
            }
        }
    }

    /**
     * Turns each polygon, rectangle or ellipse on the object layer into a static, non-sensor body
     * with no actor, named after the map object, with pixels divided by 32.
     */
    private void readBodys(MapLayer bodyLayer) {
        for (MapObject object : bodyLayer.getObjects()) {
            if (object instanceof PolygonMapObject) {
                PolygonShape shape = new PolygonShape();
                Polygon polygon = ((PolygonMapObject) object).getPolygon();
                // Polygon vertices are local to the polygon's x and y, so they are only scaled
                // here, and the polygon's position becomes the body origin.
                float[] vertices = new float[polygon.getVertices().length];
                for (int i = 0; i < polygon.getVertices().length; i++) {
                    vertices[i] = polygon.getVertices()[i] / 32F;
                }
                shape.set(vertices);
                createBody(shape, object.getName(), def.set(polygon.getX() / 32F, polygon.getY() / 32F), null, false);
            } else if (object instanceof RectangleMapObject) {
                Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                PolygonShape shape = new PolygonShape();
                // setAsBox takes half extents and centres the box on the body, so the body is
                // placed at the rectangle's centre. Example: a 128×64 rectangle at (0, 0) has half
                // extents (2, 1) and sits at (2, 1).
                shape.setAsBox((rectangle.getWidth() / 2) / 32F, (rectangle.getHeight() / 2) / 32F);
                rectangle.getCenter(def);
                createBody(shape, object.getName(), def2.set(def.x / 32F, def.y / 32F), null, false);
            } else if (object instanceof EllipseMapObject) {
                Ellipse ellipse = ((EllipseMapObject) object).getEllipse();
                CircleShape shape = new CircleShape();
                // width / 64 is the radius in world units; the circle is shifted by one radius so
                // the ellipse's x and y act as its bottom-left corner, as in Tiled.
                float size = ellipse.width / 64F;
                shape.setPosition(def.set(size, size));
                shape.setRadius(size);
                createBody(shape, object.getName(), def2.set(ellipse.x / 32F, ellipse.y / 32F), null, false);
            }
        }
    }

    /**
     * Shared body factory: renames some map names to the types the rest of the game knows, creates
     * a static body at pos with one zero-friction fixture, and tags it with a UserData holding the
     * type and the optional actor.
     */
    private void createBody(Shape shape, String name, Vector2 pos, Actor actor, boolean isSensor) {
        if (name.equals("pipes")) {
            name = "railing";
        } else if (name.equals("railingstart")) {
            name = "dead";
        } else if (name.equals("railingupbig")) {
            name = "railingup";
        } else if (name.equals("railingdownbig")) {
            name = "railingdown";
        }
        // A default BodyDef is static, so every body made here stays put unless other code changes
        // its type.
        BodyDef bodyDef = new BodyDef();
        // set copies pos, so the shared def and def2 vectors can be reused for the next body.
        bodyDef.position.set(pos);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0;
        fixtureDef.isSensor = isSensor;
        body.createFixture(fixtureDef);
        UserData userData = new UserData();
        userData.type = name;
        userData.actor = actor;
        body.setUserData(userData);
        // Box2D copies the shape into the fixture, so the shape can be disposed once the fixture
        // exists.
        shape.dispose();
    }

    /**
     * Scratch vectors shared by readBodys and the body helpers; they are only valid until the next
     * call.
     */
    private Vector2 def = new Vector2(), def2 = new Vector2();

    /**
     * Box body matching the actor's current bounds, so the actor must already be positioned.
     * Example: a 64×64 actor at (320, 0) gives half extents (1, 1) at (11, 1).
     */
    private void createBoxBody(Actor actor, String name, boolean isSensor) {
        rect.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((rect.getWidth() / 2) / 32F, (rect.getHeight() / 2) / 32F);
        rect.getCenter(def);
        createBody(shape, name, def2.set(def.x / 32F, def.y / 32F), actor, isSensor);
    }

    /**
     * Scratch rectangle reused by createBoxBody and createMarkerBody.
     */
    private Rectangle rect = new Rectangle();

    private void createMarkerBody(Actor actor, String name) {
        // createMarkerBody makes the sensor ten times the actor's height, with the same bottom edge, so
        // the marker still triggers when the boy passes high above it. Example: an 80x100 actor at
        // (500, 0) gives an 80x1000 box centred at (540, 500) px, which is (16.875, 15.625) in
        // world units.
        rect.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight() * 10);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((rect.getWidth() / 2) / 32F, (rect.getHeight() / 2) / 32F);
        rect.getCenter(def);
        createBody(shape, name, def2.set(def.x / 32F, def.y / 32F), actor, true);
    }

    /**
     * Five-vertex sensor of type "dead" centred on the actor, in half-size units (width / 64 is
     * half the width in world units). Example: a 64×64 actor gives (-1,-1), (1,-1), (1,0), (0,1),
     * (-1,1/32), leaving a sloped top.
     */
    private void createYellowbullBody(Actor actor) {
        PolygonShape shape = new PolygonShape();
        Vector2[] vertices = {new Vector2(-actor.getWidth() / 64F, -actor.getHeight() / 64F),
                new Vector2(actor.getWidth() / 64F, -actor.getHeight() / 64F),
                new Vector2(actor.getWidth() / 64F, 0), new Vector2(0, actor.getHeight() / 64F),
                new Vector2(-actor.getWidth() / 64F, 1 / 32F)};
        shape.set(vertices);
        createBody(shape, "dead", def2.set(actor.getX(Align.center) / 32F, actor.getY(Align.center) / 32F), actor, true);
    }

    /**
     * 根据图块id创建地图元素
     */
    private void createElement(int id, int x, int y) {
        // Each tile id builds one map actor; the bodies made for it fix its role. "dead" sensors
        // are hazards, "railing" bodies are solid, and "star", "trophy", "spring", "turtle" and
        // "bird" sensors are pickups or interactives. Ids with no case are skipped.
        switch (id) {
            case 420:
                //普通关卡的终点
                ActorElement end = new ActorElement(game.getTextureRegion(R.image.endpoint));
                map.addActor(end);
                end.setName("end");
                end.setPosition(x, y - 5, Align.bottom);
                end.toFront();
                createMarkerBody(end, "end");
                // The end, start and check markers each add their tile centre x to
                // check_points_pos, which drives the progress bar and its length.
                check_points_pos.add(x);
                break;
            case 433:
                //普通关卡的起点
                ActorElement start = new ActorElement(game.getTextureRegion(R.image.startpoint));
                map.addActor(start);
                start.setName("start");
                // The start actor is placed by its bottom-left corner 32 px right of the tile
                // centre, while most other elements are placed by their bottom centre.
                start.setPosition(x + 32, y - 5);
                start.toFront();
                createMarkerBody(start, "start");
                // Only the first start tile becomes the resurrection point; reStart sets it to
                // null before rebuilding so this sets it again.
                if (resurrectionPoint == null)
                    resurrectionPoint = start;
                check_points_pos.add(x);
                break;
            case 434://普通关卡的中途的存档点
                ActorElement checks = new ActorElement(game.getTextureRegion(R.image.checkpoint));
                check_points_pos.add(x);
                map.addActor(checks);
                checks.setName("check");
                checks.setPosition(x, y - 5);
                checks.toFront();
                createMarkerBody(checks, "check");
                break;
            case 435:
                ActorElement cart = new ActorElement(game.getTextureRegion(R.image.cart));
                map.addActor(cart);
                cart.setPosition(x, y - 5, Align.bottom);
                break;
            case 436:
                ActorElement stone = new ActorElement(game.getTextureRegion(R.image.stone));
                map.addActor(stone);
                stone.setPosition(x, y - 5, Align.bottom);
                createBoxBody(stone, "dead", true);
                break;
            case 437:
                ActorElement logsHorizontal = new ActorElement(game.getTextureRegion(R.image.logs_horizontal));
                map.addActor(logsHorizontal);
                logsHorizontal.setPosition(x, y - 5, Align.bottom);
                createBoxBody(logsHorizontal, "dead", true);
                break;
            case 438:
                ActorElement cactus_small = new ActorElement(game.getTextureRegion(R.image.cactus_small));
                map.addActor(cactus_small);
                cactus_small.setPosition(x, y - 5, Align.bottom);
                break;
            case 439:
                ActorElement sign = new ActorElement(game.getTextureRegion(R.image.sign));
                map.addActor(sign);
                sign.setPosition(x, y - 5, Align.bottom);
                break;
            case 440:
                ActorElement trafficCone = new ActorElement(game.getTextureRegion(R.image.traffic_cone));
                map.addActor(trafficCone);
                trafficCone.setPosition(x, y - 5, Align.bottom);
                createBoxBody(trafficCone, "dead", true);
                break;
            case 441:
                ActorElement skull = new ActorElement(game.getTextureRegion(R.image.skull));
                map.addActor(skull);
                skull.setPosition(x, y - 5, Align.bottom);
                createBoxBody(skull, "dead", true);
                break;
            case 442:
                Turtle turtle = new Turtle(game);
                turtle.setPosition(x, y - 5, Align.bottom);
                map.addActor(turtle);
                createBoxBody(turtle, "turtle", true);
                break;
            case 443:
                ActorElement fireHydrant = new ActorElement(game.getTextureRegion(R.image.fireHydrant));
                map.addActor(fireHydrant);
                fireHydrant.setPosition(x, y - 5, Align.bottom);
                createBoxBody(fireHydrant, "dead", true);
                break;
            case 444:
                ActorElement hayBale = new ActorElement(game.getTextureRegion(R.image.hay_bale));
                map.addActor(hayBale);
                hayBale.setPosition(x, y - 5, Align.bottom);
                break;
            case 445:
                ActorElement fence = new ActorElement(game.getTextureRegion(R.image.fence));
                map.addActor(fence);
                fence.setPosition(x, y - 5, Align.bottom);
                break;
            case 446:
                ActorElement barrel_steel = new ActorElement(game.getTextureRegion(R.image.barrel_steel));
                map.addActor(barrel_steel);
                barrel_steel.setPosition(x, y - 5, Align.bottom);
                break;
            case 447:
                ActorElement bus = new ActorElement(game.getTextureRegion(R.image.bus));
                map.addActor(bus);
                bus.setPosition(x, y - 5);
                createBoxBody(bus, "railing", false);
                break;
            case 448:
                // Stars come from a pool and are returned to it in reFush; each one raises the
                // star maximum used for the star gauge.
                ActorStar star = pool_actorstar.obtain();
                star.setPosition(x, y, Align.bottom);
                map.addActor(star);
                int_star_max++;
                createBoxBody(star, "star", true);
                break;
            case 449:
                ActorElement tree = new ActorElement(game.getTextureRegion(R.image.tree));
                map.addActor(tree);
                tree.setPosition(x, y - 5, Align.bottom);
                break;
            case 450:
                ActorElement sign_horn = new ActorElement(game.getTextureRegion(R.image.sign_horn));
                map.addActor(sign_horn);
                sign_horn.setPosition(x, y - 5, Align.bottom);
                break;
            case 451:
                ActorElement signConst = new ActorElement(game.getTextureRegion(R.image.sign_const));
                map.addActor(signConst);
                signConst.setPosition(x, y - 5, Align.bottom);
                createBoxBody(signConst, "dead", true);
                break;
            case 452:
                ActorElement dustbin = new ActorElement(game.getTextureRegion(R.image.dustbin));
                map.addActor(dustbin);
                dustbin.setPosition(x, y - 5, Align.bottom);
                createBoxBody(dustbin, "dead", true);
                break;
            case 453:
                ActorElement barrier = new ActorElement(game.getTextureRegion(R.image.barrier));
                map.addActor(barrier);
                barrier.setPosition(x, y - 5, Align.bottom);
                break;
            case 454:
                Bull standingBull = new Bull(map, world, game, false);
                standingBull.setPosition(x, y - 5, Align.bottom);
                map.addActor(standingBull);
                break;
            case 455:
                ActorElement cactusPot = new ActorElement(game.getTextureRegion(R.image.cactus_pot));
                map.addActor(cactusPot);
                cactusPot.setPosition(x, y - 5, Align.bottom);
                createBoxBody(cactusPot, "dead", true);
                break;
            case 456:
                Dog dog = new Dog();
                dog.setPosition(x, y - 5, Align.bottom);
                map.addActor(dog);
                createBoxBody(dog, "dead", true);
                break;
            case 457:
                ActorElement garbageCan = new ActorElement(game.getTextureRegion(R.image.garbage_can));
                map.addActor(garbageCan);
                garbageCan.setPosition(x, y - 5, Align.bottom);
                createBoxBody(garbageCan, "dead", true);
                break;
            case 459:
                ActorElement logsVertical = new ActorElement(game.getTextureRegion(R.image.logs_vertical));
                map.addActor(logsVertical);
                logsVertical.setPosition(x, y - 5, Align.bottom);
                createBoxBody(logsVertical, "railing", false);
                break;
            case 460:
                ActorElement spikes = new ActorElement(game.getTextureRegion(R.image.spikes));
                map.addActor(spikes);
                spikes.setPosition(x, y - 5, Align.bottom);
                createBoxBody(spikes, "dead", true);
                break;
            case 461:
                //弹簧
                CheckBox spring = game.getCheckBox(R.image.frame_1, R.image.frame_2).show(map);
                spring.setPosition(x - 32, y - 5);
                createBoxBody(spring, "spring", true);
                break;
            case 462:
                //奖杯
                ActorElement trophy = new ActorElement(game.getTextureRegion(R.image.trophy));
                map.addActor(trophy);
                trophy.setPosition(x, y - 5, Align.bottom);
                // Counts toward int_trophy_max, the denominator of the trophy label and of the
                // "alltrophies" check.
                int_trophy_max++;
                createBoxBody(trophy, "trophy", true);
                break;
            case 478:
                // Car, Skater, Boulder, the bulls and Crow get the map and world but no body from
                // this method.
                Car car = new Car(map, world, game);
                car.setPosition(x, y, Align.bottom);
                map.addActor(car);
                break;
            case 479:
                ActorSkater skater = new ActorSkater(game, map, world);
                skater.setPosition(x, y - 5, Align.bottom);
                map.addActor(skater);
                break;
            case 480:
                ActorElement trolly = new ActorElement(game.getTextureRegion(R.image.trolly));
                map.addActor(trolly);
                trolly.setPosition(x, y - 5, Align.bottom);
                createBoxBody(trolly, "dead", true);
                break;
            case 481:
                Boulder boulder = new Boulder(map, world, game);
                boulder.setPosition(x, y, Align.bottom);
                map.addActor(boulder);
                break;
            case 482:
                Bull bull = new Bull(map, world, game, true);
                bull.setPosition(x, y - 5, Align.bottom);
                map.addActor(bull);
                break;
            case 483:
                Crow crow = new Crow(map, world, game);
                crow.setPosition(x, y, Align.bottom);
                map.addActor(crow);
                break;
            case 484:
                ActorElement snowman = new ActorElement(game.getTextureRegion(R.image.snowman));
                map.addActor(snowman);
                snowman.setPosition(x, y - 5, Align.bottom);
                createBoxBody(snowman, "dead", true);
                break;
            case 485:
                //飞鸟
                Bird bird = pool_bird.obtain();
                bird.setPosition(x, y + 15, Align.bottom);
                map.addActor(bird);
                createBoxBody(bird, "bird", true);
                break;
            default:
                break;
        }
    }

    /**
     * 收集奖杯
     */
    public void trophyUp(Actor actor) {
        // The counter is not capped; the snapshot in changeResurrectionPoint is what rolls it back
        // on death.
        int_trophy++;
        lab_trophy.setText(int_trophy + "/" + int_trophy_max);
        final ActorParticle trophy = pool_trophy.obtain();
        trophy.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        map.addActor(trophy);
        // toBack draws the particle behind every other map actor, and after one second it is
        // detached and returned to the pool for reuse.
        trophy.toBack();
        trophy.play();
        trophy.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                trophy.remove();
                pool_trophy.free(trophy);
            }
        })));
    }

    public void starUp(Actor actor) {
        int_star++;
        // The gauge shows the collected fraction. Example: 3 of 12 stars gives 0.25.
        starInside.setProportion(int_star * 1F / int_star_max);
        final ActorParticle star = pool_star.obtain();
        star.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        this.map.addActor(star);
        star.toBack();
        star.play();
        star.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                star.remove();
                pool_star.free(star);
            }
        })));
    }

    /**
     * 改变复活点
     */
    public void changeResurrectionPoint(Actor actor) {
        // Passing a checkpoint snapshots the current star and trophy counts, so a later death
        // restores exactly these values.
        this.resurrectionPoint = actor;
        int_pref_trophy = int_trophy;
        int_pref_star = int_star;
    }

    /**
     * 复活
     */
    public void resurrection() {
        // The decrement happens before the check, so with 5 lives the sixth death takes int_life
        // to -1 and shows the fail dialog instead of respawning.
        int_life--;
        if (int_life < 0) {
            fail();
            return;
        }
        lab_life.setText("X " + int_life);
        // Counters roll back to the checkpoint snapshot before reUse rebuilds the scene.
        int_trophy = int_pref_trophy;
        lab_trophy.setText(int_trophy + "/" + int_trophy_max);
        int_star = int_pref_star;
        starInside.setProportion(int_star * 1F / int_star_max);
        reUse();
    }

    public void reviveByVideo() {
        // Setting 2 and then calling resurrection, which decrements, lets the player continue with
        // one life, shown as "X 1".
        int_life = 2;
        resurrection();
    }

    /**
     * 获得成功
     */
    public void cross() {
        // Disabling the root stops act, so physics and scrolling freeze behind the dialog.
        getRoot().setTouchable(Touchable.disabled);
        game.setUserData("proportionStar", starInside.getProportion());
        // Uses >=, so a level with no trophies always counts as all collected; "nofall" is true
        // only if no life was lost.
        game.setUserData("alltrophies", int_trophy >= int_trophy_max);
        game.setUserData("nofall", int_life == 5);
        game.showDialog(DialogClear.class);
    }

    public void fail() {
        getRoot().setTouchable(Touchable.disabled);
        game.setUserData("proportionStar", starInside.getProportion());
        game.setUserData("alltrophies", int_trophy >= int_trophy_max);
        // A failed run never earns the no-fall result.
        game.setUserData("nofall", false);
        game.showDialog(DialogFail.class);
    }

    private void start() {
        // Stops the spawn whistle, launches the boy, and locks both buttons for 2.1 s;
        // clearActions drops any earlier pending unlock so two timers never overlap.
        game.stopSound(R.music.whistle);
        isPlaying = true;
        boy.go();
        btn_forward.setTouchable(Touchable.disabled);
        btn_jump.setTouchable(Touchable.disabled);
        boy.clearActions();
        boy.addAction(Actions.delay(2.1F, Actions.run(new Runnable() {
            @Override
            public void run() {
                btn_forward.setTouchable(Touchable.enabled);
                btn_jump.setTouchable(Touchable.enabled);
                // If forward is still held when the lockout ends, fast mode starts at once,
                // because the press that called start() never reached fastGo.
                if (btn_forward.isPressed()) {
                    boy.fastGo();
                }
            }
        })));
    }

    @Override
    public void act() {
        // While the root is untouchable (resets and end dialogs), act skips both the actors and
        // the physics, pausing the game.
        if (getRoot().isTouchable()) {
            super.act();
            // Caps the step at 1/30 s so a long frame cannot push bodies through thin terrain; the
            // world takes one velocity and one position iteration per step.
            float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
            world.step(delta, 1, 1);
            if (isEnd) {
                // Once the level has ended, only the vertical follow continues, and the map stays
                // at or below y 0 so nothing under the ground shows.
                map.setY(-boy.getY() + ddy);
                if (map.getY() > 0)
                    map.setY(0);
                visibleArea.setPosition(-map.getX(), -map.getY());
                map.setCullingArea(visibleArea);
            } else {
                if (!boy.isDead()) {
                    // Keeps the boy at (ddx, ddy) on screen. Example: boy at (1000, 400) gives the
                    // map (-850, -225); near the origin positive offsets are clamped to 0.
                    map.setPosition(-boy.getX() + ddx, -boy.getY() + ddy);
                    if (map.getY() > 0)
                        map.setY(0);
                    if (map.getX() > 0)
                        map.setX(0);
                    visibleArea.setPosition(-map.getX(), -map.getY());
                    map.setCullingArea(visibleArea);
                    // 468 is the bar's x (472) minus 4, the same base the dots use, so the head
                    // lines up with the dots.
                    headPos.setX(468 + boy.getX() * 1F / check_points_pos.get(check_points_pos.size() - 1) * (progressLine.getWidth() - 14));
                }
            }
            // The background scrolls at a quarter of the map's x for parallax.
            mapBg.updata((int) (0.25F * map.getX()));
        }
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Desktop arrow keys mirror the on-screen buttons and obey the same touchable lockout;
        // other platforms only handle the back key, and only while the root is enabled.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (keyCode == Input.Keys.RIGHT) {
                if (btn_forward.isTouchable()) {
                    forwardDown();
                }
            } else if (keyCode == Input.Keys.UP) {
                if (btn_jump.isTouchable()) {
                    jump();
                }
            }
        } else if (keyCode == Input.Keys.BACK) {
            if (getRoot().getTouchable() == Touchable.enabled) {
                back();
            }
        }
        // Returns false so the key event is not marked as handled.
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (keyCode == Input.Keys.RIGHT) {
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

    /**
     * Respawns without reloading the map: every tagged body's actor is reset to its first state,
     * then the boy is rebuilt at the resurrection point. Touch is disabled for the whole reset, so
     * act does not step the world halfway through.
     */
    public void reUse() {
        getRoot().setTouchable(Touchable.disabled);
        isPlaying = false;
        Array<Body> bodys = new Array<Body>();
        world.getBodies(bodys);
        for (Body body : bodys) {
            if (body.getUserData() != null) {
                UserData ud = ((UserData) body.getUserData());
                // Bodies flagged hidden when collected are marked visible again, so pickups can be
                // taken once more.
                ud.isVisible = true;
                if (ud.actor != null) {
                    // Actors that implement ReStartListener reset themselves from their body;
                    // springs are unchecked, and plain elements such as stars and trophies are
                    // shown again.
                    if (ud.actor instanceof ReStartListener) {
                        ((ReStartListener) ud.actor).reStart(body);
                    } else if (ud.actor instanceof CheckBox) {
                        ((CheckBox) ud.actor).setChecked(false);
                    } else {
                        ud.actor.setVisible(true);
                    }
                }
            }
        }
        bodys.clear();
        reUserMap();
        // findActor returns the first actor with the name, so the map needs a start, an end and a
        // check actor, and only the first of each is raised before the boy is drawn on top.
        map.findActor("start").toFront();
        map.findActor("end").toFront();
        map.findActor("check").toFront();
        boy.toFront();
        boy.start();
        getRoot().setTouchable(Touchable.enabled);
    }

    /**
     * Full rebuild from the map file: every body except the boy's is destroyed, pooled stars and
     * birds are returned to their pools, the map group and progress dots are cleared, and loadMap
     * runs again.
     */
    public void reFush() {
        getRoot().setTouchable(Touchable.disabled);
        isPlaying = false;
        Array<Body> bodys = new Array<>();
        world.getBodies(bodys);
        for (Body body : bodys) {
            if (body.getUserData() != null) {
                // The body tagged "boy" is kept; loadMap then calls boy.createBody again.
                if (!((UserData) body.getUserData()).type.equals("boy")) {
                    world.destroyBody(body);
                }
            } else {
                world.destroyBody(body);
            }
        }
        bodys.clear();
        for (Actor actor : map.getChildren().begin()) {
            if (actor instanceof ActorStar) {
                actor.remove();
                // Visibility is restored before free so a pooled actor comes back visible when
                // obtained.
                actor.setVisible(true);
                pool_actorstar.free((ActorStar) actor);
            } else if (actor instanceof Bird) {
                actor.remove();
                actor.setVisible(true);
                Bird b = (Bird) actor;
                b.reStart(null);
                pool_bird.free(b);
            }
        }
        // Cleared before loadMap refills it; otherwise the old markers would stay and the length
        // used for the bar would be wrong.
        check_points_pos.clear();
        for (int i = checkPointImages.size() - 1; i >= 0; i--) {
            checkPointImages.remove(i).remove();
        }
        map.clearChildren();
        loadMap(level);
        map.findActor("start").toFront();
        map.findActor("end").toFront();
        map.findActor("check").toFront();
        boy.toFront();
        boy.start();
        // Same dot layout as in init, but the dots are added straight to the stage because the
        // earlier ones were removed from it.
        int mapWidth = check_points_pos.get(check_points_pos.size() - 1);
        for (int i = 0; i < check_points_pos.size() - 1; i++) {
            Image image = game.getImage(R.image.dot).touchOff().setPosition(progressLine.getX() - 4 + check_points_pos.get(i) * 1F / mapWidth * (progressLine.getWidth() - 14), progressLine.getY(Align.center) - 15).getActor();
            addActor(image);
            checkPointImages.add(image);
        }
        getRoot().setTouchable(Touchable.enabled);
    }


    @Override
    public void reStart() {
        // Full restart: all counters and the resurrection point are reset before reFush, so
        // loadMap picks the first start tile again.
        MyGame.mGame.var3dListener.showAds();
        level = (int) game.getUserData("level");
        createHelpMsg();
        resurrectionPoint = null;
        int_pref_trophy = 0;
        int_pref_star = 0;
        int_life = 5;
        lab_life.setText("X " + int_life);
        int_star = 0;
        int_trophy = 0;
        starInside.setProportion(0);
        check_points_pos.clear();
        reFush();
        // Set after reFush because loadMap recounts int_trophy_max for the possibly new level.
        lab_trophy.setText(int_trophy + "/" + int_trophy_max);
    }

    @Override
    public void pause() {
        // When the app pauses, the next resume only restarts the music instead of resetting the
        // level.
        game.setUserData("resumeType", "reSume");
    }

    @Override
    public void resume() {
        // Dispatches on the action last stored under "resumeType"; any other value does nothing.
        if (game.getUserData("resumeType") != null) {
            String resume = (String) game.getUserData("resumeType");
            if (resume.equals("reStart")) {
                level = (int) game.getUserData("level");
                createHelpMsg();
                resurrectionPoint = null;
                int_pref_trophy = 0;
                int_pref_star = 0;
                int_life = 5;
                lab_life.setText("X " + int_life);
                int_star = 0;
                int_trophy = 0;
                lab_trophy.setText(int_trophy + "/" + int_trophy_max);
                starInside.setProportion(0);
                // Makes the start the checkpoint with zero saved counts, so reUse places the boy
                // there. reUse also picks and plays the new track.
                changeResurrectionPoint(map.findActor("start"));
                reUse();
            } else if (resume.equals("next")) {
                // Advancing writes the new level into user data first, because reStart reads it
                // from there.
                game.setUserData("level", ++level);
                reStart();
            } else if (resume.equals("reSume")) {
                game.playMusic("music/gameplay" + music_type + ".mp3");
                // The looping railing sound is restarted only if the boy's sparks are showing.
                if (boy != null && boy.actorSparks.isVisible()) {
                    game.playSoundLoop(R.music.railing);
                }
            } else if (resume.equals("revive")) {
                Gdx.app.log("devlog", "1111");
                // The same track is restarted and the player comes back with one life through
                // reviveByVideo.
                game.playMusic("music/gameplay" + music_type + ".mp3");
                reviveByVideo();
            }
        }
    }

    @Override
    public void changing(float progress, float a) {

    }

}

/*
 * Wraps a Spine skeleton in a scene2d actor. The constructor loads shared SkeletonData or reuses
 * it from the static cache. Each act call advances the animation state, poses the skeleton and
 * recomputes its bone transforms, and draw hands the posed skeleton to the single shared renderer.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Actor showing a Spine skeleton, sized to the skeleton's bounds at the given scale. Skeleton data
 * is read once per file and scale. Subclasses place the skeleton in positionChanged.
 */
public class SpineActor extends Actor {
	private static final ObjectMap<String, SkeletonData> datas = new ObjectMap<String, SkeletonData>();
	private static final SkeletonRenderer renderer = new SkeletonRenderer();
	protected Skeleton skeleton;
	protected AnimationState animationState;

	public SpineActor(String atlas, String json, float scale) {
		// The cache key is the json path followed by the scale's string form, for example
		// "spine/Bull.json0.5". The same file at another scale is therefore read again into its
		// own scaled data.
		SkeletonData data = datas.get(json + scale);
		if (data == null) {
			SkeletonJson reader = new SkeletonJson(new TextureAtlas(Gdx.files.internal(atlas)));
			reader.setScale(scale);
			data = reader.readSkeletonData(Gdx.files.internal(json));
			datas.put(json + scale, data);
		}
		skeleton = new Skeleton(data);
		animationState = new AnimationState(new AnimationStateData(data));
		setSize(data.getWidth() * scale, data.getHeight() * scale);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Order matters here: update advances the track times, and apply writes the poses onto the
		// bones. updateWorldTransform must come last, or the renderer draws bones from the
		// previous pose.
		animationState.update(delta);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		renderer.draw(batch, skeleton);
	}
}

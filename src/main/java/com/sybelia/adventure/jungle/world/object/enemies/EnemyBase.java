/*
 * An abstract enemy. Subclasses build the body in createPhysicsBody and start it moving in
 * startMovement. onManagedUpdate calls startMovement once, on the first frame the sprite is inside
 * the camera's view. FinishCollided removes the enemy from the physics world and from the scene at
 * most once, and also keeps movement from starting afterwards.
 */
package com.sybelia.adventure.jungle.world.object.enemies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An enemy with a life count and a body; it starts moving the first time it comes into the
 * camera's view.
 */
public abstract class EnemyBase extends AnimatedSprite {

	public Body body;
	/**
	 * When false, ManageCollision plays nothing; it starts as true.
	 */
	public boolean playSound;
	/** The id of what killed this enemy; 0 means none. */
	public int isKilledByBullet;
	/**
	 * decreaseLife lowers this with no lower limit, and nothing here acts when it reaches zero.
	 */
	protected int life;
	protected float velocity;
	protected BoundCamera camera;
	private PhysicsWorld physicsWorld;
	private boolean moving;
	private boolean finished;

	public EnemyBase(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int life,
			PhysicsWorld physicsWorld,
			BodyDef.BodyType bodyType, FixtureDef fixture, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		// life, camera and physicsWorld are assigned before createPhysicsBody is called. That
		// subclass method runs here, before the subclass constructor's own body and field
		// initializers have run.
		this.life = life;
		this.camera = camera;
		this.physicsWorld = physicsWorld;
		playSound = true;
		createPhysicsBody(physicsWorld, fixture);
	}

	public abstract void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixture);

	public abstract void startMovement();

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// moving is never reset, so startMovement runs at most once; the finished check keeps a
		// removed enemy from starting.
		if (!moving && !finished && camera.isEntityVisible(this)) {
			moving = true;
			startMovement();
		}
	}

	/** Called when the player runs into this enemy. */
	public void ManageCollision() {
		// Also skipped when the hit sound failed to load.
		if (playSound && ResourcesManager.getInstance().hit_sound != null) {
			ResourcesManager.getInstance().hit_sound.play();
		}
	}

	public void decreaseLife(int amount) {
		life -= amount;
	}

	/** Removes the body and the sprite on the update thread; later calls do nothing. */
	public void FinishCollided() {
		if (finished) {
			return;
		}
		finished = true;
		// The removal runs as a task on the engine's update thread instead of at once, so the body
		// is not destroyed in the middle of a physics step.
		ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The connector is unregistered first so it stops copying from a body that is
				// about to be destroyed; if none is found, the body is still destroyed.
				PhysicsConnector connector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(EnemyBase.this);
				if (connector != null) {
					physicsWorld.unregisterPhysicsConnector(connector);
				}
				physicsWorld.destroyBody(body);
				detachSelf();
			}
		});
	}

	public void FinishCollidedFromDestroyableBlock(int id) {
		// The id is stored even if the enemy was already finished, but the removal does not run
		// again.
		isKilledByBullet = id;
		FinishCollided();
	}
}

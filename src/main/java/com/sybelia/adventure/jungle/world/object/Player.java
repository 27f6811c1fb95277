/*
 * A runner driven by physics: its Box2D body moves it, and a connector copies the body's position
 * to the sprite. While it is alive, each frame forces its horizontal speed to a constant, so only
 * a jump and gravity change its vertical motion. die freezes the animation and stops the body, and
 * the constructor makes the camera chase the player.
 */
package com.sybelia.adventure.jungle.world.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The runner: runs right on its own, jumps while standing on the ground; the camera follows it.
 */
public class Player extends AnimatedSprite {

	/**
	 * These are Box2D velocities, one sideways and one upward; GameScene's gravity of -20 pulls a
	 * jump back down.
	 */
	private static final float RUN_SPEED = 6;
	private static final float JUMP_SPEED = 14;

	public Body body;
	public boolean dead;

	public Player(float pX, float pY, VertexBufferObjectManager vbom, BoundCamera camera, PhysicsWorld physicsWorld) {
		super(pX, pY, ResourcesManager.getInstance().player_region, vbom);
		// The box body has density 1 and no elasticity or friction, so contact with the ground
		// does not slow the run.
		body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		// Fixed rotation keeps the box upright when it lands or bumps.
		body.setFixedRotation(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		camera.setChaseEntity(this);
		// Each of the four 100 ms durations matches one of the four tiles cut from player.png; the
		// count must equal the tile count.
		animate(new long[] { 100, 100, 100, 100 });
	}

	public boolean isOnGround() {
		// "On the ground" means a vertical speed below 0.01 in either direction.
		return Math.abs(body.getLinearVelocity().y) < 0.01f;
	}

	public void jump() {
		if (!dead && isOnGround()) {
			// Keeps the horizontal speed and replaces only the vertical speed.
			body.setLinearVelocity(body.getLinearVelocity().x, JUMP_SPEED);
		}
	}

	public void die() {
		dead = true;
		stopAnimation();
		// The speed is zeroed once; afterwards onManagedUpdate no longer restores the run speed
		// because dead is true.
		body.setLinearVelocity(0, 0);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!dead) {
			// Set again every frame so that contacts cannot slow the run; the vertical speed is
			// kept as it is.
			body.setLinearVelocity(RUN_SPEED, body.getLinearVelocity().y);
		}
	}
}

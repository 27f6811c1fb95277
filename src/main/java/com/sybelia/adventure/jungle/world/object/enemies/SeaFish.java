/*
 * Defines a fish enemy that swims left at a constant speed. A PhysicsConnector ties the sprite to
 * its kinematic body, so the velocity set in startMovement moves the drawn fish. Every update, the
 * fish finishes once its x falls below maxXBounds. A collision takes one life, and
 * isKilledByBullet chooses how it finishes.
 */
package com.sybelia.adventure.jungle.world.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SeaFish extends EnemyBase {

	public SeaFish(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int life,
			PhysicsWorld physicsWorld,
			BodyDef.BodyType bodyType, FixtureDef fixture, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType,fixture,camera);
		
		setFlippedHorizontal(true);
		// vel is already 3.5 here, because field initializers run after the super call and before
		// the rest of this body.
		setVelocity(vel);
	}
	float vel = 3.5f;
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixture){
		
		this.body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyDef.BodyType.KinematicBody, fixture);
    	// Without this connector, the sprite would not follow the body's movement.
    	physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
 

	@Override
	public void startMovement() {
      // move the fish to the left
		body.setLinearVelocity(new Vector2(-vel, 0));
		// The last frame has 0 ms, so the loop in effect cycles frames 0–3 every 400 ms.
		animate(new long[] { 100, 100, 100, 100, 0 });
		
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if( this.getX() < ResourcesManager.getInstance().maxXBounds) {
			this.setVisible(false);
			this.FinishCollided();
		}
		
	}
	
	@Override
	public void ManageCollision() {
		// call this method from the super class
		super.ManageCollision();
		// A non-zero value is passed on to FinishCollidedFromDestroyableBlock. Zero takes the
		// plain FinishCollided path.
		if( isKilledByBullet != 0) {
			this.decreaseLife(1);
			this.FinishCollidedFromDestroyableBlock(isKilledByBullet);
		} else {
			this.decreaseLife(1);
			this.FinishCollided();
		}
	}
}

/*
 * Defines a sea-mine enemy that bobs in place and explodes when ManageCollision runs. Its body is
 * a kinematic circle, and the bobbing comes from entity modifiers. On collision it takes one life,
 * plays the explosion sound if it is loaded, and runs the explosion frames once before hiding and
 * finishing.
 */
package com.sybelia.adventure.jungle.world.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.sybelia.adventure.jungle.world.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SeaBomb extends EnemyBase {

	public SeaBomb(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int life,
			PhysicsWorld physicsWorld,
			BodyDef.BodyType bodyType, FixtureDef fixture, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType,fixture,camera);
		
		// Turns off the base class's playSound flag, because ManageCollision plays the explosion
		// sound itself.
		playSound = false;
	}
	float vel = 3.5f;
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixture){
		
		// Whatever bodyType the constructor receives, this always builds a kinematic circle.
		// Collisions do not push a kinematic body.
		this.body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyDef.BodyType.KinematicBody, fixture);
	}
 

	/**
	 * getY() is read once, when the modifiers are built. Starting at y=300, the bomb moves to 320
	 * in 1 s and back to 300 in 1 s, repeating.
	 */
	@Override
	public void startMovement() {
		// bob the sea bomb up and down forever
		registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(1, getY(), getY()+20),
						new MoveYModifier(1, getY()+20, getY())
						
						)));
		
		
	}
	
	@Override
	public void ManageCollision() {
	
		super.ManageCollision();
		this.decreaseLife(1);
        // Frame 0 gets 0 ms, so it is skipped at once. Frames 1 to 4 show for 100 ms each, so the
        // explosion lasts about 400 ms.
        long[] durations = {0, 100, 100, 100, 100};
          //  play sound
         if( ResourcesManager.getInstance().explosion_sound != null ) {
        	 ResourcesManager.getInstance().explosion_sound.play();
         }
        // hide and finish once the explosion animation is done
        animate(durations,false, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
				
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// This runs once, since looping is false. The bomb is hidden only after the last
				// explosion frame.
				setVisible(false);
				FinishCollided();
			}
		});
	}
}

/* Stand-in for AndEngine's Box2D extension PhysicsConnector: moves an entity to its body's position. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnector {
	private final IEntity mEntity;
	private final Body mBody;

	public PhysicsConnector(IEntity pEntity, Body pBody) {
		mEntity = pEntity;
		mBody = pBody;
	}

	public IEntity getEntity() { return mEntity; }

	/**
	 * Copies position only; AndEngine's connector also copies the body's angle as rotation by
	 * default.
	 */
	public void onUpdate() {
		Vector2 position = mBody.getPosition();
		mEntity.setX(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
		mEntity.setY(position.y * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
	}
}

/*
 * Stand-in for AndEngine's Box2D extension PhysicsWorld, over the real gdx-box2d World: an update
 * handler that steps the world and then moves the connected entities.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	static {
		GdxNativesLoader.load();
	}

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectors = new PhysicsConnectorManager();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public Body createBody(BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }

	public void destroyBody(Body pBody) { mWorld.destroyBody(pBody); }

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectors.add(pPhysicsConnector); }

	public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) { mPhysicsConnectors.remove(pPhysicsConnector); }

	public PhysicsConnectorManager getPhysicsConnectorManager() { return mPhysicsConnectors; }

	public void onUpdate(float pSecondsElapsed) {
		// Steps with 3 position iterations; AndEngine's default for this constructor is 8.
		mWorld.step(pSecondsElapsed, 8, 3);
		for (PhysicsConnector connector : new ArrayList<PhysicsConnector>(mPhysicsConnectors)) {
			connector.onUpdate();
		}
	}

	public void reset() {
	}
}

/*
 * Stand-in for AndEngine's Entity (GLES2 AnchorCenter), written from this game's calls. No renderer:
 * x, y are the centre, y grows upward and a child's position is relative to its parent's
 * bottom-left corner. Updates run handlers, modifiers and children.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity, ITouchArea {
	protected float mX, mY, mWidth, mHeight;
	private float mScale = 1;
	private boolean mVisible = true;
	private Color mColor = Color.WHITE;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setX(float pX) { mX = pX; }

	public void setY(float pY) { mY = pY; }

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	/**
	 * Scale is only stored here: sizes, scene coordinates and collisions ignore it, unlike
	 * AndEngine, which applies it through the entity's transformation.
	 */
	public void setScale(float pScale) { mScale = pScale; }

	public boolean isVisible() { return mVisible; }

	public void setVisible(boolean pVisible) { mVisible = pVisible; }

	public Color getColor() { return mColor; }

	public void setColor(Color pColor) { mColor = pColor; }

	public void setAlpha(float pAlpha) {
		mColor = new Color(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
	}

	public Entity getParent() { return mParent; }

	public boolean hasParent() { return mParent != null; }

	public int getChildCount() { return mChildren.size(); }

	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	/**
	 * Clears the parent even when pEntity isn't a child; AndEngine changes only a child it
	 * actually removes.
	 */
	public boolean detachChild(Entity pEntity) {
		pEntity.mParent = null;
		return mChildren.remove(pEntity);
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerEntityModifier(IEntityModifier pModifier) { mModifiers.add(pModifier); }

	public void clearEntityModifiers() { mModifiers.clear(); }

	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }

	public boolean unregisterUpdateHandler(IUpdateHandler pHandler) { return mUpdateHandlers.remove(pHandler); }

	public final void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mModifiers.remove(modifier);
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The centre in scene coordinates; a detached entity's is its own position. */
	public float[] getSceneCenterCoordinates() {
		if (mParent == null) {
			return new float[] { mX, mY };
		}
		float[] parent = mParent.getSceneCenterCoordinates();
		return new float[] { parent[0] - mParent.mWidth / 2 + mX, parent[1] - mParent.mHeight / 2 + mY };
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] center = getSceneCenterCoordinates();
		return new float[] { pX - center[0] + mWidth / 2, pY - center[1] + mHeight / 2 };
	}

	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	/**
	 * An axis-aligned test of unscaled boxes; AndEngine's shape collision checks transformed
	 * corners, so rotated or scaled shapes can differ.
	 */
	public boolean collidesWith(Entity pOther) {
		float[] a = getSceneCenterCoordinates(), b = pOther.getSceneCenterCoordinates();
		return Math.abs(a[0] - b[0]) * 2 <= mWidth + pOther.mWidth && Math.abs(a[1] - b[1]) * 2 <= mHeight + pOther.mHeight;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}

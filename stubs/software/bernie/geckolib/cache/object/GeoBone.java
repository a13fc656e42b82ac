// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoBone: plain, written for the Terminus host.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** A bone read from a geo file; it keeps its initial pose so each frame can start from it. */
public class GeoBone implements CoreGeoBone {
	private final String name;
	private final List<GeoBone> children = new ArrayList<>();
	private final List<GeoCube> cubes = new ArrayList<>();
	private final float pivotX, pivotY, pivotZ;
	private final float initialRotX, initialRotY, initialRotZ;
	private float rotX, rotY, rotZ;
	private float posX, posY, posZ;
	private float scaleX = 1, scaleY = 1, scaleZ = 1;

	/**
	 * The parent argument is dropped, unlike GeckoLib's GeoBone, which keeps it for getParent;
	 * here the tree is linked only through the child lists that GeckoLibCache fills.
	 */
	public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
		this.name = name;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.pivotZ = pivotZ;
		this.initialRotX = rotX;
		this.initialRotY = rotY;
		this.initialRotZ = rotZ;
		resetToInitial();
	}

	/** Back to the pose of the geo file: initial rotation, no offset, scale 1. */
	public void resetToInitial() {
		this.rotX = this.initialRotX;
		this.rotY = this.initialRotY;
		this.rotZ = this.initialRotZ;
		this.posX = this.posY = this.posZ = 0;
		this.scaleX = this.scaleY = this.scaleZ = 1;
	}

	public List<GeoBone> getChildBones() {
		return this.children;
	}

	public List<GeoCube> getCubes() {
		return this.cubes;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public float getRotX() {
		return this.rotX;
	}

	@Override
	public float getRotY() {
		return this.rotY;
	}

	@Override
	public float getRotZ() {
		return this.rotZ;
	}

	@Override
	public void setRotX(float rotation) {
		this.rotX = rotation;
	}

	@Override
	public void setRotY(float rotation) {
		this.rotY = rotation;
	}

	@Override
	public void setRotZ(float rotation) {
		this.rotZ = rotation;
	}

	public float getPosX() {
		return this.posX;
	}

	public float getPosY() {
		return this.posY;
	}

	public float getPosZ() {
		return this.posZ;
	}

	@Override
	public void setPosY(float position) {
		this.posY = position;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public float getScaleZ() {
		return this.scaleZ;
	}

	@Override
	public void setScaleX(float scale) {
		this.scaleX = scale;
	}

	@Override
	public void setScaleY(float scale) {
		this.scaleY = scale;
	}

	@Override
	public void setScaleZ(float scale) {
		this.scaleZ = scale;
	}

	public float getPivotX() {
		return this.pivotX;
	}

	public float getPivotY() {
		return this.pivotY;
	}

	public float getPivotZ() {
		return this.pivotZ;
	}

	@Override
	public String toString() {
		return "GeoBone{" + this.name + "}";
	}
}

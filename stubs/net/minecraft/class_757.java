// Stand-in for the game's renderer.
package net.minecraft;

public class class_757 {
	public float skyDarkness;

	public float method_3195(float tickDelta) {
		return skyDarkness;
	}

	/**
	 * Always 1 in this stub; the game's value depends on the entity's effect and the tick.
	 */
	public static float method_3174(class_1309 entity, float tickDelta) {
		return 1.0F;
	}
}

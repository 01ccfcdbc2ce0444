// Stand-in for the game's client player.
package net.minecraft;

public class class_746 extends class_1309 {
	public float underwaterVisibility;
	public float darkness;

	public float method_3140() {
		return underwaterVisibility;
	}
}

// Stand-in for the game's living entity.
package net.minecraft;

public class class_1309 {
	public final java.util.Set<String> effects = new java.util.HashSet<>();

	public boolean method_6059(String effect) {
		return effects.contains(effect);
	}
}

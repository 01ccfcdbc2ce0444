// Stand-in for the game's client world.
package net.minecraft;

public record class_638(float skyBrightness, class_2874 method_8597, int method_23789, class_5294 method_28103) {
	public float method_23783(float tickDelta) {
		return skyBrightness;
	}

	public record class_2874(float comp_656) {
	}

	public record class_5294(boolean method_28114) {
	}
}

// Stand-in for the game's lightmap; the mod replaces its rebuild, method_3313.
package net.minecraft;

public class class_765 {
	private boolean field_4135;
	private final class_310 field_4137;
	private float field_21528;
	private final class_757 field_4134;
	private final class_1011 field_4133 = new class_1011(16, 16);
	public final class_1043 field_4138 = new class_1043(field_4133);

	public class_765(class_757 renderer, class_310 client) {
		field_4134 = renderer;
		field_4137 = client;
	}

	public void method_3314() {
		field_4135 = true;
	}

	/**
	 * Empty here, unlike the game, which rebuilds and uploads the lightmap when it is dirty.
	 */
	public void method_3313(float tickDelta) {
	}

	private float method_42597(float tickDelta) {
		return field_4137.field_1724.darkness;
	}

	private float method_42596(class_1309 entity, float factor, float tickDelta) {
		return factor;
	}
}

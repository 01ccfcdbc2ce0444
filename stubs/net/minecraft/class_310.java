// Stand-in for the game's client.
package net.minecraft;

public class class_310 {
	public class_638 field_1687 = new class_638(1.0F, new class_638.class_2874(0.0F), 0, new class_638.class_5294(false));
	public class_746 field_1724 = new class_746();
	public class_315 field_1690 = new class_315(new class_7172<>(1.0), new class_7172<>(0.5));
	private final class_3695 profiler = new class_3695();

	public class_3695 method_16011() {
		return profiler;
	}

	public record class_315(class_7172<Double> method_42472, class_7172<Double> method_42473) {
	}

	public record class_7172<T>(T method_41753) {
	}

	/**
	 * Unlike the game's profiler, which records timings, pushes and pops here only count the
	 * sections still open.
	 */
	public static class class_3695 {
		public int open;

		public void method_15396(String name) {
			open++;
		}

		public void method_15407() {
			open--;
		}
	}
}

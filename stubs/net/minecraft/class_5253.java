// Stand-in for the game's color helper.
package net.minecraft;

public class class_5253 {
	public static class class_8045 {
		public static int method_48344(int a, int b, int g, int r) {
			return a << 24 | b << 16 | g << 8 | r;
		}
	}
}

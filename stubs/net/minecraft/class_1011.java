// Stand-in for the game's native image.
package net.minecraft;

public class class_1011 {
	final int width;
	final int[] pixels;

	public class_1011(int width, int height) {
		this.width = width;
		pixels = new int[width * height];
	}

	/**
	 * Unchecked here: an x past the width spills into the next row, while the game's image throws.
	 */
	public void method_4305(int x, int y, int color) {
		pixels[y * width + x] = color;
	}
}

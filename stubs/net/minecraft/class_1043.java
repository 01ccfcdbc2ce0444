// Stand-in for the game's texture: an upload copies its image's pixels.
package net.minecraft;

public class class_1043 {
	private final class_1011 image;
	public int[] uploaded;

	public class_1043(class_1011 image) {
		this.image = image;
	}

	public void method_4524() {
		uploaded = image.pixels.clone();
	}
}

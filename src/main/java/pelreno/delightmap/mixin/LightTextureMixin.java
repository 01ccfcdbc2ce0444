/*
 * Replaces method_3313 of class_765 through a Mixin @Overwrite and fills field_4133 with a 16 by
 * 16 grid of packed colors, where column x is a block level and row y a sky level. It works only
 * while field_4135 is set and both field_1687 and field_1724 are non-null, and it clears the flag
 * so later calls return at once. Values that do not change per cell are computed once before the
 * loop. Each cell then mixes block and sky terms, darkening, night vision, darkness and
 * brightness, and clamps the result to 0..1. After the grid is written, method_4524 is called on
 * field_4138.
 */
package pelreno.delightmap.mixin;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5253;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_765;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_765.class)
public abstract class LightTextureMixin {
	@Shadow private boolean field_4135;
	@Shadow @Final private class_310 field_4137;
	@Shadow @Final private class_1043 field_4138;

	@Shadow protected abstract float method_42597(float tickDelta);
	@Shadow protected abstract float method_42596(class_1309 entity, float darknessGamma, float tickDelta);
	@Shadow private float field_21528;
	@Shadow @Final private class_757 field_4134;
	@Shadow @Final private class_1011 field_4133;

	@Overwrite
	public void method_3313(float tickDelta) {
		if (!this.field_4135) {
			return;
		}
		class_638 level = field_4137.field_1687;
		class_746 player = field_4137.field_1724;
		if(level == null || player == null) return;
		// The flag is cleared only after the null check, so a missing level or player leaves it
		// set and the work is retried on the next call.
		field_4135 = false;

		field_4137.method_16011().method_15396("lightTex");
		float skyDarken = level.method_23783(1.0F);
		float ambientLightFactor = level.method_8597().comp_656();
		// When method_23789() is not positive, the sky term is scaled by 0.05 to 1.0; for example,
		// skyDarken 0 still gives 0.05.
		float skyFactor = level.method_23789() > 0 ? 1.0F : skyDarken * 0.95F + 0.05F;
		boolean useBrightLightmap = level.method_28103().method_28114();
		float blockFactor = useBrightLightmap ? 1.4F : field_21528 + 1.5F;

		float nightVisionFactor = 0.0F;

		// skyDarken 0 gives (0.35, 0.35, 1), a blue tint that only the non-bright branch applies.
		Vector3f skyLightColor = new Vector3f(skyDarken, skyDarken, 1.0F).lerp(new Vector3f(1.0F), 0.35F);
		float darkenWorldFactor = Math.max(0.0F, field_4134.method_3195(tickDelta));

		float waterVision = player.method_3140();
		// Night vision takes precedence, and waterVision counts only when the field_5927 effect is
		// present.
		if (player.method_6059(class_1294.field_5925)) {
			nightVisionFactor = class_757.method_3174(player, tickDelta);
		} else if (waterVision > 0.0F && player.method_6059(class_1294.field_5927)) {
			nightVisionFactor = waterVision;
		}

		nightVisionFactor = Math.max(0.0F, nightVisionFactor);
		float darknessEffectScale = field_4137.field_1690.method_42472().method_41753().floatValue();
		float scaledDarknessGamma = method_42597(tickDelta) * darknessEffectScale;
		float darknessScale = method_42596(player, scaledDarknessGamma, tickDelta) * darknessEffectScale;
		float brightnessFactor = Math.max(0.0F, field_4137.field_1690.method_42473().method_41753().floatValue() - scaledDarknessGamma);
		Vector3f color = new Vector3f();
		Vector3f temp = new Vector3f();

		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				float blockLevel = (x + 0.5F) / 16.0F;
				// The curve lifts the upper levels: x=0 gives about 0.011 and x=15 gives
				// 0.969/1.0625, about 0.912.
				float curvedBlockLevel = blockLevel / (3.0F - 2.0F * blockLevel);
				float blockBrightness = class_3532.method_16439(ambientLightFactor,
					class_3532.method_15363(curvedBlockLevel - 0.05F, 0.0F, 1.0F), 1.0F)
					* blockFactor;
				float skyLevel = (y + 0.5F) / 16.0F + 0.11F;
				skyLevel -= 0.3F;
				// For y=0, skyLevel is about -0.159 and clamps to 0, while y=15 gives about 2.72
				// and clamps to 1. The denominator stays positive because skyLevel never exceeds
				// 0.779.
				float curvedSkyLevel = skyLevel * 3.1F / (10 - 11.7F * skyLevel);
				float skyBrightness = class_3532.method_16439(ambientLightFactor,
					class_3532.method_15363(curvedSkyLevel, 0.0F, 1.0F), 1.0F)
					* skyFactor;

				if (useBrightLightmap) {
					float adjustedBlockBrightness = class_3532.method_15363(blockBrightness - 0.2f, 0.05f, 0.7f);
					color.set(
						adjustedBlockBrightness * Math.fma(adjustedBlockBrightness * adjustedBlockBrightness, 0.2f, 0.8f) - 0.03f, // red
						adjustedBlockBrightness * Math.fma(adjustedBlockBrightness, 0.2f, 0.8f), // green
						adjustedBlockBrightness // blue
					);
				} else {
					color.set(
						blockBrightness,
						blockBrightness * Math.fma(blockBrightness * blockBrightness, 0.39f, 0.61f),
						blockBrightness * Math.fma(blockBrightness * blockBrightness, 0.88f, 0.12f)
					);
				}

				// The bright branch adds a flat 0.4 and ignores skyBrightness and skyLightColor.
				if (useBrightLightmap) {
					color.add(0.4F, 0.4F, 0.4F);
				} else {
					color.add(
						skyBrightness * Math.fma(skyBrightness * skyBrightness, 0.25f, 0.75f),
						skyBrightness * Math.fma(skyBrightness * skyBrightness, 0.20f, 0.80f),
						skyBrightness
					);
					color.mul(skyLightColor);
				}

				// temp is reused as scratch for every step, so darkenedColor must be consumed
				// before temp is set again.
				Vector3f darkenedColor = temp.set(color).mul(0.7F, 0.6F, 0.6F);
				color.lerp(darkenedColor, darkenWorldFactor);
				if (nightVisionFactor > 0.0F) {
					color.lerp(temp.set(1.0F), nightVisionFactor);
				}

				if (darknessScale > 0.0F) {
					// Darkness removes up to 0.9 from each channel, and the clamp keeps the
					// channels from going negative.
					color.sub(temp.set(Math.min(0.9F, darknessScale)));
					color.x = class_3532.method_15363(color.x, 0.0f, 1.0f);
					color.y = class_3532.method_15363(color.y, 0.0f, 1.0f);
					color.z = class_3532.method_15363(color.z, 0.0f, 1.0f);
				}

				if (useBrightLightmap) {
					// For brightness 1, this adds (0.588-0.3)/4, about 0.072, while the other
					// branch adds (1-0.2)/4 = 0.2.
					color.add(temp.set((brightnessFactor * (brightnessFactor / 1.7F) - 0.3f) / 4f));
				} else {
					color.add(temp.set((brightnessFactor - 0.2f) / 4f));
				}

				color.x = class_3532.method_15363(color.x, 0.0f, 1.0f);
				color.y = class_3532.method_15363(color.y, 0.0f, 1.0f);
				color.z = class_3532.method_15363(color.z, 0.0f, 1.0f);

				color.mul(255.0F);
				// The cast truncates, so 0.999 becomes 254 rather than 255.
				int r = (int)color.x;
				int g = (int)color.y;
				int b = (int)color.z;
				// The channels are passed in the order 255, b, g, r.
				field_4133.method_4305(x, y, class_5253.class_8045.method_48344(255, b, g, r));
			}
		}

		// Cell (15,15) is overwritten with all 255 after the loop, whatever value was computed for
		// it.
		field_4133.method_4305(15, 15, class_5253.class_8045.method_48344(255, 255, 255, 255));
		field_4138.method_4524();
		field_4137.method_16011().method_15407();
	}
}

/*
 * Checks the colors that the rebuild patched into class_765.method_3313 writes into its 16 by 16
 * texture, using stub game classes whose fields each test sets directly. loadMods runs once,
 * first, so the mod's mixins are applied as those classes load. Each test builds a lightmap, marks
 * it dirty with method_3314, calls method_3313 and reads the pixels back from the texture's last
 * upload.
 */
package pelreno.delightmap;

import static org.junit.Assert.*;

import architectury_inject_delightmap_common_65e4c912f1f84f9f8930851be999ca5d_f6bf8a71c237750bcc86d2a55210b310bc477d67911692a179a3b5b8cbd7042adelightmapcommon100devjar.PlatformMethods;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.*;

public class LightTextureMixinTest {
	/**
	 * JUnit builds a new test instance for each test, so each test starts from a fresh client and
	 * edits to its world or player don't leak into other tests.
	 */
	private final class_310 client = new class_310();

	/**
	 * Must run before any net.minecraft.class_ class loads, because the installed transformer only
	 * rewrites classes loaded after it is added.
	 */
	@BeforeClass
	public static void loadMods() throws Exception {
		Main.loadMods();
	}

	/** Cell (block x, sky y) is at y * 16 + x. */
	private int[] rebuild() {
		class_765 lightmap = new class_765(new class_757(), client);
		lightmap.method_3314();
		lightmap.method_3313(1.0F);
		return lightmap.field_4138.uploaded;
	}

	@Test
	public void rebuildsOnceThereIsAWorldAndOnlyWhenDirty() {
		class_638 world = client.field_1687;
		client.field_1687 = null;
		class_765 lightmap = new class_765(new class_757(), client);
		lightmap.method_3314();
		lightmap.method_3313(1.0F);
		// With no world, the rebuild never uploads, and the dirty mark stays set, so the call two
		// lines down still rebuilds.
		assertNull(lightmap.field_4138.uploaded);
		client.field_1687 = world;
		lightmap.method_3313(1.0F);
		client.field_1724.darkness = 1.0F;
		// Darkness 1.0 changes nothing here because the rebuild just before cleared the dirty
		// mark, so cell 0 keeps the darkness-free 0xff131313, the same value
		// underWaterConduitPowerLightsAndNightVisionFully gets before any effect.
		lightmap.method_3313(1.0F);
		assertEquals(0xff131313, lightmap.field_4138.uploaded[0]);
		// Zero means every profiler section the rebuild opened was also closed.
		assertEquals(0, client.method_16011().open);
	}

	@Test
	public void nightSkyLightsBySkyOrBlockAndTheBrightestCellStaysWhite() {
		client.field_1687 = new class_638(0.0F, new class_638.class_2874(0.0F), 0, new class_638.class_5294(false));
		int[] map = rebuild();
		// Index 240 is block 0 with sky 15, and 15 is block 15 with sky 0. Indexes 254 and 255 are
		// sky 15 with block 14 and block 15.
		assertEquals(0xff1f1616, map[240]);
		assertEquals(0xffffa486, map[15]);
		assertEquals(0xffff7b75, map[254]);
		assertEquals(0xffffffff, map[255]);
	}

	@Test
	public void brightLightmapDimensionHasItsOwnCurve() {
		client.field_1687 = new class_638(1.0F, new class_638.class_2874(0.0F), 0, new class_638.class_5294(true));
		assertEquals(0xffa2988d, rebuild()[10]);
	}

	@Test
	public void underWaterConduitPowerLightsAndNightVisionFully() {
		client.field_1724.underwaterVisibility = 0.5F;
		assertEquals(0xff131313, rebuild()[0]);
		// Conduit power alone brightens cell 0 but leaves it below white, while adding night
		// vision takes it to full white.
		client.field_1724.effects.add(class_1294.field_5927);
		assertEquals(0xff929292, rebuild()[0]);
		client.field_1724.effects.add(class_1294.field_5925);
		assertEquals(0xffffffff, rebuild()[0]);
	}

	@Test
	public void darknessDimsWithoutBlackingOut() {
		client.field_1724.darkness = 0.5F;
		assertEquals(0xfff2f2bd, rebuild()[15]);
	}

	@Test
	public void targetsFabric() {
		assertEquals("fabric", PlatformMethods.getCurrentTarget());
	}
}

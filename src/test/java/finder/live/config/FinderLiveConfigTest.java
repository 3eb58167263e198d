/*
 * Runs one Robolectric test that walks the FinderLiveConfig singleton through its scene checks, an
 * experiment-backed limit, a stepped size setting, the licence setters and the setting items it
 * returns. Each step changes shared state (a scene id, an experiment value, a setting value,
 * stored config entries), and the checks that follow read that state back through the config.
 */
package finder.live.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.platformtools.AppContext;
import com.tencent.mm.storage.StorageKey;
import expt.ExptKey;
import expt.ExptService;
import exptimpl.ExptServiceImpl;
import java.util.HashSet;
import kernel.Kernel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import scene.Scene;
import service.ServiceRegistry;
import settings.ActionSettingItem;
import settings.SettingItem;

@RunWith(RobolectricTestRunner.class)
public class FinderLiveConfigTest {
    private static final FinderLiveConfig CONFIG = FinderLiveConfig.INSTANCE;

    @Test
    @SuppressWarnings("unchecked")
    public void scenesLicenceLimitsSizesAndLicenceValuesReadAndWriteThroughTheirSettings() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // a scene is on unless it is in the excluded set; the licence stays off
        ((HashSet<Object>) FinderLiveConfig.z5.getValue()).add(7);
        // Scene 7 was added just above and scene 8 was not.
        assertFalse(CONFIG.isEnabledForScene(new Scene(7)));
        assertTrue(CONFIG.isEnabledForScene(new Scene(8)));
        assertFalse(CONFIG.isLicenseEnabled());

        // The first read, with no experiment value set, gives 75. After the experiment service
        // holds 120, the same call gives 120, so nothing from the first read is reused.
        assertEquals(75, CONFIG.getMaxLimit());
        ((ExptServiceImpl) ServiceRegistry.get(ExptService.class)).setIntValue(ExptKey.LIVE_MAX_LIMIT, 120);
        assertEquals(120, CONFIG.getMaxLimit());

        SettingItem size = (SettingItem) FinderLiveConfig.I1.getValue();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // For each value from 0 to 4, the expected size is the dp entry at that index times the
        // density, rounded. At a density of 1.0, value 2 expects 32 pixels, and value 4 gives 16
        // again, like value 0.
        int[] dp = {16, 24, 32, 40, 16};
        for (int value = 0; value <= 4; value++) {
            size.setValue(value);
            assertEquals(Math.round(dp[value] * density), CONFIG.getDimensionSize());
        }

        CONFIG.setLiveLicense(2);
        CONFIG.setLiveLicenseFlag(3);
        assertEquals(2, Kernel.storage().config().get(StorageKey.LIVE_LICENSE));
        assertEquals(3, Kernel.storage().config().get(StorageKey.LIVE_LICENSE_FLAG));
        // Both setters log with the same prefix, so the two calls give a count of two.
        assertEquals(2, ShadowLog.getLogsForTag("Finder.FinderLiveConfig").stream()
                .filter(l -> l.msg.startsWith("set LIVE_LICENSE value:")).count());
        // Even with 2 and 3 stored, the check still gives false.
        assertFalse(CONFIG.isLicenseEnabled());

        assertTrue(CONFIG.getSettingsItem() instanceof ActionSettingItem);
        assertTrue(CONFIG.getPrimaryItem() instanceof ActionSettingItem);
        assertEquals(0, CONFIG.getStatusItem().currentValue());
    }
}

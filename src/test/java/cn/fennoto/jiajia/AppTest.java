/*
 * Checks under Robolectric that the application built from the manifest is App, that
 * App.getContext returns the application context, and that iwxapi is non-null once the application
 * has started.
 */
package cn.fennoto.jiajia;

import cn.fennoto.jiajia.feature.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationFromManifestStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), App.getContext());
        assertNotNull(((App) RuntimeEnvironment.getApplication()).iwxapi);
    }
}

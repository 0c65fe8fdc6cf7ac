/*
 * Checks under Robolectric that the test application is AppApplication and that starting it leaves
 * CommonSdkManger holding a platformApi as the loaded plug-in.
 */
package com.dalvotor.commonsdk_platformsdk;

import static org.junit.Assert.assertTrue;

import cn.dalvotor.commonsdk.CommonSdkManger;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startLoadsThePlugin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // instanceof is false for null, so this also fails when no plug-in was loaded at all.
        assertTrue(CommonSdkManger.getInstance().getPlugin() instanceof platformApi);
    }
}

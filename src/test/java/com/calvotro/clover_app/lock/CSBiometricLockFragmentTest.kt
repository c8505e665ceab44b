/*
 * Reports biometrics as unavailable through Robolectric's BiometricManager shadow, then hosts each
 * of two lock fragments in its own fresh activity and taps its finger image, checking that the
 * activity keeps running.
 */
package com.calvotro.clover_app.lock

import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calvotro.clover_app.R
import com.calvotro.clover_app.ui.fragment.CSFingerUnLockFragment
import com.calvotro.imuseum.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper

/** On a device without biometrics, tapping the finger image opens no prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CSBiometricLockFragmentTest {

    /**
     * A new activity per call keeps the two fragments from sharing a host or its state.
     */
    private fun tapFinger(fragment: Fragment) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView has a view to search right
        // after.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        StartHarness.tap(fragment.requireView().findViewById<View>(R.id.image_finger))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tappingTheFingerWithoutBiometricsKeepsTheLockScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow is set before any fragment is created, so both see biometrics as unavailable.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(false)
        tapFinger(CSBiometricLockFragment.newInstance())
        tapFinger(CSFingerUnLockFragment.newInstance(0, null, null))
    }
}

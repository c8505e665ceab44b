/*
 * Drives the password lock fragment through its digit buttons with a listener that counts
 * successes. One test sets a password by typing it twice, then confirms it in a new fragment after
 * one wrong try; the other taps the extra button while changing the password and expects the
 * activity to finish.
 */
package com.calvotro.clover_app.lock

import androidx.fragment.app.FragmentActivity
import com.calvotro.imuseum.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CSPasswordLockFragmentTest {

    private var successes = 0
    private val listener = object : OnSetLockListener {
        override fun onSuccess() { successes++ }
        override fun onForgetPassword() {}
        override fun onBiometricFallback() {}
    }

    private fun show(activity: FragmentActivity, state: Int): CSPasswordLockFragment {
        val fragment = CSPasswordLockFragment.newInstance(state, null)
        // The listener is assigned before the commit, so callbacks fired during setup already
        // reach it.
        fragment.mListener = listener
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun type(fragment: CSPasswordLockFragment, digits: String) {
        val b = fragment.binding
        val keys = listOf(b.button0, b.button1, b.button2, b.button3, b.button4,
            b.button5, b.button6, b.button7, b.button8, b.button9)
        // Subtracting characters gives the digit as an index, e.g. '7' - '0' = 7 selects button7.
        digits.forEach { StartHarness.tap(keys[it - '0']) }
    }

    @Test
    fun storedPasswordRefusesWrongEntryAndAcceptsRightOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val setUp = show(activity, CSBaseLockFragment.STATE_NEW)
        type(setUp, "1234")
        assertEquals(CSBaseLockFragment.STATE_NEW_CONFIRM, setUp.mState)
        type(setUp, "1234")
        assertEquals(1, successes)

        // A new fragment in the confirm state must accept the password set above, so that password
        // is kept beyond the first fragment.
        val confirm = show(activity, CSBaseLockFragment.STATE_CONFIRM)
        type(confirm, "9999")
        assertEquals(1, successes)
        assertEquals(activity.getString(com.calvotro.clover_app.R.string.lock_confirm_password_failed),
            confirm.binding.textHint.text.toString())
        // The right code after a failed one still succeeds, with no reset in between.
        type(confirm, "1234")
        assertEquals(2, successes)
    }

    @Test
    fun changingThePasswordCanBeCancelled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val change = show(activity, CSBaseLockFragment.STATE_CHANGE)
        StartHarness.tap(change.binding.buttonExtra)
        assertTrue(activity.isFinishing)
    }
}

/*
 * After a one-second delay, swaps IntroFragment into the authFragment container through
 * StartFragment's fragment manager, fading the old fragment out and the new one in.
 */
package app.auth.register

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.account.IntroFragment
import com.rendaren.estekhdam.R
import kotlinx.coroutines.delay

class ShowIntroCoroutine(val fragment: StartFragment) {
    suspend operator fun invoke() {
        delay(1000)
        val fm: FragmentManager = fragment.requireFragmentManager()
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        ft.replace(R.id.authFragment, IntroFragment(), "introFragment")
        ft.commit()
    }
}

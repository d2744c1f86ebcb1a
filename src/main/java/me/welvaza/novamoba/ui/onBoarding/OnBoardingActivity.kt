/*
 * Lets the user pick a sign-in path: the individual button opens NeighborsSignInActivity and the
 * organization button opens HumanitariansSignInActivity.
 */
package me.welvaza.novamoba.ui.onBoarding

import android.content.Intent
import android.os.Bundle

import me.welvaza.novamoba.databinding.ActivityOnBoardingBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui.humanitarians.signIn.HumanitariansSignInActivity
import me.welvaza.novamoba.ui.neighbors.signIn.NeighborsSignInActivity

class OnBoardingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideBaseToolbar()
        binding.apply {
            // This activity is not finished here, so going back from either sign-in screen returns
            // to it.
            individualBtn.setOnClickListener {
                startActivity(Intent(this@OnBoardingActivity, NeighborsSignInActivity::class.java))
            }
            organizationBtn.setOnClickListener {
                startActivity(
                    Intent(
                        this@OnBoardingActivity,
                        HumanitariansSignInActivity::class.java
                    )
                )
            }
        }
    }
}

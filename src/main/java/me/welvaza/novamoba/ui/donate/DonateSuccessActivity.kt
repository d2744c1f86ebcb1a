/*
 * Shows a confirmation screen after a donation, built entirely from string extras of the launching
 * intent: the organization's photo URL, its name, the donation text and a category key. The
 * category key goes through findCategory, which yields an image resource and a color resource for
 * the category card. The activity keeps no state of its own, and its footer button only finishes
 * it.
 */
package me.welvaza.novamoba.ui.donate

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import me.welvaza.novamoba.R
import me.welvaza.novamoba.databinding.ActivityDonateSuccessBinding
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.INTENT_CATEGORY
import me.welvaza.novamoba.utils.INTENT_DONATION
import me.welvaza.novamoba.utils.INTENT_ORG_NAME
import me.welvaza.novamoba.utils.INTENT_ORG_PHOTO
import me.welvaza.novamoba.utils.findCategory

class DonateSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityDonateSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.donation_sent))
        setFooterBtnAction(R.string.close) { finish() }

        Glide.with(binding.root.context).load(intent.getStringExtra(INTENT_ORG_PHOTO)).into(binding.logo)
        binding.org.text = intent.getStringExtra(INTENT_ORG_NAME)
        binding.donation.text = intent.getStringExtra(INTENT_DONATION)

        // The caller must put INTENT_CATEGORY in the intent, or the !! throws and the screen
        // never opens. A missing name or donation extra only leaves that text view empty.
        val category = findCategory(intent.getStringExtra(INTENT_CATEGORY)!!)
        // category.color is passed to ContextCompat.getColor, so it is a color resource ID that is
        // resolved into a color value before it tints the card.
        binding.categoryImg.setImageResource(category.image)
        binding.categoryCard.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, category.color))
    }
}

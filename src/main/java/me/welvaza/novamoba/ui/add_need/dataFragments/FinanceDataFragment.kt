/*
 * Collects the finance step of a new need (description, amount and a bank account), combines it
 * with the title, tags, city, level, category and image held by the hosting AddNeedActivity into a
 * CreateNeedInput, and opens ReviewActivity. Bank accounts load only on demand: touching the
 * spinner, or pressing DPAD center on it, calls checkBankAccounts, which fetches the organization
 * profile while only the hint entry exists and otherwise opens the dropdown. availableBankAccounts
 * is shared by the spinner adapter, the fetch and the input builder, so its hint entry must stay
 * at index 0. The host must be an AddNeedActivity, because the code casts activity to it directly.
 */
package me.welvaza.novamoba.ui.add_need.dataFragments

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import me.welvaza.novamoba.GetOrganizationProfileQuery
import me.welvaza.novamoba.R
import me.welvaza.novamoba.apollo.apolloClient
import me.welvaza.novamoba.data.Account
import me.welvaza.novamoba.databinding.FragmentDataFinanceBinding
import me.welvaza.novamoba.type.BankAccountOption
import me.welvaza.novamoba.type.CreateNeedInput
import me.welvaza.novamoba.type.FileInput
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.ui._base.BaseFragment
import me.welvaza.novamoba.ui.add_need.AddNeedActivity
import me.welvaza.novamoba.ui.add_need.input
import me.welvaza.novamoba.ui.add_need.review.ReviewActivity
import me.welvaza.novamoba.utils.refreshToken
import me.welvaza.novamoba.utils.extensions.toSnackBar

class FinanceDataFragment : BaseFragment() {
    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FragmentDataFinanceBinding
    /**
     * Index 0 is always the hint entry, so list indices match spinner positions. The
     * financeBankAccountId lookup relies on that.
     */
    private var availableBankAccounts: MutableList<Account> = mutableListOf()
    private val onTouchListener: View.OnTouchListener
    private val onKeyListener: View.OnKeyListener

    init {
        // Returning true consumes every touch, so the spinner never opens on its own. It opens
        // only through performClick, after checkBankAccounts has made sure the accounts are
        // loaded.
        onTouchListener = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP)
                checkBankAccounts()
            true
        }
        // Only DPAD center is handled, once on key up; other keys return false so default
        // handling still applies.
        onKeyListener = View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.action == KeyEvent.ACTION_UP) checkBankAccounts()
                true
            } else {
                false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataFinanceBinding.inflate(inflater, container, false)
        setBankAccounts()
        binding.next.setOnClickListener {
            if (allDataEntered()) {
                // Tags come from splitting on single spaces: "food school" gives ["food",
                // "school"], and the empty pieces that a double space leaves are dropped.
                val tags = mutableListOf<String>()
                (activity as AddNeedActivity).binding.needLink.text?.split(" ")?.filter(String::isNotEmpty)?.forEach { tag ->
                    tags.add(tag)
                }

                input = (
                    CreateNeedInput(
                        title = (activity as AddNeedActivity).binding.needTitle.text.toString(),
                        city = (activity as AddNeedActivity).binding.selectCity.selectedItem.toString(),
                        level = (activity as AddNeedActivity).selectedLevel,
                        category = (activity as AddNeedActivity).selectedCategory,
                        description = binding.desc.text.toString(),
                        links = tags,
                        amount = binding.amount.text.toString().toDouble(),
                        financeBankAccountId = Input.optional(availableBankAccounts[binding.bankAccount.selectedItemPosition].bankAccount.id),
                        photo = Input.fromNullable((activity as AddNeedActivity).needImage?.let { FileInput(it) })
                    )
                )
                startActivity(Intent(activity, ReviewActivity::class.java))
            }
        }
        return binding.root
    }

    /**
     * The when branches run in order and stop at the first failing check, so the user sees one
     * error at a time. For example, with an empty title and an empty description only the title
     * gets an error. Every failing branch falls through to return false, and only the else branch
     * returns true.
     */
    private fun allDataEntered(): Boolean {
        when {
            (activity as AddNeedActivity).binding.needTitle.text.toString().trim().isEmpty() ->
                (activity as AddNeedActivity).binding.needTitle.error = getString(R.string.mandatory_field)

            (activity as AddNeedActivity).binding.needLink.text.toString().trim().isEmpty() ->
                (activity as AddNeedActivity).binding.needLink.error = getString(R.string.mandatory_field)

            (activity as AddNeedActivity).binding.selectCity.selectedItemPosition == 0 ->
                getString(R.string.must_choose_city).toSnackBar(requireActivity() as BaseActivity)

            binding.desc.text.toString().trim().isEmpty() ->
                binding.desc.error = getString(R.string.mandatory_field)

            // An empty amount gets the mandatory message first. The next check catches text that
            // does not parse, such as "abc", which becomes 0.0, and non-positive values such as
            // "-5"; both get amount_error.
            binding.amount.text.toString().trim().isEmpty() ->
                binding.amount.error = getString(R.string.mandatory_field)

            (binding.amount.text.toString().toDoubleOrNull() ?: 0.0) <= 0 ->
                binding.amount.error = getString(R.string.amount_error)

            // Position 0 is the hint entry, so staying there means no real account was chosen.
            binding.bankAccount.selectedItemPosition == 0 ->
                getString(R.string.must_choose_bank_account).toSnackBar(requireActivity() as BaseActivity)

            else -> return true
        }
        return false
    }

    /**
     * Runs on every view creation and resets the list to just the hint, so accounts are fetched
     * again after the view is recreated. The adapter is given this same list instance, and
     * getBankAccounts appends to it.
     */
    private fun setBankAccounts() {
        binding.bankAccount.setOnTouchListener(onTouchListener)
        binding.bankAccount.setOnKeyListener(onKeyListener)
        // The first entry is a hint placeholder, real accounts are loaded on demand
        availableBankAccounts = mutableListOf(
            Account(
                hint = getString(R.string.bank_number_hint), bankAccount = GetOrganizationProfileQuery.BankAccount(
                    id = 0, name = "", number = "", address = "", bankBranch = null, bankName = null, bankSwift = null, country = null, type = BankAccountOption.LOCAL
                )
            )
        )
        binding.bankAccount.adapter = ArrayAdapter(requireActivity(), R.layout.item_spinner, availableBankAccounts).apply {
            setDropDownViewResource(R.layout.item_spinner)
        }

        binding.bankAccount.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                parent?.let {
                    // The child can be null before the spinner is laid out. The hint is shown in
                    // gray and a real account in black.
                    if (it.getChildAt(0) != null) {
                        (parent.getChildAt(0) as AppCompatTextView).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                if (position == 0) R.color.gray else R.color.black
                            )
                        )
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
    }

    private fun checkBankAccounts() {
        // A size of 1 means only the hint is present, so the accounts are fetched through
        // refreshToken. Once accounts exist, a touch just opens the dropdown.
        if (availableBankAccounts.size == 1)
            refreshToken(requireActivity() as BaseActivity, lifecycleScope) { getBankAccounts() }
        else
            binding.bankAccount.performClick()
    }

    private fun getBankAccounts() {
        // launchWhenResumed holds the block until the fragment is resumed. On an ApolloException
        // it shows a system error and leaves the block early.
        lifecycleScope.launchWhenResumed {
            showProgressBar()
            val response = try {
                apolloClient(requireActivity() as BaseActivity).query(GetOrganizationProfileQuery()).toDeferred().await()
            } catch (e: ApolloException) {
                R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
                return@launchWhenResumed
            }
            showProgressBar(false)
            // forEach returns Unit when the bankAccounts list exists, so run executes. If data,
            // myCollector or bankAccounts is null, the whole chain is null and a system error is
            // shown. An empty list still runs run: the size stays 1, so the no_bank_accounts
            // message appears.
            if (response.data?.myCollector?.bankAccounts?.forEach { bankAccount ->
                    // An account that an earlier fetch already added is not added twice.
                    if (availableBankAccounts.none { it.bankAccount.id == bankAccount!!.id })
                        availableBankAccounts.add(Account(bankAccount = bankAccount!!))
                }?.run {
                    // Only the hint entry means the collector has no bank accounts
                    if (availableBankAccounts.size == 1)
                        R.string.no_bank_accounts.toSnackBar(requireActivity() as BaseActivity)
                    else
                        binding.bankAccount.performClick()
                } == null) {
                R.string.system_error.toSnackBar(requireActivity() as BaseActivity)
            }
        }
    }
}

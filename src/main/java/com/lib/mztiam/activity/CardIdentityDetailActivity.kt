/*
 * Screen with no setup of its own; BaseActivity's onCreate does everything, since initView is
 * empty.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityCardIdentityDetailBinding

class CardIdentityDetailActivity : BaseActivity<BaseViewModel, ActivityCardIdentityDetailBinding>() {
    override fun initView() {
    }

}

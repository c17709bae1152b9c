/*
 * Holds the wallet balance text as Compose state and refreshes it from the balance request. A
 * refresh happens only when the user is logged in and a non-blank QRCODE_TOKEN is stored. The
 * response field is read as whole cents and shown in yuan with two decimals. Errors show a short
 * toast and are then passed on to the base observer.
 */
package app.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api2.MainApiPlainHolder
import app.config.isLoggedIn
import com.lib.mztiam.api.viewmodel.BaseViewModel
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import app.prefs2.SpUtils
import app.rx.RxSchedulers
import com.blankj.utilcode.util.ToastUtils
import com.selrotra.api.RequestUrls
import com.selrotra.bean.MoneyBalanceBean

class BalanceViewModel: BaseViewModel() {

    var balance: MutableState<String> = mutableStateOf("¥ 0.00")


    fun loadBalance() {
        // Either early return leaves the current text unchanged, so the initial "¥ 0.00" stays
        // until a load succeeds.
        if (!isLoggedIn()) return
        if (SpUtils.getString("QRCODE_TOKEN").isNullOrBlank()) return
        val balanceUrl = RequestUrls.instance.urlFor("balance")
        MainApiPlainHolder.getMainApi().queryBalance(balanceUrl)
            .compose(MainThreadScheduler.get())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : ApiObserver<MoneyBalanceBean>() {
                override fun onNext(bean: MoneyBalanceBean) {
                    // A missing or non-numeric value counts as zero. For example, "12345" becomes
                    // 123.45 and shows as "¥ 123.45", while "abc" shows "¥ 0.00".
                    val cents = bean.balance.toLongOrNull() ?: 0L
                    val yuan = cents / 100.0
                    balance.value = "¥ ${String.format("%.2f", yuan)}"
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showShort("获取钱包余额异常")
                    super.onError(e)
                }
            })
    }
}

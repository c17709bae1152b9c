/*
 * Base screen that builds its view model and data binding by reflection from the subclass's two
 * type arguments. onCreate inflates the binding and sets it as content, wires imgBack to finish,
 * and calls initView. It then observes the view model's showDialog to show or hide one loading
 * dialog. A companion flag shared by all activities sets the font scale, which DisplayUtil applies
 * through attachBaseContext and getResources. A static list tracks live activities so
 * clearActivity can finish them all.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.lib.mztiam.R
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.dialog.LoadingDialogHandler
import com.lib.mztiam.utils.DisplayUtil
import com.lib.mztiam.utils.StatusbarUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.showToast
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VM : BaseViewModel, VB : ViewDataBinding> : FragmentActivity() {
    lateinit var vModel: VM
    lateinit var vBinding: VB
    private var mLoadingDialogHandler: LoadingDialogHandler? = null
    /**
     * Read from the shared flag when the instance is built, so activities created after a toggle
     * start at the new scale.
     */
    private var fontScale = if (isEnlarged) 1.2f else 1.0f

    companion object {
        var isEnlarged = false

        //记录当前Activity
        val activityList = mutableListOf<Activity>()

        var enLargeText: String = "长者模式"
        /**
         * Removing through the iterator avoids a ConcurrentModificationException; the later
         * onDestroy remove then finds nothing.
         */
        fun clearActivity(){
            var iterator = activityList.iterator()
            while (iterator.hasNext()){
                iterator.next().finish()
                iterator.remove()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale))
    }


    open fun dismissLoading() {
        mLoadingDialogHandler?.run {
            dismissProgressDialog()
        }
    }


    /**
     * Example: with isEnlarged false, fontScale becomes 1.2 and the flag flips. recreate()
     * rebuilds this activity so the new scale passes through attachBaseContext and getResources.
     * Other open activities keep their old value.
     */
    fun enlargeFontScale() {
        if (!isEnlarged) {
            fontScale = 1.2f
            isEnlarged = true
            enLargeText = "返回常规版"
        } else {
            fontScale = 1f
            isEnlarged = false
            enLargeText = "长者模式"
        }
        val config = resources.configuration
        config.fontScale = fontScale
        resources.updateConfiguration(config, resources.displayMetrics)
        recreate()
    }

    /**
     * Every resource lookup goes through DisplayUtil with the current fontScale.
     */
    override fun getResources(): Resources {
        return DisplayUtil.getResources(this, super.getResources(), fontScale)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusbarUtil.lightMode(this)
        // This cast holds only when the runtime class extends BaseActivity directly with concrete
        // type arguments; otherwise it or the next casts throw.
        val type = javaClass.genericSuperclass as ParameterizedType
        // View model and binding classes come from the subclass's type arguments
        val clazz1 = type.actualTypeArguments[0] as Class<VM>
        vModel = ViewModelProviders.of(this).get(clazz1)
        val clazz2 = type.actualTypeArguments[1] as Class<VB>
        // Invokes the binding class's static inflate(LayoutInflater), hence the null receiver.
        vBinding = clazz2.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(vBinding.root)
        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack?.click {
            finish()
        }
        // Runs after vModel and vBinding are set, so subclasses can use both.
        initView()
        vModel.showDialog.observe(this) {
            it?.let {
                if (it.show) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            }
        }
        //当前Activity压栈
        activityList.add(this)
    }


    abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        //当前Activity出栈
        activityList.remove(this)
    }

    open fun onActivityResult(result: Instrumentation.ActivityResult) {}

    /**
     * The lookup runs 300 ms later and does nothing if the layout has no tvTitle.
     */
    fun setTitle(title: String) {
        Handler().postDelayed({
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle?.run {
                text = title
            }
        }, 300)

    }

    /**
     * The handler is created once with the first message; later calls reuse it and pass the new
     * msg.
     */
    open fun showLoading(msg: String = "加载中...") {
        if (mLoadingDialogHandler == null) {
            mLoadingDialogHandler = LoadingDialogHandler(this, msg, false)
        }
        mLoadingDialogHandler!!.showProgressDialog(msg)
    }


    fun showToastAndFinish(message: String) {
        showToast(message)
        finish()
    }

    val activity: BaseActivity<*, *>
        get() = this

}

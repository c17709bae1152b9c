/*
 * Base bottom-sheet dialog with a title, a close button and a vertical RecyclerView list.
 * Subclasses supply the title and the adapter through the two abstract methods, which onCreate
 * calls after the list is configured. The list container is half the screen height, and onStart
 * stretches the window to full screen width and anchors it to the bottom.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lib.mztiam.R
import com.lib.mztiam.databinding.DialogListBaseBottomBinding
import com.lib.mztiam.utils.ScreenUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalDrawable
import android.widget.FrameLayout

abstract class BaseListBottomDialog(private val mContext: Context) :
    Dialog(mContext, R.style.bottomDialog) {

    private val binding: DialogListBaseBottomBinding by lazy {
        DialogListBaseBottomBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Fixed height of half the screen: a 1920 px screen gives a 960 px list area.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (ScreenUtils.getScreenHeight(mContext) * 0.5).toInt()
        )

        binding.llIndex.layoutParams = layoutParams
        binding.ivClose.click {
            this@BaseListBottomDialog.dismiss()
        }

        // Calls the subclass's setTitle, which returns the text rather than setting it.
        binding.tvTitle.text = setTitle()

        with(binding.rvContent) {
            // This manager is replaced by mLayoutManager further down; only the second one stays
            // attached.
            layoutManager = LinearLayoutManager(mContext)

            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL).apply {
                // If the drawable lookup gives null, the decoration keeps its default divider.
                getLocalDrawable(R.drawable.divider_with_15_padding)?.let {
                    setDrawable(it)
                }
            }.let {
                addItemDecoration(it)
            }

            val mLayoutManager = LinearLayoutManager(mContext)
            mLayoutManager.isSmoothScrollbarEnabled = true
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = mLayoutManager

            // Passes this RecyclerView, the receiver of with, to the subclass, which attaches its
            // adapter.
            setAdapter(this)
        }

        setCanceledOnTouchOutside(true)
    }

    /**
     * Called once from onCreate after the layout manager and divider are in place.
     */
    abstract fun setAdapter(recyclerView: RecyclerView)

    abstract fun setTitle(): String


    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            width = ScreenUtils.getScreenWidth(mContext)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.setGravity(Gravity.BOTTOM)
    }
}

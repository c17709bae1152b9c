/*
 * Dialog showing one drawable resource, given by imageId, across the whole screen. Tapping the
 * image container or touching outside closes it.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.lib.mztiam.R
import com.lib.mztiam.databinding.DialogImagePreviewBinding
import com.lib.mztiam.utils.ScreenUtils
import com.lib.mztiam.utils.expend.click

class ImagePreviewDialog(
    private val mContext: Context,
    private val imageId: Int
) : Dialog(mContext, R.style.bottomDialog) {

    private val binding: DialogImagePreviewBinding by lazy {
        DialogImagePreviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(true)

        binding.flIndex.click {
            dismiss()
        }

        binding.imgView.setImageResource(imageId)
    }

    override fun onStart() {
        super.onStart()
        // Sets width and height to the screen size, so the window covers the full screen.
        window?.attributes?.apply {
            width = ScreenUtils.getScreenWidth(mContext)
            height = ScreenUtils.getScreenHeight(mContext)
        }
    }
}

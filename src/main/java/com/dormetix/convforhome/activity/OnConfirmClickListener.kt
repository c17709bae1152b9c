/*
 * A dialog button callback that confirms the pending JavaScript result when clicked; a null result
 * is ignored, and the button index is never used.
 */
package com.dormetix.convforhome.activity

import android.content.DialogInterface
import com.tencent.smtt.export.external.interfaces.JsResult

class OnConfirmClickListener(val result: JsResult?) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        if (result != null) {
            result.confirm()
        }
    }
}

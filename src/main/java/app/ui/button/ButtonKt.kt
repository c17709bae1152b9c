package app.ui.button

import androidx.compose.runtime.h_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.j_2

import b0.b1_2
import b0.y0_2

import d1.d_2

import e0.o_2

import g1.e0_2

import h0.j4_2
import h0.y_2

import x0.c_2

@h_2 fun Button(width: Float, height: Float, text: String, onClick: () -> Unit, composer: n_2?, changed: Int) {
    var flags = changed
    val composer = composer!!.l(727120549)
    // Parameter slots are 14 width, 112 height, 896 text and 7168 onClick, each filled only when
    // changed leaves it zero.
    if (changed and 14 == 0) { flags = flags or if (composer.c(width)) 4 else 2 }
    if (changed and 112 == 0) { flags = flags or if (composer.c(height)) 32 else 16 }
    if (changed and 896 == 0) { flags = flags or if (composer.X(text)) 256 else 128 }
    if (changed and 7168 == 0) { flags = flags or if (composer.X(onClick)) 2048 else 1024 }
    // and/xor bind tighter than ==, so this holds only when flags masked by 5851 equal 1170
    // (2+16+128+1024).
    if (flags and 5851 xor 1170 == 0 && composer.m()) {
        composer.M()
    } else {
        y_2.a(onClick, d_2.a(b1_2.o(b1_2.F(j_2.c0, width), height),
            o_2.k()),
            false, null, null, null, null, null, null,
            c_2.b(composer, -819895247, true) { scope: y0_2, composer2: n_2, innerChanged: Int ->
                if ((innerChanged and 81 xor 16) == 0 && composer2.m()) {
                    composer2.M()
                } else {
                    // flags shr 6 moves text's slot (896 = 14 shl 6) down to 14.
                    j4_2.c(text, null, e0_2.b.w(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer2, (flags shr 6) and 14, 64, 65530)
                }
            }, composer, 805306368 or (flags shr 9 and 14), 508)
    }
    composer.p()?.a { composer2: n_2, innerChanged: Int -> Button(width, height, text, onClick, composer2, changed or 1) }
}

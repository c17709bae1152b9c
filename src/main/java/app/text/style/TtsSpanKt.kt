package app.text.style

import android.text.style.TtsSpan
import androidx.compose.ui.text.TtsAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation

/**
 * Platform specific actualization of the TtsAnnotation. Converts [TtsAnnotation] to android
 * specific [TtsSpan].
 */
internal fun TtsAnnotation.toTtsSpan(): TtsSpan = when (this) {
    is VerbatimTtsAnnotation -> toVerbatimTtsSpan()
}

/**
 * Platform specific actualization of the VerbatimTtsAnnotation. Converts [VerbatimTtsAnnotation]
 * to an android specific verbatim [TtsSpan].
 */
internal fun VerbatimTtsAnnotation.toVerbatimTtsSpan(): TtsSpan {
    // The annotation's verbatim string goes to the builder unchanged. The built span carries no
    // other arguments.
    val builder = TtsSpan.VerbatimBuilder(verbatim)
    return builder.build()
}

/*
 * Wraps a View and a subtractPadding flag as coil's ViewSizeResolver, with value equality over
 * both fields. Two resolvers for the same view and flag therefore compare equal and hash alike.
 */
package app.sizing

import android.view.View

/** A [app.sizing.ViewSizeResolver] that computes the size from a [View]. */
class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : coil.size.ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RealViewSizeResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Folds both field hashes with the usual 31 multiplier, matching the fields that equals
        // compares.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }

    override fun toString() = "RealViewSizeResolver(view=$view, subtractPadding=$subtractPadding)"
}

package app.sizing

import coil.size.Size

/** Computes the [Size] to load an image into. */
interface SizeResolver {

    /** Return the [Size] for this [SizeResolver] or suspend until the size is known. */
    suspend fun size(): Size

    companion object {

        /**
         * Static for Java callers; inlined, so each call site builds SizeValueResolver directly.
         */
        @JvmStatic
        @JvmName("create")
        inline fun create(size: Size): SizeResolver = SizeValueResolver(size)
    }
}

package app.sizing

import coil.size.Size

/** A [SizeResolver] that always returns the given [size]. */
class SizeValueResolver(
    private val size: Size
) : SizeResolver {

    override suspend fun size() = size

    /**
     * Equal by size alone, so resolvers holding equal sizes are interchangeable as keys.
     */
    override fun equals(other: Any?) = this === other || other is SizeValueResolver && size == other.size

    override fun hashCode() = size.hashCode()

    override fun toString() = "RealSizeResolver(size=$size)"
}

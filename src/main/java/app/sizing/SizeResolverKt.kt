/*
 * A top-level create that forwards a fixed Size to SizeResolver.create, giving a resolver that
 * always returns that Size.
 */
package app.sizing

import coil.size.Size

@JvmName("create")
inline fun create(size: Size): SizeResolver = SizeResolver.create(size)

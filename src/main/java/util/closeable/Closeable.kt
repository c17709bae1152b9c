/*
 * Runs a block on an AutoCloseable and always closes it afterwards. If the block threw, any
 * exception from closing is added to that error as suppressed and is not thrown.
 */
package util.closeable

/**
 * 执行 block 后关闭资源; block 抛出异常时, 关闭产生的异常作为被抑制异常附加到原异常上
 */
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // The exception is recorded before the rethrow so that the finally step knows which error
        // to attach a close failure to.
        exception = e
        throw e
    } finally {
        this.closeWithSuppression(exception)
    }
}

/**
 * 关闭资源; cause 不为空时, 关闭产生的异常被附加到 cause 上而不是抛出
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeWithSuppression(cause: Throwable?) {
    if (this != null) {
        if (cause == null) {
            close()
        } else {
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

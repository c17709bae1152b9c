package theme

/**
 * The server-side theme of the current system: component colours (primary and secondary, also the
 * gradient of category headers) and the home page background picture and height.
 */
object ThemeManager {

    private var primaryColor = "#1E90FF"
    private var secondaryColor = "#63B8FF"
    private var homeBgUrl: String? = null
    private var homeBgHeight = 0

    @JvmStatic
    fun setPrimaryColor(color: String) {
        primaryColor = color
    }

    @JvmStatic
    fun setSecondaryColor(color: String) {
        secondaryColor = color
    }

    @JvmStatic
    fun setHomeBgUrl(url: String?) {
        homeBgUrl = url
    }

    @JvmStatic
    fun setHomeBgHeight(height: Int) {
        homeBgHeight = height
    }

    fun getPrimaryColor(): String = primaryColor

    fun getSecondaryColor(): String = secondaryColor

    fun getGradientStartColor(): String = primaryColor

    fun getGradientEndColor(): String = secondaryColor

    fun getHomeBgUrl(): String? = homeBgUrl

    fun getHomeBgHeight(): Int = homeBgHeight
}

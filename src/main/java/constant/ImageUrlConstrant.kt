package constant

/** Addresses of the server images the pages show (placeholder host like the API's). */
object ImageUrlConstrant {
    private const val IMAGE_BASE = "https://api.example/sop/image/"

    @JvmStatic
    fun oldVersionBgUrl(): String = IMAGE_BASE + "old_version_bg.png"
}

package app.update;

/** FileProvider authority through which the downloaded APK is handed to the installer. */
public class UpdateConstants {
    public static final String AUTHORITY = "com.dormetix.convforhome.fileprovider";
}

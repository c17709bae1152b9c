// Stand-in for the Android support library class that SmartRefreshLayout 2.1.0 (built against it) uses: delegates to androidx.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {}

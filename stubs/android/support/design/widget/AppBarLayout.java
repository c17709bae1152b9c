// Stand-in for the Android support library class that SmartRefreshLayout 2.1.0 (built against it) uses: delegates to androidx.
package android.support.design.widget;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(android.content.Context context) { super(context); }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {}

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) { super.addOnOffsetChangedListener(listener); }
}

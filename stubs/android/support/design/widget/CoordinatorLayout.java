// Stand-in for the Android support library class that SmartRefreshLayout 2.1.0 (built against it) uses: delegates to androidx.
package android.support.design.widget;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(android.content.Context context) { super(context); }
}

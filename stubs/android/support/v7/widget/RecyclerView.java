// Stand-in for the Android support library class that SmartRefreshLayout 2.1.0 (built against it) uses: delegates to androidx.
package android.support.v7.widget;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) { super(context); }
}

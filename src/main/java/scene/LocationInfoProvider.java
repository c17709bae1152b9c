/*
 * Lists menu entries as rows of text, showing each entry's menu title, and passes row clicks on to
 * an OnItemClickListener that the caller sets. It does this by overriding TextRowAdapter's text
 * and onRowClick hooks.
 */
package scene;

import android.content.Context;
import android.view.View;

import com.selrotra.bspaymentplaformsdk.entity.BsMarketConfigEntity;

import java.util.List;

import adapter.TextRowAdapter;

/** The "use scenes" grid of the pay-code screen. */
public class LocationInfoProvider extends TextRowAdapter<BsMarketConfigEntity.MenuListEntity> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<BsMarketConfigEntity.MenuListEntity> menuList);
    }

    /**
     * Null until setOnItemClickListener is called; setting it again replaces the earlier listener.
     */
    private OnItemClickListener listener;

    public LocationInfoProvider(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence text(BsMarketConfigEntity.MenuListEntity item) {
        return item.getMenuTitle();
    }

    @Override
    protected void onRowClick(View view, int position, List<BsMarketConfigEntity.MenuListEntity> data) {
        // Clicks made before a listener is set are dropped. The listener receives the whole data
        // list along with the position, not only the clicked entry.
        if (listener != null) listener.onItemClick(view, position, data);
    }
}

package holder;

import android.view.View;

/** One banner page: its views are found once, then filled per item. */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}

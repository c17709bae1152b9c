package holder;

import android.view.View;

/** Makes the holder of a banner page inflated from getLayoutId(). */
public interface HolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}

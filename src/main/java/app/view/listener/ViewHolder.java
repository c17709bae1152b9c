/*
 * Callbacks a view holder exposes: setup, view lookup, cancel, confirm and refresh.
 */
package app.view.listener;

import android.view.View;

public interface ViewHolder {
    void prepare();

    View findView(int viewId);

    void onCancel();

    void onConfirm();

    void onRefresh();
}

/*
 * Hands an inflated view and a ViewHolder to one binding callback.
 */
package app.view.listener;

import android.view.View;

public interface ViewHolderCallback {
    void bind(View convertView, ViewHolder holder);
}

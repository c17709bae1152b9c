/*
 * An ImageView whose isOpaque always returns true, so Android may treat it as covering its bounds
 * when drawing.
 */
package pdfreader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView that always reports itself as opaque
 *
 */
@SuppressLint("AppCompatCustomView")
public class OpaqueImageView extends ImageView {
    public OpaqueImageView(Context context) {
        super(context);
    }
    @Override
    public boolean isOpaque() {
        return true;
    }
}

/*
 * Binds one image URL to a Fresco view in a banner page. initView looks up the view once, and each
 * updateUI call reuses it.
 */
package photo;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrotra.bspaymentplaformsdk.R;

import holder.Holder;

/** Banner page showing one picture (an image URL) through Fresco. */
public class PhotoHolder extends Holder<String> {
    private SimpleDraweeView imageView;

    public PhotoHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.bs_img_photo);
    }

    @Override
    public void updateUI(String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}

/*
 * Shows a full-screen picture-source popup with two choices and a close icon, and a tap on any of
 * the three only dismisses it.
 */
package app.logout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormetix.convforhome.R;
import com.selrotra.api.base.BasePopupWindow;

public class PictureChoosePopup extends BasePopupWindow implements View.OnClickListener {
    private RelativeLayout myPicturesView;
    private RelativeLayout otherPicturesView;
    private ImageView closeView;

    private Context hostContext;

    /**
     * Only the size is set here, filling the parent in both directions.
     */
    public PictureChoosePopup(Context context) {
        super(context);
        this.hostContext = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_take_picters;
    }

    @Override
    public void initViews(View convertView) {
        myPicturesView = (RelativeLayout) convertView.findViewById(R.id.rl_my_pictures);
        otherPicturesView = (RelativeLayout) convertView.findViewById(R.id.rl_other_pictures);
        closeView = (ImageView) convertView.findViewById(R.id.iv_close_pictures);

        myPicturesView.setOnClickListener(this);
        otherPicturesView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * The three ids are the only views registered with this listener in initViews. Each branch
     * just dismisses the popup, so no choice is passed on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_my_pictures) {
            dismiss();
        } else if (id == R.id.rl_other_pictures) {
            dismiss();
        } else if (id == R.id.iv_close_pictures) {
            dismiss();
        }
    }

}

/*
 * Full-screen popup that shows a message, a button label and an image chosen by its creator. The
 * base constructor inflates the layout and calls bindViews, which looks up the views and attaches
 * both click handlers. Only after that does this constructor fill in the text. The confirm button
 * starts BsOpenCityCodeActivity. Both the button and the close icon post FINISH_BS_QRCODE on the
 * default EventBus before dismissing.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsOpenCityCodeActivity;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class OpenCityCodePopup extends BasePopup {
    private ImageView qrImage;
    private TextView tvContent;
    private Button confirmButton;
    private ImageView closeImage;
    private String title, buttonText;
    /**
     * Assigned after bindViews has attached the listeners, but read only on a click, by which time
     * the constructor has set it.
     */
    private Context hostContext;
    private String cityType;

    @Override
    public int getLayoutId() {
        return R.layout.bs_pop_code_city_open;
    }

    public OpenCityCodePopup(Activity context, String title, String buttonText, String cityType) {
        super(context);
        this.hostContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.title = title;
        this.buttonText = buttonText;
        this.cityType = cityType;
        // tvContent and confirmButton are already non-null because bindViews ran inside
        // super(context).
        tvContent.setText(title);
        confirmButton.setText(buttonText);
        // Either value of cityType loads bs_open_city_code_img.
        if ("02".equals(cityType)) {
            qrImage.setImageResource(R.mipmap.bs_open_city_code_img);
        } else {
            qrImage.setImageResource(R.mipmap.bs_open_city_code_img);
        }
    }

    @Override
    public void bindViews(View parent) {
        qrImage = parent.findViewById(R.id.img_bs_open_city_code);
        tvContent = parent.findViewById(R.id.tv_bs_open_city_code);
        confirmButton = parent.findViewById(R.id.bt_bs_open_city_code);
        closeImage = parent.findViewById(R.id.img_bs_open_city_code_close);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hostContext is an Activity, so starting without FLAG_ACTIVITY_NEW_TASK is allowed.
                Intent intent = new Intent(hostContext, BsOpenCityCodeActivity.class);
                hostContext.startActivity(intent);
                // Posted after startActivity and before dismiss, so the host window alpha is
                // restored last.
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FINISH_BS_QRCODE));
                dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FINISH_BS_QRCODE));
                dismiss();
            }
        });
    }
}

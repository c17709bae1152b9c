package app.reader.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ycanfunc.R;

/**
 * Shows toasts with a custom layout.
 */
public class ToastUtil
{

	/**
	 * private method for create and display toast
	 * 
	 * @param msg show message.
	 * @param len long or short mode.
	 * @param flag true means icon will be displayed
	 * @param ctx context.
	 */
	private static void showToast(String msg, int len, boolean flag, Context ctx)
	{
		View layout = LayoutInflater.from(ctx).inflate(R.layout.toast_layout, null);
		ImageView tag = (ImageView) layout.findViewById(R.id.iv_toast);
		if (!flag)
			tag.setVisibility(android.view.View.GONE);
		else
			tag.setImageResource(R.mipmap.toast);
		TextView txt = (TextView) layout.findViewById(R.id.tv_toast);
		txt.setText(msg);
		Toast toast = new Toast(ctx);
		toast.setGravity(android.view.Gravity.CENTER, 0, 0);
		toast.setDuration(len);
		toast.setView(layout);
		toast.show();
	}
	

	/**
	 * function for display toast message in short time.
	 * 
	 * @param msg show message.
	 * @param flag true means icon will be displayed
	 * @param ctx context.
	 */
	public static void showShortToast(String msg, boolean flag, Context ctx)
	{
		showToast(msg, Toast.LENGTH_SHORT, flag, ctx);
	}

	/**
	 * function for display toast message in long time.
	 * 
	 * @param msg show message.
	 * @param flag true means icon will be displayed
	 * @param ctx context.
	 */
	public static void showLongToast(String msg, boolean flag, Context ctx)
	{
		showToast(msg, Toast.LENGTH_LONG, flag, ctx);
	}
}

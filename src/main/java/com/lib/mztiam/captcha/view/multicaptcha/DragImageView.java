/*
 * Runs a slide-the-piece check. setUp scales a cover image and a smaller block image to the
 * screen, and dragging the SeekBar moves the block across the cover in step with its progress.
 * Releasing the thumb reports the block's x, converted back to cover-bitmap pixels, to the
 * DragListener. The caller then shows the outcome with ok or fail, both of which lock the bar, and
 * reset slides the bar back to 0 and unlocks it.
 */
package com.lib.mztiam.captcha.view.multicaptcha;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.mztiam.R;
import com.lib.mztiam.captcha.view.multicaptcha.util.ScreenUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 拖拽验证
 */

public class DragImageView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
  private Context context;

  /**
   * Duration in ms shared by every animation here.
   */
  private Long animeTime = 333L;
  private ImageView drag_iv_cover;
  private ImageView drag_iv_block;
  private DiyStyleTextView drag_tv_tips;
  private TextView drag_tv_tips2;
  private SeekBar drag_sb;

  /**
   * Seconds from the last touch to its release; set in onStopTrackingTouch and shown by ok.
   */
  private float timeUse = 0;
  private Long timeTemp = 0L;
  private Bitmap cover, block;

  private DragListener dragListener;
  /**
   * Screen pixels per cover-bitmap pixel, set by setUp; onStopTrackingTouch divides by it to
   * report positions in bitmap pixels.
   */
  private float sizeRate;

  public void setDragListener(DragListener dragListener) {
    this.dragListener = dragListener;
  }

  public DragImageView(@NonNull Context context) {
    super(context);
    this.context = context;
    init();
  }

  public DragImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public DragImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init();
  }

  public interface DragListener {
    void onDrag(double x);
  }

  private void init() {
    inflate(getContext(), R.layout.mz_captcha_drag_view, this);

    drag_sb = (SeekBar) findViewById(R.id.drag_sb);
    drag_sb.setOnSeekBarChangeListener(this);

    drag_iv_cover = (ImageView) findViewById(R.id.drag_iv_cover);

    drag_iv_block = (ImageView) findViewById(R.id.drag_iv_block);

    drag_tv_tips = (DiyStyleTextView) findViewById(R.id.drag_tv_tips);

    drag_tv_tips2 = (TextView) findViewById(R.id.drag_tv_tips2);

    reset();

  }

  private Handler handler = new Handler();

  public void fail() {
    drag_tv_tips.setText("验证失败: 请刷新");
    tipsShowAnime(true);
    // Disabling the bar blocks further drags until reset enables it again.
    drag_sb.setEnabled(false);
    setSbThumb(R.drawable.mz_captcha_seekbar_ic_error);
    drag_sb.setProgressDrawable(getResources().getDrawable(R.drawable.mz_captcha_drag_seek_progress_fail));
  }

  public void ok() {
    blockHideAnime();
    float timeUse = this.timeUse;
    // %.1f keeps one decimal, so 2.345 seconds shows as 2.3.
    drag_tv_tips.setText(String.format("验证成功: 耗时%.1f秒", timeUse));
    tipsShowAnime(true);
    drag_sb.setEnabled(false);
    setSbThumb(R.drawable.mz_captcha_seekbar_ic_success);
    drag_sb.setProgressDrawable(getResources().getDrawable(R.drawable.mz_captcha_drag_seek_progress_success));
  }

  private void setSbThumb(int drawable) {
    Drawable d = getResources().getDrawable(drawable);
    // Copying the old thumb's bounds gives the new drawable the same size and place on the track.
    d.setBounds(drag_sb.getThumb().getBounds());
    drag_sb.setThumb(d);
    drag_sb.setThumbOffset(0);
  }

  public void reset() {
    tipsShowAnime(false);
    int position = drag_sb.getProgress();
    // The animator scales the saved progress from full to 0 over animeTime; each step triggers
    // onProgressChanged, so the block slides back with the thumb. Nothing animates when progress
    // is already 0.
    if (position != 0) {
      ValueAnimator anim = ValueAnimator.ofFloat(1f, 0);
      anim.setDuration(animeTime).start();
      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          Float value = (Float) animation.getAnimatedValue();
          drag_sb.setProgress((int) (position * value));
        }
      });
    }
    tips2ShowAnime(true);
    setSbThumb(R.drawable.mz_captcha_seekbar_ic_arrow_press);
    drag_sb.setEnabled(true);
    drag_sb.setProgressDrawable(getResources().getDrawable(R.drawable.mz_captcha_drag_seek_progress));
    drag_iv_block.setVisibility(VISIBLE);
  }

  public void setSBUnMove(boolean canSB) {
    drag_sb.setEnabled(canSB);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int coverWidth = drag_iv_cover.getMeasuredWidth();
    int widthBlack = drag_iv_block.getMeasuredWidth();
    FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) drag_iv_block.getLayoutParams();
    // Maps progress onto the free width; multiplying before dividing keeps precision in int math.
    // Example: cover 912, block 120, progress 50 of max 100 gives (912-120)*50/100 = 396; at max
    // the block sits flush with the right edge.
    layoutParams.leftMargin = (coverWidth - widthBlack) * progress / seekBar.getMax();
    drag_iv_block.setLayoutParams(layoutParams);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    setSbThumb(R.drawable.mz_captcha_seekbar_ic_arrow_press);
    drag_sb.setProgressDrawable(getResources().getDrawable(R.drawable.mz_captcha_drag_seek_progress));
    drag_iv_block.setVisibility(VISIBLE);
    // Restores the cover and shows the block again, since ok hides the block.
    drag_iv_cover.setImageBitmap(cover);
    tips2ShowAnime(false);
    // Start time for timeUse, read when the touch ends.
    timeTemp = System.currentTimeMillis();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Example: 2345 ms between touch and release gives 2.345f seconds.
    timeUse = (System.currentTimeMillis() - timeTemp) / 1000f;
    // The listener gets getX, which includes the left margin set in onProgressChanged, divided by
    // sizeRate; with sizeRate 2, an x of 396 reports 198.0.
    if (dragListener != null)
      dragListener.onDrag(drag_iv_block.getX() / sizeRate);
  }

  public void setUp(Bitmap cover, Bitmap block) {
    this.cover = cover;
    this.block = block;
    LayoutParams layoutParams = (LayoutParams) drag_iv_cover.getLayoutParams();
    // The cover fills 90% of the screen width minus 20dp; for example, a 1080px screen at 3x
    // density gives 972 - 60 = 912px, and a 456px-wide cover then gives sizeRate 2.
    int width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9 - ScreenUtils.dp2px(getContext(), 20));
    sizeRate = width * 1f / cover.getWidth();
    layoutParams.width = width;
    layoutParams.height = (int) (cover.getHeight() * sizeRate);
    drag_iv_cover.setLayoutParams(layoutParams);

    drag_iv_cover.setImageBitmap(cover);

    layoutParams = (LayoutParams) drag_iv_block.getLayoutParams();
    // The block uses the same rate so it keeps its size relative to the cover; a 60px block shows
    // 120px wide.
    layoutParams.width = (int) (block.getWidth() * sizeRate);
    layoutParams.height = (int) (block.getHeight() * sizeRate);
    drag_iv_block.setLayoutParams(layoutParams);

    drag_iv_block.setImageBitmap(block);
  }

  private void blockHideAnime() {
    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    alphaAnimation.setDuration(animeTime);
    drag_iv_block.setAnimation(alphaAnimation);
    drag_iv_block.setVisibility(View.GONE);
  }

  public void tipsShowAnime(boolean show) {
    TranslateAnimation translateAnimation;
    // Slides the tip up from one own-height below when showing, and down by one height when
    // hiding.
    translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
    translateAnimation.setDuration(animeTime);
    drag_tv_tips.setAnimation(translateAnimation);
    drag_tv_tips.setVisibility(show ? VISIBLE : GONE);
  }

  private void tips2ShowAnime(boolean show) {
    AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
    alphaAnimation.setDuration(animeTime);
    drag_tv_tips2.setAnimation(alphaAnimation);
    drag_tv_tips2.setVisibility(show ? VISIBLE : GONE);
  }
}

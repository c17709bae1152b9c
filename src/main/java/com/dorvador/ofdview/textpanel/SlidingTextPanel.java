/*
 * Holds the panel's full height and shown, the part of it currently on screen, and animates shown
 * between 0 and height with a ValueAnimator. drawPanel paints the background and lines upward from
 * the bottom edge, covering shown pixels. Text is loaded lazily in drawPanel whenever the current
 * page differs from the page last loaded, so a page turn reloads the lines on the next draw.
 * layoutPanel must run before drawing, because it sets the view size and the default height.
 */
package com.dorvador.ofdview.textpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.interfaces.AnimationListener;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text reading panel that slides up from the bottom of an OFDView and shows the text of the
 * current page, one engine text run a line. "Open" is the text mode; "visible" is whether the
 * panel is slid in.
 */
public class SlidingTextPanel {

    private static final long DURATION = 300;

    private final OFDView view;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;
    private boolean visible;
    private float height;
    /**
     * Pixels of the panel on screen, from 0 to height; the animations move this value.
     */
    private float shown;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no page's text is loaded yet, so the first draw always loads.
     */
    private int textPage = -1;
    private final List<String> lines = new ArrayList<>();

    public SlidingTextPanel(OFDView view) {
        this.view = view;
        backgroundPaint.setColor(Color.argb(240, 250, 250, 250));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(ViewUtils.sp2px(view.getContext(), 16));
    }

    public void layoutPanel(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Only the first layout sets the default of a third of the view (a 1200 px view gives
        // 400); a height already set is kept.
        if (height <= 0) {
            height = h / 3f;
        }
        // After a size change, a visible panel snaps to its full height without animating.
        if (visible) {
            shown = height;
        }
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        // Clamped to the range 0 to view height; before the first layout the view height is 0, so
        // only negative values are cut, to 0.
        this.height = Math.max(0, Math.min(height, viewHeight > 0 ? viewHeight : height));
        if (visible) {
            shown = this.height;
        }
        view.redraw();
    }

    /** Sets the panel's typeface from a font name (default family when the font is unknown). */
    public void setFont(String font) {
        ViewUtils.applyFont(textPaint, false, false, Dom.getFontPath(font));
    }

    private void slideTo(float target, final boolean visibleAtEnd, final AnimationListener listener, boolean animate) {
        // visible is set at the start so drawPanel paints the panel while it moves; it takes its
        // final value only when the slide ends, so a closing panel stays drawn until shown reaches
        // 0.
        visible = true;
        if (!animate) {
            shown = target;
            visible = visibleAtEnd;
            view.redraw();
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        // Starts from the present shown value rather than from 0 or height.
        ValueAnimator animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            shown = (Float) a.getAnimatedValue();
            view.redraw();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                visible = visibleAtEnd;
                view.redraw();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void animateOpen(boolean animate, AnimationListener listener) {
        // animateOpen also turns text mode on, while animateClose leaves open unchanged.
        open = true;
        slideTo(height, true, listener, animate);
    }

    public void animateClose(AnimationListener listener) {
        slideTo(0, false, listener, true);
    }

    public void toggleAnimated(boolean animate, AnimationListener listener) {
        // Chooses the direction by visibility, not by open, and leaves text mode as it is.
        if (visible) {
            slideTo(0, false, listener, animate);
        } else {
            slideTo(height, true, listener, animate);
        }
    }

    private void loadText(int page) {
        lines.clear();
        textPage = page;
        if (view.getDocument() == null) {
            return;
        }
        List<OFDText> texts = view.getDocument().getDocumentTextInfo(page, null, 0);
        if (texts != null) {
            for (OFDText t : texts) {
                if (!TextUtils.isEmpty(t.getText())) {
                    lines.add(t.getText());
                }
            }
        }
    }

    public void drawPanel(Canvas canvas) {
        if (!visible || shown <= 0) {
            return;
        }
        if (textPage != view.getCurrentPage()) {
            loadText(view.getCurrentPage());
        }
        float top = viewHeight - shown;
        canvas.drawRect(0, top, viewWidth, viewHeight, backgroundPaint);
        float lineHeight = textPaint.getTextSize() * 1.5f;
        float y = top + lineHeight;
        for (String line : lines) {
            // Each run is drawn once on its own line, one text size from the left edge, without
            // wrapping; lines below the bottom edge are not drawn, as the panel does not scroll.
            if (y > viewHeight) {
                break;
            }
            canvas.drawText(line, textPaint.getTextSize(), y, textPaint);
            y += lineHeight;
        }
    }
}

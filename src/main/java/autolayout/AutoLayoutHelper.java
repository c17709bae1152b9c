/*
 * Scales view dimensions written in px so that layouts keep their proportions across screens.
 * parseLayoutParams reads the design base width and height from the custom styleable. It then
 * turns each standard size attribute given in px into an AutoAttr and stores it in an
 * AutoLayoutInfo. adjustChildren prepares the shared AutoLayoutConfig and applies each direct
 * child's stored info to that child. The config is initialised once, from the context of the first
 * container that builds a helper.
 */
package autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import autoconfig.AutoLayoutConfig;

import layoutinfo.AutoLayoutInfo;

import autosize.AutoAttr;
import autosize.BottomMarginAttr;
import autosize.HeightAttr;
import autosize.LeftMarginAttr;
import autosize.MarginAttr;
import autosize.MaxHeightAttr;
import autosize.MaxWidthAttr;
import autosize.MinHeightAttr;
import autosize.MinWidthAttr;
import autosize.PaddingAttr;
import autosize.PaddingBottomAttr;
import autosize.PaddingLeftAttr;
import autosize.PaddingRightAttr;
import autosize.PaddingTopAttr;
import autosize.RightMarginAttr;
import autosize.TextSizeAttr;
import autosize.TopMarginAttr;
import autosize.WidthAttr;

import com.selrotra.bspaymentplaformsdk.R;

public class AutoLayoutHelper{

    // Ascending ids; the switch in parseLayoutParams reads the same order.
    private static final int[] LAYOUT_ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight
    };

    private final ViewGroup container;
    /**
     * Shared by every helper; it is set by the first constructor call and never reset, so later
     * containers reuse the first context.
     */
    private static AutoLayoutConfig instance;

    public AutoLayoutHelper(ViewGroup container) {
        this.container = container;
        if (instance == null) {
            initConfig(container);
        }
    }

    /**
     * 页面适配配置初始化
     */
    private void initConfig(ViewGroup container) {
        instance = AutoLayoutConfig.getInstance();
        instance.init(container.getContext());
    }

    public void adjustChildren() {
        AutoLayoutConfig.getInstance().prepare();
        // Only direct children are visited; grandchildren are not touched here.
        for (int i = 0, n = container.getChildCount(); i < n; i++) {
            View view = container.getChildAt(i);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A child whose params do not implement AutoLayoutParams, or return no info, keeps its
            // size unchanged.
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getLayoutInfo();
                if (info != null) {
                    info.applyTo(view);
                }
            }
        }
    }

    /**
     * 从配置中获取layout参数
     */
    public static AutoLayoutInfo parseLayoutParams(Context context, AttributeSet attrs) {

        AutoLayoutInfo layoutInfo = new AutoLayoutInfo();

        //basewidth与baseheight取值
        int baseWidth = 0;
        int baseHeight = 0;
        // Base width and height default to 0 when the attributes are absent; they are passed as
        // they are to every AutoAttr built below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BsAutoLayout_Layout);
        baseWidth = a.getInt(R.styleable.BsAutoLayout_Layout_layout_auto_basewidth, 0);
        baseHeight = a.getInt(R.styleable.BsAutoLayout_Layout_layout_auto_baseheight, 0);
        // The first TypedArray is recycled before the variable is reused for the second query.
        a.recycle();

        //parse
        a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            // getIndex gives the position within LAYOUT_ATTRS, not the attribute id, which is why
            // the switch cases run from 0 to 16. Adding an attribute means inserting it at its
            // id-sorted place and renumbering the cases after it.
            int attrsIndex = a.getIndex(i);
            TypedValue value = a.peekValue(attrsIndex);
            // Only px values pass. For example, layout_width="100px" passes, while 16dp, 14sp and
            // match_parent are skipped and get no AutoAttr.
            if (DimensionUtils.isDimension(value)) {
                int pixelSize;
                try {
                    // For a px value this is the written number, so 100px gives pixelSize 100; a
                    // failed read skips only this attribute.
                    pixelSize = a.getDimensionPixelOffset(attrsIndex,0);
                } catch (Exception e) {
                    continue;
                }
                AutoAttr autoAttr = null;
                // Example: layout_width sits at index 6, so a value of 100px becomes
                // WidthAttr(100, baseWidth, baseHeight).
                switch (attrsIndex) {
                    case 0:
                        autoAttr = new TextSizeAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 1:
                        autoAttr = new PaddingAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 2:
                        autoAttr = new PaddingLeftAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 3:
                        autoAttr = new PaddingTopAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 4:
                        autoAttr = new PaddingRightAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 5:
                        autoAttr = new PaddingBottomAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 6:
                        autoAttr = new WidthAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 7:
                        autoAttr = new HeightAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 8:
                        autoAttr = new MarginAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 9:
                        autoAttr = new LeftMarginAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 10:
                        autoAttr = new TopMarginAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 11:
                        autoAttr = new RightMarginAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 12:
                        autoAttr = new BottomMarginAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 13:
                        autoAttr = new MaxWidthAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 14:
                        autoAttr = new MaxHeightAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 15:
                        autoAttr = new MinWidthAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    case 16:
                        autoAttr = new MinHeightAttr(pixelSize, baseWidth, baseHeight);
                        break;
                    default:
                        break;
                }
                // autoAttr stays null only for an index with no case, and such an attribute is
                // dropped.
                if (null != autoAttr) {
                    layoutInfo.addAttr(autoAttr);
                }
            }
        }
        a.recycle();
        return layoutInfo;
    }

    /**
     * The layout params classes implement this so that adjustChildren can fetch the info parsed
     * for each child.
     */
    public interface AutoLayoutParams {
        public AutoLayoutInfo getLayoutInfo();
    }

}

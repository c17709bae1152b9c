/*
 * Packs children tile-style, in child order: each visible child goes to the highest free slot left
 * by the children before it, using only its measured size. Free space is tracked as a list of
 * horizontal spans, each with a left, top and width. onLayout resets the list to one span across
 * the top. For each child it then takes the span with the smallest top, shrinks or removes it,
 * adds a span under the child and merges spans that share a height. onMeasure measures every child
 * but sizes the layout itself from the incoming specs.
 */
package com.selrotra.bspaymentplaformsdk.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selrotra.bspaymentplaformsdk.R;

import autolayout.AutoLayoutHelper;
import autolayout.AutoSizeUtils;
import layoutinfo.AutoLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MetroLayout extends ViewGroup {
    private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);
    /**
     * Free spans for the next child. The list is only meaningful during onLayout, which rebuilds
     * it from scratch.
     */
    private List<Block> blocks = new ArrayList<Block>();
    private int divider;

    public MetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BsMetroLayout);
        divider = a.getDimensionPixelOffset(
                R.styleable.BsMetroLayout_metro_divider, 0);
        // The same scaled gap is used both to the right of each child and below it.
        divider = AutoSizeUtils.scaleHeight(divider);
        a.recycle();
    }

    private Block findTopBlock(View child) {
        Block block = new Block();
        if (blocks.size() == 0) {
            block.left = getPaddingLeft();
            block.top = getPaddingTop();
            block.width = getMeasuredWidth();
            return block;
        }
        int top = blocks.get(0).top;
        block = blocks.get(0);
        for (Block b : blocks) {
            // The strict comparison keeps the earliest span on ties, so slots of equal height fill
            // from the front of the list.
            if (b.top < top) {
                top = b.top;
                block = b;
            }
        }
        return block;
    }

    /**
     * The fixed seed gives the same color sequence on every pass. This runs on each measure in edit
     * mode and overwrites every child's background at alpha 100 of 255.
     */
    private void randomizeChildColors() {
        Random r = new Random(255);
        int childCount = getChildCount();
        int alpha = 100;
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setBackgroundColor(
                    Color.argb(alpha, r.nextInt(256), r.nextInt(256), r.nextInt(256)));
        }
    }

    /**
     * Walks the list in order, carrying the current span. When the next entry has the same top,
     * that entry takes the carried span's left and the sum of both widths, and the carried span is
     * dropped. Only tops are compared. For example, (0,60,100) followed by (110,60,200) becomes
     * (0,60,300).
     */
    private void mergeAdjacentBlocks() {
        if (blocks.size() <= 1) return;
        // Removals are collected and applied after the loop so that the indices used with
        // blocks.get stay valid.
        List<Block> removeList = new ArrayList<Block>();
        Block nextBlock = blocks.get(0);
        Block previousBlock = blocks.get(1);
        int size = blocks.size();
        for (int i = 1; i < size; i++) {
            if (nextBlock.top == previousBlock.top) {
                previousBlock.width += nextBlock.width;
                removeList.add(nextBlock);//合并后移除已合并的区块
                previousBlock.left = nextBlock.left;
                nextBlock = previousBlock;
                if (i + 1 < size) previousBlock = blocks.get(i + 1);
            } else {
                nextBlock = blocks.get(i);
                if (i + 1 < size) previousBlock = blocks.get(i + 1);
            }
        }
        blocks.removeAll(removeList);
    }

    private void resetBlocks() {
        blocks.clear();
        Block block = new Block();
        block.left = getPaddingLeft();
        block.top = getPaddingTop();
        block.width = getMeasuredWidth();
        blocks.add(block);
    }

    public MetroLayoutParams createLayoutParams(AttributeSet attrs) {
        return new MetroLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    /**
     * Example with width 300, no padding and divider 10. A 100x50 child goes to (0,0), leaving
     * (110,0,190) and adding (0,60,100). A 200-wide child then goes to (110,0) and uses 210, which
     * is not under 190, so that span is dropped and (110,60,200) is added.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        resetBlocks();
        int hGap = divider;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            Block block = findTopBlock(child);
            int left = block.left;
            int top = block.top;
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            int right = left + cWidth;
            int bottom = top + cHeight;
            child.layout(left, top, right, bottom);

            int usedWidth = cWidth + hGap;
            int hiddenWidth = block.width - usedWidth;//计算block剩余空间
            // A width equal to the span's width counts as full, so the span is removed rather than
            // kept at zero or negative width.
            if (usedWidth < block.width) {
                //重置原区块空间
                block.left += usedWidth;
                block.width = hiddenWidth;

            } else {
                blocks.remove(block);
            }
            //新增区块空间
            Block newBlock = new Block();
            newBlock.left = left;
            newBlock.top = bottom + hGap;
            newBlock.width = cWidth;
            blocks.add(newBlock);
            //合并空间相邻区块
            mergeAdjacentBlocks();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            randomizeChildColors();
        }
        if (!isInEditMode()) {
            autoHelper.adjustChildren();
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // View's default measure sets this layout's size from the specs, not from the children's
        // extent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class MetroLayoutParams extends MarginLayoutParams implements AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo layoutInfo;

        public MetroLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            layoutInfo = AutoLayoutHelper.parseLayoutParams(c, attrs);
        }

        @Override
        public AutoLayoutInfo getLayoutInfo() {
            return layoutInfo;
        }
    }

    public static class Block {
        public int left;
        public int top;
        public int width;

        private Block() {
        }
    }
}

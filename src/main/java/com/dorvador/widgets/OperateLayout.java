/*
 * Shows a horizontal strip of white text buttons in a RecyclerView, capped at maxWidth, with an
 * arrow button that appears when the content is wider. onMeasure keeps the largest content width
 * seen so far; when that exceeds maxWidth it squeezes the list to maxWidth minus the arrow, and
 * onLayout pins the arrow to the right edge. The arrow smooth-scrolls to the last or first item
 * depending on atStart, which the scroll listener updates together with the arrow image whenever
 * the list reaches either end.
 */
package com.dorvador.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvador.ofdview.R;
import com.dorvador.ofdview.tools.ViewUtils;

import java.util.ArrayList;

/**
 * 自定义操作布局，基于RecyclerView
 */
public class OperateLayout extends FrameLayout {

    private ImageView arrowView;            // 向右按键
    private RecyclerView recyclerView;      // item 容器
    /**
     * Largest list width measured so far; it never decreases across measure passes, so the arrow
     * stays once shown.
     */
    private int contentWidth;               // recyclerView内容宽度
    /**
     * Set only by the (Context, int) constructor; the other constructors leave it 0, so any
     * content wider than 0 pixels shows the arrow.
     */
    private int maxWidth;                   // 最大宽度 超过maxWidth 不再增加
    /**
     * Chooses the arrow's target: true scrolls to the last item, false back to the first.
     */
    private boolean atStart = true;         // 是否在起始位置
    private float textSize = 15;                 // 文本大小
    private Bitmap toLastBitmap;    // 到末尾
    private Bitmap toFrontBitmap;   // 到最前

    /**
     * The chained constructor builds the views before maxWidth is set, which is fine because
     * maxWidth is first read at measure time.
     */
    public OperateLayout(Context context, int maxWidth) {
        this(context, null);
        this.maxWidth = maxWidth;
    }

    public OperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Decodes both arrow images before initView, which needs toLastBitmap for the arrow's starting
     * image, and starts with an empty item list.
     */
    public OperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        toLastBitmap = ViewUtils.decodeResource(getContext(), R.drawable.recyclerview_to_last);
        toFrontBitmap = ViewUtils.decodeResource(getContext(), R.drawable.recyclerview_to_front);
        ArrayList<Model> list = new ArrayList<>();
        initView(list);
    }

    /**
     * 初始化view
     */
    public void initView(ArrayList<Model> list) {
        // Each call creates and adds a new RecyclerView and arrow view and points the fields at
        // them.
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager
                (getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Separates items with 0.5dp dividers in the operation_divider color.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getColor(R.color
                .operation_divider), ViewUtils.dp2px(getContext(), 0.5f)));
        OperateAdapter operateAdapter = new OperateAdapter(list);
        recyclerView.setAdapter
                (operateAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        addView(recyclerView);
        arrowView = new ImageView(getContext());
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowView.setLayoutParams(params1);
        arrowView.setImageBitmap(toLastBitmap);
        arrowView.setBackgroundResource(R.drawable.recyclerview_move_bg);
        arrowView.setOnClickListener(new RightOnClickListener());
        addView(arrowView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean isNeed, int left, int top, int right, int bottom) {
        super.onLayout(isNeed, left, top, right, bottom);
        // Compares the remembered content width, not the current one; e.g. content 800, maxWidth
        // 600 and arrow 48 lay the list out at 0..552 and the arrow at 552..600.
        if (contentWidth > maxWidth) {
            arrowView.setVisibility(VISIBLE);
            arrowView.layout(maxWidth - arrowView.getMeasuredWidth(), 0, maxWidth, getMeasuredHeight());
            recyclerView.layout(0, 0, maxWidth - arrowView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        } else {
            arrowView.setVisibility(GONE);
            recyclerView.layout(0, 0, recyclerView.getMeasuredWidth(),
                    recyclerView
                            .getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The arrow is measured AT_MOST the available size so it keeps its natural image size.
        int widthMeasureSpecMax = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        int heightMeasureSpecMax = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        arrowView.measure(widthMeasureSpecMax, heightMeasureSpecMax);
        // The first pass with the parent's spec yields the list's natural width for contentWidth.
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = Math.max(contentWidth, recyclerView.getMeasuredWidth());
        int w;
        if (contentWidth > maxWidth) {
            // The second pass forces the list to exactly the room left of the arrow, so it scrolls
            // instead of growing.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth - arrowView
                    .getMeasuredWidth(), MeasureSpec.EXACTLY);
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
            w = maxWidth;
        } else {
            w = recyclerView.getMeasuredWidth();
        }
        // Own height follows the list; the arrow is later laid out to this height.
        setMeasuredDimension(w, recyclerView.getMeasuredHeight());
    }

    public class RightOnClickListener implements OnClickListener {
        private RightOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            // atStart is flipped by the scroll listener whenever the list reaches either end.
            if (atStart) {
                scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            } else {
                scrollToPosition(0);
            }
        }
    }

    // 设置文本大小
    public void setTextSize(float size) {
        // textSize is read only in onCreateViewHolder, so this affects only item views created
        // afterwards.
        textSize = size;
    }

    /**
     * Pairs a button label with the action run on tap; the listener must be non-null, since the
     * item click calls it without a check.
     */
    public static class Model {
        public OnItemClickListener onItemClickListener;
        public String text;

        public Model(String text, OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            this.text = text;
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public String getText() {
            return text;
        }
    }

    public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter
            .ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public ArrayList<Model> items;

        public OperateAdapter(ArrayList<Model> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a white TextView padded 10dp on all sides, using the text size current
            // when the holder is made.
            TextView textView = new TextView(getContext());
            int dp = ViewUtils.dp2px(getContext(), 10);
            textView.setPadding(dp, dp, dp, dp);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(textSize);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(OperateAdapter.ViewHolder holder, final int position) {
            final Model model = items.get(position);
            ((TextView) holder.itemView).setText(model.getText());
            // A new listener is set on every bind, so a recycled view runs the action of the model
            // now at this position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.getOnItemClickListener().onItemClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerViewScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // At the right end the arrow flips to point to the front; when both ends hold, as with
            // content that fits, the left-end check runs last and atStart ends true.
            if (!recyclerView.canScrollHorizontally(1)) {
                atStart = false;
                arrowView.setImageBitmap(toFrontBitmap);
            }
            if (!recyclerView.canScrollHorizontally(-1)) {
                atStart = true;
                arrowView.setImageBitmap(toLastBitmap);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Skips the -1 index that the arrow click produces when the adapter has no items (0 - 1).
     */
    private void scrollToPosition(int index) {
        if (index != -1) {
            recyclerView.smoothScrollToPosition(index);
        }
    }
}

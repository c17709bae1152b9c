package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.mztiam.R;

import i.e0_2;
import i.g0_2;

/**
 * Binding for activity_mz_feedback_list. It exposes only the recycler view and declares no
 * variables.
 */
public abstract class ActivityMzFeedbackListBinding extends ViewDataBinding {
    @e0_2
    public final RecyclerView recyclerView;

    /**
     * The subclass passes the local field count. The recycler view is whatever view it found for
     * that id.
     */
    public ActivityMzFeedbackListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @e0_2
    public static ActivityMzFeedbackListBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        // Every inflate overload ends in inflateInternal, using the default component when none is
        // given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @e0_2
    public static ActivityMzFeedbackListBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @e0_2
    @Deprecated
    public static ActivityMzFeedbackListBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_list, root, attachToRoot, component);
    }
    @e0_2
    @Deprecated
    public static ActivityMzFeedbackListBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // Null root and no attach, so the root's layout params are not resolved against a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_list, null, false, component);
    }
    public static ActivityMzFeedbackListBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzFeedbackListBinding bind(@e0_2 View view,
        @g0_2 Object component) {
        // The view must be the root of activity_mz_feedback_list for this cast to hold.
        return (ActivityMzFeedbackListBinding)bind(component, view, R.layout.activity_mz_feedback_list);
    }
}

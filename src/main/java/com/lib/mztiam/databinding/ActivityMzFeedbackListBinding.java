/*
 * Declares the binding for the feedback-list layout, which exposes a single RecyclerView. The
 * constructor stores the view that a subclass maps from the tree. The inflate and bind overloads
 * all use the activity_mz_feedback_list layout id, and those without a component use the library
 * default.
 */
package com.lib.mztiam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.mztiam.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityMzFeedbackListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass passes the count of observed fields and the RecyclerView found in the mapped
     * tree.
     */
    public ActivityMzFeedbackListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityMzFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMzFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMzFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout id must be the list layout that this
        // class describes.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_list, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityMzFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mz_feedback_list, null, false, component);
    }
    /**
     * Works only on a view inflated from activity_mz_feedback_list, because the result is cast to
     * this binding type.
     */
    public static ActivityMzFeedbackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMzFeedbackListBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityMzFeedbackListBinding)bind(component, view, R.layout.activity_mz_feedback_list);
    }
}

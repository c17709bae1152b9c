/*
 * A fragment base that picks a layout from three getters, inflates it, and in onViewCreated runs a
 * long, fixed chain of empty hooks so subclasses override only the ones they need. EventBus
 * registration follows the view's lifetime: it happens in onViewCreated when a subclass declares
 * @Subscribe methods, and is undone in onDestroyView. Missing arguments and saved state are
 * replaced by empty Bundles, so the hooks never get null. Helpers build the loading, error and
 * no-data views for lists.
 */
package com.selrotra.api.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's fragments: inflates the layout named by getLayoutId()/getLayoutResId()/a(),
 * then runs the page hooks in order: arguments, views, data, listeners.
 */
public abstract class BaseFragment extends Fragment implements PageLifecycle, ViewLifecycle {

    protected Context mContext;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so the hooks and helpers have a context to use.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first non-zero of getLayoutId, getLayoutResId and a() is used. When all three return
        // 0, the view comes from the Fragment superclass's own onCreateView.
        int layoutId = getLayoutId();
        if (layoutId == 0) layoutId = getLayoutResId();
        if (layoutId == 0) layoutId = a();
        rootView = layoutId != 0 ? inflater.inflate(layoutId, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pages with @Subscribe methods receive UiEvents while their view exists
        if (subscribes() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Bundle state = savedInstanceState != null ? savedInstanceState : new Bundle();
        // The hook order is fixed: argument hooks, then state hooks, then view hooks, then data
        // hooks, with listeners attached last.
        initBundle(args);
        initArgs(args);
        onSavedState(state);
        initState(state);
        onFragmentCreated(state);
        onPostCreate(state);
        b(state);
        initView(view);
        initView(state);
        initView();
        initViews(view);
        initViews(state);
        c(view);
        onViewCreated(view);
        onViewReady(state);
        initDrawingBar();
        fillPhoneNumber();
        initValue();
        initData();
        initData(state);
        loadData();
        i();
        initListener();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private boolean subscribes() {
        // Walks from the runtime class up to BaseFragment but not including it, so only subclass
        // methods count. getDeclaredMethods also finds private handlers, and handlers declared on
        // an intermediate subclass.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public int a() {
        return 0;
    }

    public void initBundle(Bundle bundle) {
    }

    public void initArgs(Bundle bundle) {
    }

    public void onSavedState(Bundle bundle) {
    }

    public void initState(Bundle savedInstanceState) {
    }

    public void onFragmentCreated(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void b(Bundle savedInstanceState) {
    }

    public void initView(View view) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initViews(View view) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void c(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void onViewReady(Bundle savedInstanceState) {
    }

    public void initDrawingBar() {
    }

    public void initValue() {
    }

    public void fillPhoneNumber() {
    }

    public void updateLocationWeather() {
    }

    public void initData() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {
    }

    public void i() {
    }

    @Override
    public void initListener() {
    }

    /** A centred "no data" text for list adapters' empty views. */
    public View createEmptyView() {
        // requireContext throws when the fragment is not attached, so the view builders work only
        // while it is attached.
        TextView empty = new TextView(requireContext());
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        return empty;
    }

    /** Empty views of the list pages: loading, error, no data. */
    public View createLoadingEmptyView() {
        return new android.widget.ProgressBar(requireContext());
    }

    public View createErrorView() {
        // Reuses the empty-view TextView and replaces its text with the load-failure message.
        TextView error = (TextView) createEmptyView();
        error.setText("加载失败");
        return error;
    }

    public View createNoDataView() {
        // The no-data view is the same centred text that createEmptyView builds.
        return createEmptyView();
    }
}

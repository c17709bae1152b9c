/*
 * Declares the setup hooks a page provides: its layout, data setup from saved state, loading,
 * listeners and views.
 */
package com.selrotra.api.base;

import android.os.Bundle;

/**
 * 页面生命周期抽象接口
 */

public interface PageLifecycle
{

    public int getLayoutId();

    public void initData( Bundle savedInstanceState );

    public void loadData();

    public void initListener();

    public void initView();



}

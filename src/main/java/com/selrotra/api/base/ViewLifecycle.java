/*
 * Like the page hooks, except that `initViews` receives the inflated root view; the interface
 * itself fixes no call order.
 */
package com.selrotra.api.base;

import android.os.Bundle;
import android.view.View;

/**
 * 视图生命周期抽象接口
 */

public interface ViewLifecycle
{

    public int getLayoutId();

    public void initViews( View v );

    public void initData( Bundle savedInstanceState );

    public void loadData();

    public void initListener();



}

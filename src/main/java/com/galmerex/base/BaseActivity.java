/*
 * Gives subclasses a fixed start-up order: the layout is set, views are bound, then initView and
 * initData run, and EventBus registration comes last.
 */
package com.galmerex.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the layout, binds views, then runs initView and initData; registers on EventBus when asked.
 */
public abstract class BaseActivity extends ComponentActivity {

    public abstract int getLayoutId();

    public boolean useEventBus() {
        return false;
    }

    public void initView() {
    }

    public void initData() {
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the content view, so it must come after setContentView and before any hook
        // touches a @BindView field.
        ButterKnife.bind(this);
        // initView runs before initData, so adapters and listeners exist before data starts
        // arriving.
        initView();
        initData();
        if (useEventBus()) {
            // EventBus registration throws if the subclass declares no @Subscribe methods.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // useEventBus must return the same value here as it did in onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

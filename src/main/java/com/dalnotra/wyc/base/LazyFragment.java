/*
 * Defers building a fragment's real content until the user visible hint says it is shown. Until
 * then prepareLazyView makes a FrameLayout holding fragment_lazy_loading the root.
 * setUserVisibleHint later runs onCreateViewLazy, whose setContentView swaps the content into that
 * frame. The loaded flag limits the final lifecycle methods to forwarding after loading, and
 * started makes start and stop alternate across onStart, onStop and visibility changes. Setting
 * intent_boolean_lazyLoad to false in the arguments builds the content at once.
 */
package com.dalnotra.wyc.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;

/**
 * 实现延迟加载的Fragment
 */
public abstract class LazyFragment extends BaseLazyFragment {

    /**
     * Root holding the placeholder, created only when content is deferred; the real content later
     * replaces its children.
     */
    private FrameLayout lazyContainer;
    /**
     * 布尔类型变量，判断是否启用延迟加载
     */
    private boolean lazyLoad = true;
    /**
     * 标志变量，标志是否已完成初始化
     */
    private boolean loaded = false;
    /**
     * True between onFragmentStartLazy and onFragmentStopLazy, so onStart and onStop do not fire
     * them twice.
     */
    private boolean started = false;
    /**
     * Kept for the deferred onCreateViewLazy call in setUserVisibleHint.
     */
    private Bundle pendingBundle;

    @Override
    protected final void prepareLazyView(Bundle savedInstanceState) {
        Logger.log("BaseFragment onCreateView() : getUserVisibleHint():" + getUserVisibleHint());
        super.prepareLazyView(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays true when the argument is absent.
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            pendingBundle = savedInstanceState; // 缓存Bundle对象，setUserVisibleHint时使用
            // getUserVisibleHint用于判断该Fragment是否是当前页面
            if (getUserVisibleHint() && !loaded) {
                onCreateViewLazy(savedInstanceState); // 初始化View
                loaded = true;
            } else {
                // Not visible yet: the placeholder frame becomes rootView, and onCreateViewLazy
                // waits for setUserVisibleHint.
                lazyContainer = new FrameLayout(getActivityContext());
                lazyContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LayoutInflater inflater = LayoutInflater.from(getActivityContext());
                View lazy = inflater.inflate(R.layout.fragment_lazy_loading, null);
                lazyContainer.addView(lazy);
                super.setContentView(lazyContainer);
            }
        } else {
            onCreateViewLazy(savedInstanceState);
            loaded = true;
        }
    }

    @Override
    public void setContentView(View view) {
        // Once the placeholder is attached, the root can no longer change, so the content goes
        // inside it. Before that, as when onCreateViewLazy runs within onCreateView, rootView is
        // set directly.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            lazyContainer.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentLayout(int layoutResId) {
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            lazyContainer.removeAllViews();
            // Inflating against lazyContainer gives the view its layout parameters before it is
            // added.
            View view = inflater.inflate(layoutResId, lazyContainer, false);
            lazyContainer.addView(view);
        } else {
            super.setContentLayout(layoutResId);
        }
    }

    /**
     * 创建View时调用的方法，注意不要在这里做耗时操作
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        Logger.log("BaseFragment onCreateViewLazy() called with: " + "savedInstanceState = [" + savedInstanceState + "]");
    }

    /**
     * 当前Fragment被显示时调用
     */
    protected void onFragmentStartLazy() {
        Logger.log("BaseFragment onFragmentStartLazy() called with: ");
    }

    /**
     * 当前Fragment被隐藏时调用
     */
    protected void onFragmentStopLazy() {
        Logger.log("BaseFragment onFragmentStopLazy() called with: ");
    }

    /**
     * 当前Fragment显示且恢复时调用
     */
    protected void onResumeLazy() {
        Logger.log("BaseFragment onResumeLazy() called with: ");
    }

    /**
     * 当前Fragment暂停时调用
     */
    protected void onPauseLazy() {
        Logger.log("BaseFragment onPauseLazy() called with: ");
    }

    /**
     * View被销毁时调用
     */
    protected void onDestroyViewLazy() {

    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        Log.d("TAG", "onDestroyView() : getUserVisibleHint():" + getUserVisibleHint());
        super.onDestroyView();
        // loaded is reset, so the next view creation builds the content again and
        // setUserVisibleHint can load it anew.
        if (loaded) {
            onDestroyViewLazy();
        }
        loaded = false;
    }

    @Deprecated
    @Override
    public final void onPause() {
        Log.d("TAG", "onPause() : getUserVisibleHint():" + getUserVisibleHint());
        super.onPause();
        // Lazy pause and resume follow the host only after the content has loaded.
        if (loaded) {
            onPauseLazy();
        }
    }

    @Deprecated
    @Override
    public final void onResume() {
        Log.d("TAG", "onResume() : getUserVisibleHint():" + getUserVisibleHint());
        super.onResume();
        if (loaded) {
            onResumeLazy();
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        Logger.log("BaseFragment onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        if (loaded && !started && getUserVisibleHint()) {
            started = true;
            onFragmentStartLazy();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        Logger.log("BaseFragment onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        // Fires only while visible and started, so it undoes exactly one earlier
        // onFragmentStartLazy.
        if (loaded && started && getUserVisibleHint()) {
            started = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("BaseFragment setUserVisibleHint() called with: " + "isVisibleToUser = [" + isVisibleToUser + "]");
        // getContentView is null before onCreateView, so an early hint does nothing here and
        // prepareLazyView loads instead. Example: swiping to a deferred page runs onCreateViewLazy
        // and onResumeLazy, then the block below runs onFragmentStartLazy; swiping away runs
        // onFragmentStopLazy.
        if (isVisibleToUser && !loaded && getContentView() != null) {
            onCreateViewLazy(pendingBundle);
            loaded = true;
            onResumeLazy();
        }
        // Visibility drives start and stop, each only when it changes started, so they stay paired
        // with those of onStart and onStop.
        if (loaded && getContentView() != null && started != isVisibleToUser) {
            if (isVisibleToUser) {
                started = true;
                onFragmentStartLazy();
            } else {
                started = false;
                onFragmentStopLazy();
            }
        }
    }

}

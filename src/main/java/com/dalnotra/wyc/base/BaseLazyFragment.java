/*
 * Builds a fragment's view through the prepareLazyView hook. The final onCreateView saves the
 * inflater and container, calls the hook, and returns the rootView that the hook set through
 * setContentView or setContentLayout. onDestroyView clears those references, so the next
 * onCreateView starts over.
 */
package com.dalnotra.wyc.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.mylibrary.log.Logger;

public abstract class BaseLazyFragment extends BaseFragment {

    private ViewGroup container;

    protected void prepareLazyView(Bundle savedInstanceState) {
    }

    public void setContentView(View view) {
        rootView = view;
    }

    /**
     * Needs the inflater saved by onCreateView, so it works only from prepareLazyView onward. The
     * container supplies layout parameters without attaching the view, and a layout whose root is
     * not a ViewGroup fails the cast.
     */
    public void setContentLayout(int layoutResId) {
        ViewGroup view = (ViewGroup) inflater.inflate(layoutResId, container, false);
        setContentView(view);
    }

    public Context getActivityContext() {
        return context;
    }

    public View getContentView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        prepareLazyView(savedInstanceState);
        // If the hook set no view, this falls back to BaseFragment, which returns null.
        return rootView == null ? super.onCreateView(inflater, container, savedInstanceState) : rootView;
    }

    @Override
    public void onDestroy() {
        Logger.log("BaseFragment onDestroy() : ");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        container = null;
        inflater = null;
    }

    @Override
    public void onDetach() {
        Logger.log("BaseFragment onDetach() : ");
        super.onDetach();
        // The AndroidX Fragment replaces its child FragmentManager itself right after onDetach, so
        // the support-library workaround of nulling mChildFragmentManager here by reflection is
        // gone: it made that step throw a NullPointerException on every detach.
    }

}

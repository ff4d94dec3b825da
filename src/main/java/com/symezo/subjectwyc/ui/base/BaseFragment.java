/*
 * Base for fragments, matching BaseActivity's helpers. context is captured from the host activity
 * in onCreate; an event-bus subscription is released in onDestroy; a progress dialog is built on
 * first use; and findView looks up ids in rootView. onCreateView here returns null, so a subclass
 * that shows a view overrides it and assigns rootView, or findView returns null.
 */
package com.symezo.subjectwyc.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    /**
     * Only the latest subscribeRequest result is kept and later released.
     */
    private Disposable subscription;
    protected ProgressDialog progressDialog;
    protected View rootView;

    /**
     * find view
     * @param id
     * @return
     */
    public View findView(int id) {
        // Returns null until a subclass has set rootView.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * override the onCreate() method
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In onCreate the fragment is attached, so getActivity returns the host activity, which
        // context then holds.
        context = getActivity();
    }

    /**
     * override the onCreateView() method
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * subscribe tagged value event
     * @param request
     */
    protected void subscribeRequest(Consumer<TaggedValue> request) {
        // Same subscription handling as BaseActivity: the returned handle is stored for
        // disposeSubscription.
        subscription = RxBus.getInstance().observeType(TaggedValue.class).subscribe(request);
    }

    /**
     * un-subscribe the rx event
     */
    protected void disposeSubscription() {
        if (subscription == null) {
            return;
        }

        // dispose() runs only when isDisposed() returns false; the null check covers fragments that never
        // subscribed.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * on destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription();
    }

    /**
     * show progress dialog
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            // Uses context from onCreate, so this must be called after onCreate.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在更新中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * switch new activity with default animation which slide from right to left
     * @param intent
     */
    public void startActivityFromFragment(Intent intent) {
        // Does nothing unless the host activity is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityWithAnimation(intent);
        }
    }


}

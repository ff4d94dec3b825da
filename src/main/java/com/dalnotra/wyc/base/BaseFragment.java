/*
 * Gives fragments the host context, a lookup inside rootView, activity launches with the
 * BaseActivity slide animation, and RxJava subscriptions that onDestroy ends. onCreate takes
 * context from the host activity. onCreateView here returns null, so the view and rootView must
 * come from a subclass.
 */
package com.dalnotra.wyc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context context;
    protected List<Subscription> subscriptions = new ArrayList<>();
    protected LayoutInflater inflater;
    protected View rootView;
    private Subscription subscription;

    /**
     * Returns null until rootView is set, and again after BaseLazyFragment clears it in
     * onDestroyView.
     */
    public View findView(int resId) {
        if(rootView!=null){
            return rootView.findViewById(resId);
        }else {
            return null;
        }
    }

    protected void initView() {
    }

    /**
     * Does nothing when the host is not a BaseActivity, or before onCreate has set context.
     */
    public void openActivity(Intent intent) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openActivity(intent);
        }
    }

    /** Runs the task on a worker thread. */
    protected void runTask(Runnable task) { new Thread(task).start(); }

    protected void subscribeEvent(Action1<Event> onNext) {
        subscription = EventBus.getInstance().toObservable(Event.class).subscribe(onNext);
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is null before this point and holds the host activity after it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the addSubscriber list first, then the subscribeEvent subscription, skipping any
        // already unsubscribed.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports page end and start by runtime class name, like BaseActivity.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }
}

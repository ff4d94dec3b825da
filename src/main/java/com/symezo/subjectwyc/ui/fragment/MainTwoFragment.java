/*
 * Presents five video entries, each of which opens VideoOfSubjectActivity with its own
 * "video_code" extra, from 0 to 4. onCreateView inflates the layout, finds the rows, binds this
 * fragment as their click listener and then runs the empty afterInitViews hook, in that order.
 */
package com.symezo.subjectwyc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.activity.VideoOfSubjectActivity;
import com.symezo.subjectwyc.ui.base.BaseFragment;

/**
 * 视频讲解
 */
public class MainTwoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The rows bound in bindListeners; the onClick switch maps each row's id to a fixed video
     * code.
     */
    private LinearLayout dcrkLayout, pdqtLayout, cftcLayout, qxxsLayout, zjzwLayout;

    protected void initViews() {
        dcrkLayout = (LinearLayout) findView(R.id.ly_dcrk);
        pdqtLayout = (LinearLayout) findView(R.id.ly_pdqt);
        cftcLayout = (LinearLayout) findView(R.id.ly_cftc);
        qxxsLayout = (LinearLayout) findView(R.id.ly_qxxs);
        zjzwLayout = (LinearLayout) findView(R.id.ly_zjzw);
    }

    protected void bindListeners() {
        dcrkLayout.setOnClickListener(this);
        pdqtLayout.setOnClickListener(this);
        cftcLayout.setOnClickListener(this);
        qxxsLayout.setOnClickListener(this);
        zjzwLayout.setOnClickListener(this);
    }

    /**
     * Empty hook, called last in onCreateView after the views are found and their listeners bound.
     */
    protected void afterInitViews() {

    }

    @Override
    public void onClick(View v) {
        // Stays null for any id the switch does not list, so the check below starts nothing for
        // such a click.
        Intent task = null;
        switch (v.getId()) {
            case R.id.ly_dcrk: {
                task = new Intent(context, VideoOfSubjectActivity.class);
                task.putExtra("video_code", 0);
                break;
            }
            case R.id.ly_pdqt: {
                task = new Intent(context, VideoOfSubjectActivity.class);
                task.putExtra("video_code", 1);
                break;
            }
            case R.id.ly_cftc: {
                task = new Intent(context, VideoOfSubjectActivity.class);
                task.putExtra("video_code", 2);
                break;
            }
            case R.id.ly_qxxs: {
                task = new Intent(context, VideoOfSubjectActivity.class);
                task.putExtra("video_code", 3);
                break;
            }
            case R.id.ly_zjzw: {
                task = new Intent(context, VideoOfSubjectActivity.class);
                task.putExtra("video_code", 4);
                break;
            }
        }
        if(task != null) {
            startActivityFromFragment(task);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two, container, false);
        initViews();
        bindListeners();
        afterInitViews();
        return rootView;
    }
}

/*
 * Groups as public fields the views of one question page: the list and its load-more container,
 * the ad area, question text, image and video, six option check boxes each matched by letter to an
 * option image, the submit button, and the answer, analysis and comment areas with their
 * empty-state views. It has no behaviour of its own.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * 练习页面一题的视图
 */
public class ExerciseItemHolder {
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView exerciseList;
    public RelativeLayout adLayout;
    public View analysisPanel;
    public TextView baseIdView;
    public TextView questionView;
    public ImageView questionImage;
    public VideoView videoView;
    /**
     * Options A to F; each check box shares its letter with one of the option images below.
     */
    public CheckBox optionACheck;
    public CheckBox optionBCheck;
    public CheckBox optionCCheck;
    public CheckBox optionDCheck;
    public CheckBox optionECheck;
    public CheckBox optionFCheck;
    public ImageView optionAImage;
    public ImageView optionBImage;
    public ImageView optionCImage;
    public ImageView optionDImage;
    public ImageView optionEImage;
    public ImageView optionFImage;
    public Button submitButton;
    public LinearLayout explainLayout;
    public TextView answerView;
    public RelativeLayout analysisLayout;
    public TextView analysisView;
    public LinearLayout answerLayout;
    public TextView answerTitleView;
    public ImageView analysisIcon;
    public TextView commentTitle;
    public RelativeLayout noDataLayout;
    public View lineView;
    public View noDataIcon;
}

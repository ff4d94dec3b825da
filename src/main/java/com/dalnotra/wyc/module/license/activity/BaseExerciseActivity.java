/*
 * Base screen for question-bank exercise pages: it works out which car type and subject the page
 * is for, points the shared AppConfig at the matching exercise database and image folder, and
 * builds a table of theme resources. In onCreate, intent extras are read first and the AppConfig
 * values fill any gap. Then initResourcePaths and initColorMap run, and both depend on those two
 * fields. getThemeColorRes resolves a theme key to a day, night or eye resource id at each call,
 * reading the global AppConfig.themeType. Subclasses start LoadingTask on a background thread,
 * register an event callback, and build titles from the subject, car type and mode names; the car
 * and subject ids are saved and restored across recreation.
 */
package com.dalnotra.wyc.module.license.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnotra.mylibrary.util.SharedPrefs;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.type.ThemeType;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 题库练习基础页面
 */
public abstract class BaseExerciseActivity extends BaseActivity {

    /** Posted by LoadingTask on the main thread when the question bank is ready / could not be loaded. */
    public static final int EVENT_LOAD_DONE = 10001;
    public static final int EVENT_LOAD_FAILED = 10002;

    /**
     * Maps a theme key to the three resource ids set for it. It is filled in onCreate and emptied,
     * not set to null, in onDestroy. Before onCreate it is null, and getThemeColorRes then returns
     * 0 for every key.
     */
    private Map<String, ThemeResource> colorMap;
    /**
     * Null until setImageOverlay stores it together with windowManager.
     */
    protected ImageView imageView;
    protected WindowManager windowManager;

    /**
     * Resolved in onCreate from the "car" extra, falling back to AppConfig.carType.
     * initResourcePaths, buildExerciseTitle and onSaveInstanceState all dereference it, so it must
     * be non-null by then.
     */
    protected CarType carType;
    /**
     * Resolved like carType, from the "subject" extra and then AppConfig.subjectType. The database
     * name, image folder and title all read its code or id.
     */
    protected SubjectType subjectType;

    /**
     * Sets AppConfig.themeType from the stored preference, using the same mapping as
     * loadThemeMode, then builds a new HashMap, so a second call replaces the earlier map. Each
     * ThemeResource holds one id per theme, and the string key under which it is put is the key
     * callers pass to getThemeColorRes.
     */
    private void initColorMap() {
        // Defaults to DAY's value when nothing is stored. Any stored value other than NIGHT's or
        // EYE's also lands in the DAY branch.
        int mThemeMode = SharedPrefs.getInt(context, "theme_mode", ThemeType.DAY.value);
        if (mThemeMode == ThemeType.NIGHT.value) {
            AppConfig.themeType = ThemeType.NIGHT;
        } else if (mThemeMode == ThemeType.EYE.value) {
            AppConfig.themeType = ThemeType.EYE;
        } else {
            AppConfig.themeType = ThemeType.DAY;
        }
        // -----------------主题部分开始----------------------
        colorMap = new HashMap<>();
        // Each block builds a ThemeResource tied to this activity and sets the day, night and eye
        // ids. Some keys hold R.color ids and others hold R.drawable ids, so a caller must know
        // which kind its key yields before using the result.
        ThemeResource exercise_bg = new ThemeResource(this);
        exercise_bg.setDay(R.color.exercise_bg_day);
        exercise_bg.setNight(R.color.exercise_bg_night);
        exercise_bg.setEye(R.color.exercise_bg_eye);

        ThemeResource hint_bg = new ThemeResource(this);
        hint_bg.setDay(R.color.hint_bg_day);
        hint_bg.setNight(R.color.hint_bg_night);
        hint_bg.setEye(R.color.hint_bg_eye);

        ThemeResource hint_text = new ThemeResource(this);
        hint_text.setDay(R.color.hint_text_day);
        hint_text.setNight(R.color.hint_text_night);
        hint_text.setEye(R.color.hint_text_eye);

        ThemeResource question_content = new ThemeResource(this);
        question_content.setDay(R.color.question_content_day);
        question_content.setNight(R.color.question_content_night);
        question_content.setEye(R.color.question_content_eye);

        ThemeResource baseid_answer = new ThemeResource(this);
        baseid_answer.setDay(R.color.baseid_answer_day);
        baseid_answer.setNight(R.color.baseid_answer_night);
        baseid_answer.setEye(R.color.baseid_answer_eye);

        ThemeResource option_focus_text = new ThemeResource(this);
        option_focus_text.setDay(R.color.option_focus_text_day);
        option_focus_text.setNight(R.color.option_focus_text_night);
        option_focus_text.setEye(R.color.option_focus_text_eye);

        ThemeResource option_right_text = new ThemeResource(this);
        option_right_text.setDay(R.color.option_right_text_day);
        option_right_text.setNight(R.color.option_right_text_night);
        option_right_text.setEye(R.color.option_right_text_eye);

        ThemeResource option_wrong_text = new ThemeResource(this);
        option_wrong_text.setDay(R.color.option_wrong_text_day);
        option_wrong_text.setNight(R.color.option_wrong_text_night);
        option_wrong_text.setEye(R.color.option_wrong_text_eye);

        ThemeResource option_text = new ThemeResource(this);
        option_text.setDay(R.color.option_text_day);
        option_text.setNight(R.color.option_text_night);
        option_text.setEye(R.color.option_text_eye);

        ThemeResource multiple_choice_btn = new ThemeResource(this);
        multiple_choice_btn.setDay(R.color.multiple_choice_btn_day);
        multiple_choice_btn.setNight(R.color.multiple_choice_btn_night);
        multiple_choice_btn.setEye(R.color.multiple_choice_btn_eye);

        ThemeResource multiple_choice_text = new ThemeResource(this);
        multiple_choice_text.setDay(R.color.multiple_choice_text_day);
        multiple_choice_text.setNight(R.color.multiple_choice_text_night);
        multiple_choice_text.setEye(R.color.multiple_choice_text_eye);

        ThemeResource night_progress_text = new ThemeResource(this);
        night_progress_text.setDay(R.color.night_progress_text_day);
        night_progress_text.setNight(R.color.night_progress_text_night);
        night_progress_text.setEye(R.color.night_progress_text_eye);

        ThemeResource progress_item_default_text = new ThemeResource(this);
        progress_item_default_text.setDay(R.color.progress_item_default_text_day);
        progress_item_default_text.setNight(R.color.progress_item_default_text_night);
        progress_item_default_text.setEye(R.color.progress_item_default_text_eye);

        ThemeResource send_analysis_layout_bg = new ThemeResource(this);
        send_analysis_layout_bg.setDay(R.color.send_analysis_layout_bg_day);
        send_analysis_layout_bg.setNight(R.color.send_analysis_layout_bg_night);
        send_analysis_layout_bg.setEye(R.color.send_analysis_layout_bg_eye);

        ThemeResource send_analysis_text = new ThemeResource(this);
        send_analysis_text.setDay(R.color.send_analysis_text_day);
        send_analysis_text.setNight(R.color.send_analysis_text_night);
        send_analysis_text.setEye(R.color.send_analysis_text_eye);

        ThemeResource send_analysis_text_hint = new ThemeResource(this);
        send_analysis_text_hint.setDay(R.color.send_analysis_text_hint_day);
        send_analysis_text_hint.setNight(R.color.send_analysis_text_hint_night);
        send_analysis_text_hint.setEye(R.color.send_analysis_text_hint_eye);

        // Despite the "text" in its key, this entry holds drawable ids. They are the same three as
        // send_analysis_btn_unselected_bg further down, so both keys resolve to identical
        // resources.
        ThemeResource send_analysis_text_bg = new ThemeResource(this);
        send_analysis_text_bg.setDay(R.drawable.send_analysis_btn_unselected_bg_day);
        send_analysis_text_bg.setNight(R.drawable.send_analysis_btn_unselected_bg_night);
        send_analysis_text_bg.setEye(R.drawable.send_analysis_btn_unselected_bg_eye);

        ThemeResource send_analysis_btn_text_unselected = new ThemeResource(this);
        send_analysis_btn_text_unselected.setDay(R.color.send_analysis_btn_text_unselected_day);
        send_analysis_btn_text_unselected.setNight(R.color.send_analysis_btn_text_unselected_night);
        send_analysis_btn_text_unselected.setEye(R.color.send_analysis_btn_text_unselected_eye);

        ThemeResource send_analysis_btn_text = new ThemeResource(this);
        send_analysis_btn_text.setDay(R.color.send_analysis_btn_text_day);
        send_analysis_btn_text.setNight(R.color.send_analysis_btn_text_night);
        send_analysis_btn_text.setEye(R.color.send_analysis_btn_text_eye);

        ThemeResource chapter_bg = new ThemeResource(this);
        chapter_bg.setDay(R.color.chapter_bg_day);
        chapter_bg.setNight(R.color.chapter_bg_night);
        chapter_bg.setEye(R.color.chapter_bg_eye);

        ThemeResource sheet_bg = new ThemeResource(this);
        sheet_bg.setDay(R.color.sheet_bg_day);
        sheet_bg.setNight(R.color.sheet_bg_night);
        sheet_bg.setEye(R.color.sheet_bg_eye);

        ThemeResource right_wrong_num_text = new ThemeResource(this);
        right_wrong_num_text.setDay(R.color.right_wrong_num_text_day);
        right_wrong_num_text.setNight(R.color.right_wrong_num_text_night);
        right_wrong_num_text.setEye(R.color.right_wrong_num_text_eye);

        ThemeResource analysis_hint = new ThemeResource(this);
        analysis_hint.setDay(R.color.analysis_hint_day);
        analysis_hint.setNight(R.color.analysis_hint_night);
        analysis_hint.setEye(R.color.analysis_hint_eye);

        ThemeResource answer_title = new ThemeResource(this);
        answer_title.setDay(R.color.answer_title_day);
        answer_title.setNight(R.color.answer_title_night);
        answer_title.setEye(R.color.answer_title_eye);

        ThemeResource answer_content = new ThemeResource(this);
        answer_content.setDay(R.color.answer_content_day);
        answer_content.setNight(R.color.answer_content_night);
        answer_content.setEye(R.color.answer_content_eye);

        ThemeResource analysis_content = new ThemeResource(this);
        analysis_content.setDay(R.color.analysis_content_day);
        analysis_content.setNight(R.color.analysis_content_night);
        analysis_content.setEye(R.color.analysis_content_eye);

        ThemeResource analysis_nick_name = new ThemeResource(this);
        analysis_nick_name.setDay(R.color.analysis_nick_name_day);
        analysis_nick_name.setNight(R.color.analysis_nick_name_night);
        analysis_nick_name.setEye(R.color.analysis_nick_name_eye);

        ThemeResource praise_num = new ThemeResource(this);
        praise_num.setDay(R.color.praise_num_day);
        praise_num.setNight(R.color.praise_num_night);
        praise_num.setEye(R.color.praise_num_eye);
        // From this block on, each entry is put into the map straight after it is built. The
        // blocks above are only put in the group at the end of the method.
        colorMap.put("praise_num", praise_num);

        ThemeResource practice_time_text = new ThemeResource(this);
        practice_time_text.setDay(R.color.practice_time_text_day);
        practice_time_text.setNight(R.color.practice_time_text_night);
        practice_time_text.setEye(R.color.practice_time_text_eye);
        colorMap.put("practice_time_text", practice_time_text);

        // Unlike most entries, these ids are shared colours rather than per-theme _day/_night/_eye
        // resources: baseLine for day and fixed grey shades for night and eye.
        ThemeResource line = new ThemeResource(this);
        line.setDay(R.color.baseLine);
        line.setNight(R.color.text_color_666666);
        line.setEye(R.color.grey_D9D9D9);
        colorMap.put("line", line);

        // Same as "line" except for the night id, so headers can get a different divider shade at
        // night.
        ThemeResource header_line = new ThemeResource(this);
        header_line.setDay(R.color.baseLine);
        header_line.setNight(R.color.text_color_333333);
        header_line.setEye(R.color.grey_D9D9D9);
        colorMap.put("header_line", header_line);

        ThemeResource ic_answer_sheet_up_bg = new ThemeResource(this);
        ic_answer_sheet_up_bg.setDay(R.drawable.ic_answer_sheet_up_bg_day);
        ic_answer_sheet_up_bg.setNight(R.drawable.ic_answer_sheet_up_bg_night);
        ic_answer_sheet_up_bg.setEye(R.drawable.ic_answer_sheet_up_bg_eye);
        colorMap.put("ic_answer_sheet_up_bg", ic_answer_sheet_up_bg);

        ThemeResource ic_answer_sheet_down_bg = new ThemeResource(this);
        ic_answer_sheet_down_bg.setDay(R.drawable.ic_answer_sheet_down_bg_day);
        ic_answer_sheet_down_bg.setNight(R.drawable.ic_answer_sheet_down_bg_night);
        ic_answer_sheet_down_bg.setEye(R.drawable.ic_answer_sheet_down_bg_eye);
        colorMap.put("ic_answer_sheet_down_bg", ic_answer_sheet_down_bg);

        ThemeResource send_analysis_btn_bg = new ThemeResource(this);
        send_analysis_btn_bg.setDay(R.drawable.send_analysis_btn_bg_day);
        send_analysis_btn_bg.setNight(R.drawable.send_analysis_btn_bg_night);
        send_analysis_btn_bg.setEye(R.drawable.send_analysis_btn_bg_eye);
        colorMap.put("send_analysis_btn_bg", send_analysis_btn_bg);

        // The key ends in "_text" and holds R.color ids. The similar "circle_right" key below
        // holds progress-item drawables instead.
        ThemeResource circle_right_text = new ThemeResource(this);
        circle_right_text.setDay(R.color.circle_right_day);
        circle_right_text.setNight(R.color.circle_right_night);
        circle_right_text.setEye(R.color.circle_right_eye);
        colorMap.put("circle_right_text", circle_right_text);

        ThemeResource circle_wrong_text = new ThemeResource(this);
        circle_wrong_text.setDay(R.color.circle_wrong_day);
        circle_wrong_text.setNight(R.color.circle_wrong_night);
        circle_wrong_text.setEye(R.color.circle_wrong_eye);
        colorMap.put("circle_wrong_text", circle_wrong_text);

        // The six circle_* entries cover a progress item in its plain, selected, right,
        // right-and-selected, wrong and wrong-and-selected states. Each state has its own drawable
        // for all three themes.
        ThemeResource circle_normal = new ThemeResource(this);
        circle_normal.setDay(R.drawable.progress_item_undo_day);
        circle_normal.setNight(R.drawable.progress_item_undo_night);
        circle_normal.setEye(R.drawable.progress_item_undo_eye);
        colorMap.put("circle_normal", circle_normal);

        ThemeResource circle_select = new ThemeResource(this);
        circle_select.setDay(R.drawable.progress_item_selected_day);
        circle_select.setNight(R.drawable.progress_item_selected_night);
        circle_select.setEye(R.drawable.progress_item_selected_eye);
        colorMap.put("circle_select", circle_select);

        ThemeResource circle_right = new ThemeResource(this);
        circle_right.setDay(R.drawable.progress_item_right_day);
        circle_right.setNight(R.drawable.progress_item_right_night);
        circle_right.setEye(R.drawable.progress_item_right_eye);
        colorMap.put("circle_right", circle_right);

        ThemeResource circle_select_right = new ThemeResource(this);
        circle_select_right.setDay(R.drawable.progress_item_right_select_day);
        circle_select_right.setNight(R.drawable.progress_item_right_select_night);
        circle_select_right.setEye(R.drawable.progress_item_right_select_eye);
        colorMap.put("circle_select_right", circle_select_right);

        ThemeResource circle_wrong = new ThemeResource(this);
        circle_wrong.setDay(R.drawable.progress_item_wrong_day);
        circle_wrong.setNight(R.drawable.progress_item_wrong_night);
        circle_wrong.setEye(R.drawable.progress_item_wrong_eye);
        colorMap.put("circle_wrong", circle_wrong);

        ThemeResource circle_select_wrong = new ThemeResource(this);
        circle_select_wrong.setDay(R.drawable.progress_item_wrong_select_day);
        circle_select_wrong.setNight(R.drawable.progress_item_wrong_select_night);
        circle_select_wrong.setEye(R.drawable.progress_item_wrong_select_eye);
        colorMap.put("circle_select_wrong", circle_select_wrong);

        // From this block down to reply_content, the eye id reuses the day drawable. Only day and
        // night have separate art, so in eye mode getThemeColorRes("ic_right") returns
        // R.drawable.ic_right_day.
        ThemeResource ic_right = new ThemeResource(this);
        ic_right.setDay(R.drawable.ic_right_day);
        ic_right.setNight(R.drawable.ic_right_night);
        ic_right.setEye(R.drawable.ic_right_day);
        colorMap.put("ic_right", ic_right);

        ThemeResource ic_wrong = new ThemeResource(this);
        ic_wrong.setDay(R.drawable.ic_wrong_day);
        ic_wrong.setNight(R.drawable.ic_wrong_night);
        ic_wrong.setEye(R.drawable.ic_wrong_day);
        colorMap.put("ic_wrong", ic_wrong);

        ThemeResource ic_a = new ThemeResource(this);
        ic_a.setDay(R.drawable.ic_a_day);
        ic_a.setNight(R.drawable.ic_a_night);
        ic_a.setEye(R.drawable.ic_a_day);
        colorMap.put("ic_a", ic_a);

        ThemeResource ic_b = new ThemeResource(this);
        ic_b.setDay(R.drawable.ic_b_day);
        ic_b.setNight(R.drawable.ic_b_night);
        ic_b.setEye(R.drawable.ic_b_day);
        colorMap.put("ic_b", ic_b);

        ThemeResource ic_c = new ThemeResource(this);
        ic_c.setDay(R.drawable.ic_c_day);
        ic_c.setNight(R.drawable.ic_c_night);
        ic_c.setEye(R.drawable.ic_c_day);
        colorMap.put("ic_c", ic_c);

        ThemeResource ic_d = new ThemeResource(this);
        ic_d.setDay(R.drawable.ic_d_day);
        ic_d.setNight(R.drawable.ic_d_night);
        ic_d.setEye(R.drawable.ic_d_day);
        colorMap.put("ic_d", ic_d);

        ThemeResource ic_e = new ThemeResource(this);
        ic_e.setDay(R.drawable.ic_e_day);
        ic_e.setNight(R.drawable.ic_e_night);
        ic_e.setEye(R.drawable.ic_e_day);
        colorMap.put("ic_e", ic_e);

        ThemeResource ic_f = new ThemeResource(this);
        ic_f.setDay(R.drawable.ic_f_day);
        ic_f.setNight(R.drawable.ic_f_night);
        ic_f.setEye(R.drawable.ic_f_day);
        colorMap.put("ic_f", ic_f);

        ThemeResource ic_a_selected = new ThemeResource(this);
        ic_a_selected.setDay(R.drawable.ic_a_selected_day);
        ic_a_selected.setNight(R.drawable.ic_a_selected_night);
        ic_a_selected.setEye(R.drawable.ic_a_selected_day);
        colorMap.put("ic_a_selected", ic_a_selected);

        ThemeResource ic_b_selected = new ThemeResource(this);
        ic_b_selected.setDay(R.drawable.ic_b_selected_day);
        ic_b_selected.setNight(R.drawable.ic_b_selected_night);
        ic_b_selected.setEye(R.drawable.ic_b_selected_day);
        colorMap.put("ic_b_selected", ic_b_selected);

        ThemeResource ic_c_selected = new ThemeResource(this);
        ic_c_selected.setDay(R.drawable.ic_c_selected_day);
        ic_c_selected.setNight(R.drawable.ic_c_selected_night);
        ic_c_selected.setEye(R.drawable.ic_c_selected_day);
        colorMap.put("ic_c_selected", ic_c_selected);

        ThemeResource ic_d_selected = new ThemeResource(this);
        ic_d_selected.setDay(R.drawable.ic_d_selected_day);
        ic_d_selected.setNight(R.drawable.ic_d_selected_night);
        ic_d_selected.setEye(R.drawable.ic_d_selected_day);
        colorMap.put("ic_d_selected", ic_d_selected);

        ThemeResource ic_e_selected = new ThemeResource(this);
        ic_e_selected.setDay(R.drawable.ic_e_selected_day);
        ic_e_selected.setNight(R.drawable.ic_e_selected_night);
        ic_e_selected.setEye(R.drawable.ic_e_selected_day);
        colorMap.put("ic_e_selected", ic_e_selected);

        ThemeResource ic_f_selected = new ThemeResource(this);
        ic_f_selected.setDay(R.drawable.ic_f_selected_day);
        ic_f_selected.setNight(R.drawable.ic_f_selected_night);
        ic_f_selected.setEye(R.drawable.ic_f_selected_day);
        colorMap.put("ic_f_selected", ic_f_selected);

        ThemeResource ic_a_mul = new ThemeResource(this);
        ic_a_mul.setDay(R.drawable.ic_a_mul_day);
        ic_a_mul.setNight(R.drawable.ic_a_mul_night);
        ic_a_mul.setEye(R.drawable.ic_a_mul_day);
        colorMap.put("ic_a_mul", ic_a_mul);

        ThemeResource ic_b_mul = new ThemeResource(this);
        ic_b_mul.setDay(R.drawable.ic_b_mul_day);
        ic_b_mul.setNight(R.drawable.ic_b_mul_night);
        ic_b_mul.setEye(R.drawable.ic_b_mul_day);
        colorMap.put("ic_b_mul", ic_b_mul);

        ThemeResource ic_c_mul = new ThemeResource(this);
        ic_c_mul.setDay(R.drawable.ic_c_mul_day);
        ic_c_mul.setNight(R.drawable.ic_c_mul_night);
        ic_c_mul.setEye(R.drawable.ic_c_mul_day);
        colorMap.put("ic_c_mul", ic_c_mul);

        ThemeResource ic_d_mul = new ThemeResource(this);
        ic_d_mul.setDay(R.drawable.ic_d_mul_day);
        ic_d_mul.setNight(R.drawable.ic_d_mul_night);
        ic_d_mul.setEye(R.drawable.ic_d_mul_day);
        colorMap.put("ic_d_mul", ic_d_mul);

        ThemeResource ic_e_mul = new ThemeResource(this);
        ic_e_mul.setDay(R.drawable.ic_e_mul_day);
        ic_e_mul.setNight(R.drawable.ic_e_mul_night);
        ic_e_mul.setEye(R.drawable.ic_e_mul_day);
        colorMap.put("ic_e_mul", ic_e_mul);

        ThemeResource ic_f_mul = new ThemeResource(this);
        ic_f_mul.setDay(R.drawable.ic_f_mul_day);
        ic_f_mul.setNight(R.drawable.ic_f_mul_night);
        ic_f_mul.setEye(R.drawable.ic_f_mul_day);
        colorMap.put("ic_f_mul", ic_f_mul);

        ThemeResource ic_single = new ThemeResource(this);
        ic_single.setDay(R.drawable.ic_single_day);
        ic_single.setNight(R.drawable.ic_single_night);
        ic_single.setEye(R.drawable.ic_single_day);
        colorMap.put("ic_single", ic_single);

        ThemeResource ic_mul = new ThemeResource(this);
        ic_mul.setDay(R.drawable.ic_mul_day);
        ic_mul.setNight(R.drawable.ic_mul_night);
        ic_mul.setEye(R.drawable.ic_mul_day);
        colorMap.put("ic_mul", ic_mul);

        ThemeResource ic_tfng = new ThemeResource(this);
        ic_tfng.setDay(R.drawable.ic_tfng_day);
        ic_tfng.setNight(R.drawable.ic_tfng_night);
        ic_tfng.setEye(R.drawable.ic_tfng_day);
        colorMap.put("ic_tfng", ic_tfng);

        ThemeResource ic_heart = new ThemeResource(this);
        ic_heart.setDay(R.drawable.ic_heart_day);
        ic_heart.setNight(R.drawable.ic_heart_night);
        ic_heart.setEye(R.drawable.ic_heart_day);
        colorMap.put("ic_heart", ic_heart);

        ThemeResource ic_heart_solid = new ThemeResource(this);
        ic_heart_solid.setDay(R.drawable.ic_heart_solid_day);
        ic_heart_solid.setNight(R.drawable.ic_heart_solid_night);
        ic_heart_solid.setEye(R.drawable.ic_heart_solid_day);
        colorMap.put("ic_heart_solid", ic_heart_solid);

        ThemeResource ic_comment_green = new ThemeResource(this);
        ic_comment_green.setDay(R.drawable.ic_comment_green_day);
        ic_comment_green.setNight(R.drawable.ic_comment_green_night);
        ic_comment_green.setEye(R.drawable.ic_comment_green_day);
        colorMap.put("ic_comment_green", ic_comment_green);

        ThemeResource ic_smart_comment = new ThemeResource(this);
        ic_smart_comment.setDay(R.drawable.ic_smart_comment_day);
        ic_smart_comment.setNight(R.drawable.ic_smart_comment_night);
        ic_smart_comment.setEye(R.drawable.ic_smart_comment_day);
        colorMap.put("ic_smart_comment", ic_smart_comment);

        ThemeResource ic_analysis_msg = new ThemeResource(this);
        ic_analysis_msg.setDay(R.drawable.ic_analysis_msg_day);
        ic_analysis_msg.setNight(R.drawable.ic_analysis_msg_night);
        ic_analysis_msg.setEye(R.drawable.ic_analysis_msg_day);
        colorMap.put("ic_analysis_msg", ic_analysis_msg);

        ThemeResource reply_content = new ThemeResource(this);
        reply_content.setDay(R.drawable.text_analysis_recnt_bg_day);
        reply_content.setNight(R.drawable.text_analysis_recnt_bg_night);
        reply_content.setEye(R.drawable.text_analysis_recnt_bg_day);
        colorMap.put("reply_content", reply_content);

        // Unlike the icon blocks just above, this one has a distinct eye drawable.
        ThemeResource ic_back_2_top = new ThemeResource(this);
        ic_back_2_top.setDay(R.drawable.ic_back_2_top_day);
        ic_back_2_top.setNight(R.drawable.ic_back_2_top_night);
        ic_back_2_top.setEye(R.drawable.ic_back_2_top_eye);
        colorMap.put("ic_back_2_top", ic_back_2_top);

        // Each of the three mode icons uses its "selected" drawable only under its own theme.
        // ic_day_mode2 is selected in day, ic_eye_mode2 in eye and ic_night_mode2 in night, so
        // drawing all three through getThemeColorRes highlights the theme now in force.
        ThemeResource ic_day_mode2 = new ThemeResource(this);
        ic_day_mode2.setDay(R.drawable.ic_day_mode_selected_day2);
        ic_day_mode2.setNight(R.drawable.ic_day_mode_night2);
        ic_day_mode2.setEye(R.drawable.ic_day_mode_eye2);
        colorMap.put("ic_day_mode2", ic_day_mode2);

        ThemeResource ic_eye_mode2 = new ThemeResource(this);
        ic_eye_mode2.setDay(R.drawable.ic_eye_mode_day2);
        ic_eye_mode2.setNight(R.drawable.ic_eye_mode_night2);
        ic_eye_mode2.setEye(R.drawable.ic_eye_mode_selected_eye2);
        colorMap.put("ic_eye_mode2", ic_eye_mode2);

        ThemeResource ic_night_mode2 = new ThemeResource(this);
        ic_night_mode2.setDay(R.drawable.ic_night_mode_day2);
        ic_night_mode2.setNight(R.drawable.ic_night_mode_selected_night2);
        ic_night_mode2.setEye(R.drawable.ic_night_mode_eye2);
        colorMap.put("ic_night_mode2", ic_night_mode2);

        // The same selected-under-own-theme pattern as the "2" set above, but using the drawables
        // without that suffix.
        ThemeResource ic_day_mode = new ThemeResource(this);
        ic_day_mode.setDay(R.drawable.ic_day_mode_selected_day);
        ic_day_mode.setNight(R.drawable.ic_day_mode_night);
        ic_day_mode.setEye(R.drawable.ic_day_mode_eye);
        colorMap.put("ic_day_mode", ic_day_mode);

        ThemeResource ic_eye_mode = new ThemeResource(this);
        ic_eye_mode.setDay(R.drawable.ic_eye_mode_day);
        ic_eye_mode.setNight(R.drawable.ic_eye_mode_night);
        ic_eye_mode.setEye(R.drawable.ic_eye_mode_selected_eye);
        colorMap.put("ic_eye_mode", ic_eye_mode);

        ThemeResource ic_night_mode = new ThemeResource(this);
        ic_night_mode.setDay(R.drawable.ic_night_mode_day);
        ic_night_mode.setNight(R.drawable.ic_night_mode_selected_night);
        ic_night_mode.setEye(R.drawable.ic_night_mode_eye);
        colorMap.put("ic_night_mode", ic_night_mode);

        // The enabled background has three distinct drawables, while the disabled one below reuses
        // its day drawable for eye.
        ThemeResource btn_confirm_bg = new ThemeResource(this);
        btn_confirm_bg.setDay(R.drawable.btn_confirm_bg_day);
        btn_confirm_bg.setNight(R.drawable.btn_confirm_bg_night);
        btn_confirm_bg.setEye(R.drawable.btn_confirm_bg_eye);
        colorMap.put("btn_confirm_bg", btn_confirm_bg);

        ThemeResource btn_confirm_disable_bg = new ThemeResource(this);
        btn_confirm_disable_bg.setDay(R.drawable.btn_confirm_disable_bg_day);
        btn_confirm_disable_bg.setNight(R.drawable.btn_confirm_disable_bg_night);
        btn_confirm_disable_bg.setEye(R.drawable.btn_confirm_disable_bg_day);
        colorMap.put("btn_confirm_disable_bg", btn_confirm_disable_bg);

        // ic_cancel serves day and eye alike; only night has its own drawable.
        ThemeResource ic_cancel = new ThemeResource(this);
        ic_cancel.setDay(R.drawable.ic_cancel);
        ic_cancel.setNight(R.drawable.ic_cancel_night);
        ic_cancel.setEye(R.drawable.ic_cancel);
        colorMap.put("ic_cancel", ic_cancel);

        // These four selector-named drawables follow the day-for-eye rule: distinct day and night
        // ids, with eye reusing day.
        ThemeResource favor_text_top_drawable = new ThemeResource(this);
        favor_text_top_drawable.setDay(R.drawable.favor_text_selector_day);
        favor_text_top_drawable.setNight(R.drawable.favor_text_selector_night);
        favor_text_top_drawable.setEye(R.drawable.favor_text_selector_day);
        colorMap.put("favor_text_top_drawable", favor_text_top_drawable);

        ThemeResource study_mode_selector = new ThemeResource(this);
        study_mode_selector.setDay(R.drawable.study_mode_selector_day);
        study_mode_selector.setNight(R.drawable.study_mode_selector_night);
        study_mode_selector.setEye(R.drawable.study_mode_selector_day);
        colorMap.put("study_mode_selector", study_mode_selector);

        ThemeResource put_into_errors_selector = new ThemeResource(this);
        put_into_errors_selector.setDay(R.drawable.put_into_errors_selector_day);
        put_into_errors_selector.setNight(R.drawable.put_into_errors_selector_night);
        put_into_errors_selector.setEye(R.drawable.put_into_errors_selector_day);
        colorMap.put("put_into_errors_selector", put_into_errors_selector);

        ThemeResource ic_practice_time_top_drawable = new ThemeResource(this);
        ic_practice_time_top_drawable.setDay(R.drawable.practice_time_selector_day);
        ic_practice_time_top_drawable.setNight(R.drawable.practice_time_selector_night);
        ic_practice_time_top_drawable.setEye(R.drawable.practice_time_selector_day);
        colorMap.put("ic_practice_time_top_drawable", ic_practice_time_top_drawable);

        // Same three drawables as send_analysis_text_bg above.
        ThemeResource send_analysis_btn_unselected_bg = new ThemeResource(this);
        send_analysis_btn_unselected_bg.setDay(R.drawable.send_analysis_btn_unselected_bg_day);
        send_analysis_btn_unselected_bg.setNight(R.drawable.send_analysis_btn_unselected_bg_night);
        send_analysis_btn_unselected_bg.setEye(R.drawable.send_analysis_btn_unselected_bg_eye);
        colorMap.put("send_analysis_btn_unselected_bg", send_analysis_btn_unselected_bg);

        ThemeResource answer_progress_drawable = new ThemeResource(this);
        answer_progress_drawable.setDay(R.drawable.ic_exercise_process_day);
        answer_progress_drawable.setNight(R.drawable.ic_exercise_process_night);
        answer_progress_drawable.setEye(R.drawable.ic_exercise_process_day);
        colorMap.put("answer_progress_drawable", answer_progress_drawable);

        // Puts the blocks that were not stored when built. circle_normal, circle_select,
        // circle_right, circle_wrong and send_analysis_btn_bg were already put above; HashMap.put
        // with the same key and the same object leaves their entries unchanged.
        colorMap.put("exercise_bg", exercise_bg);
        colorMap.put("hint_bg", hint_bg);
        colorMap.put("hint_text", hint_text);
        colorMap.put("question_content", question_content);
        colorMap.put("baseid_answer", baseid_answer);
        colorMap.put("option_focus_text", option_focus_text);
        colorMap.put("option_right_text", option_right_text);
        colorMap.put("option_wrong_text", option_wrong_text);
        colorMap.put("option_text", option_text);
        colorMap.put("multiple_choice_btn", multiple_choice_btn);
        colorMap.put("multiple_choice_text", multiple_choice_text);
        colorMap.put("night_progress_text", night_progress_text);
        colorMap.put("progress_item_default_text", progress_item_default_text);
        colorMap.put("circle_normal", circle_normal);
        colorMap.put("circle_select", circle_select);
        colorMap.put("circle_right", circle_right);
        colorMap.put("circle_wrong", circle_wrong);
        colorMap.put("send_analysis_layout_bg", send_analysis_layout_bg);
        colorMap.put("send_analysis_text", send_analysis_text);
        colorMap.put("send_analysis_text_hint", send_analysis_text_hint);
        colorMap.put("send_analysis_text_bg", send_analysis_text_bg);
        colorMap.put("send_analysis_btn_bg", send_analysis_btn_bg);
        colorMap.put("send_analysis_btn_text_unselected", send_analysis_btn_text_unselected);
        colorMap.put("send_analysis_btn_text", send_analysis_btn_text);
        colorMap.put("chapter_bg", chapter_bg);
        colorMap.put("sheet_bg", sheet_bg);
        colorMap.put("right_wrong_num_text", right_wrong_num_text);
        colorMap.put("analysis_hint", analysis_hint);
        colorMap.put("answer_title", answer_title);
        colorMap.put("answer_content", answer_content);
        colorMap.put("analysis_content", analysis_content);
        colorMap.put("analysis_nick_name", analysis_nick_name);
        // -----------------主题部分结束----------------------
    }

    /**
     * 获取主题对应的资源值（颜色值或drawable）
     *
     * @param key        主题key
     * @return 返回值一定是资源id（颜色或资源）
     */
    public int getThemeColorRes(String key) {
        // Returns 0 when the key is null or empty, when the map is null (before onCreate) or empty
        // (after clearColorMap), or when the key is unknown. Android never hands out 0 as a
        // resource id, so callers can test the result against 0.
        if (!TextUtils.isEmpty(key) && colorMap != null && !colorMap.isEmpty()) {
            ThemeResource themeColor = colorMap.get(key);
            if (themeColor != null) {
                // The theme is read from the static AppConfig.themeType on every call rather than
                // cached, so a change made by loadThemeMode shows up in the next lookup without
                // rebuilding the map. Any value other than NIGHT or EYE, including null, falls
                // through to the day id.
                if (AppConfig.themeType == ThemeType.NIGHT) {
                    return themeColor.getNight();
                } else if (AppConfig.themeType == ThemeType.EYE) {
                    return themeColor.getEye();
                }
                return themeColor.getDay();
            }
        }
        return 0;
    }

    /**
     * Registers the page's handler for the events the pager adapters and LoadingTask post.
     */
    public void setLoadCallback(Action1<Event> callback) {
        // Passes the callback straight to the subscribeEvent inherited from BaseActivity.
        subscribeEvent(callback);
    }

    /**
     * Name part of the progress keys, e.g. "PROCESS_2_ORDER_NORMAL"; it holds no "_".
     */
    protected String getExamTypeName(int examType) {
        // Uses the same mode numbers 1–7 as getModuleName and getModuleCode. For example, 2 gives
        // "ORDER", which is the name part of "PROCESS_2_ORDER_NORMAL". Any other int, including 0
        // or a negative value, gives "DEFAULT".
        switch (examType) {
            case 1:
                return "PRACTICE";
            case 2:
                return "ORDER";
            case 3:
                return "CHAPTER";
            case 4:
                return "SPECIAL";
            case 5:
                return "RANDOM";
            case 6:
                return "STRENGTHEN";
            case 7:
                return "WRONG";
            default:
                return "DEFAULT";
        }
    }

    /**
     * Tells other screens that the wrong set of this subject changed.
     */
    protected void notifyWrongSetChanged(int examType) {
        // Posts on the process-wide EventBus singleton and carries this page's subjectType as the
        // payload, so receivers can tell which subject the change belongs to.
        EventBus.getInstance().post(Event.create(30004, subjectType));
    }

    /**
     * The enlarged question image shown over the window; onBackPressed removes it.
     */
    public void setImageOverlay(WindowManager windowManager, ImageView imageView) {
        // Only the two references are kept; nothing is added to the window here.
        this.windowManager = windowManager;
        this.imageView = imageView;
    }

    /**
     * 创建题库练习模块页面标题
     *
     * @return 模块标题
     */
    protected String buildExerciseTitle(int exerciseMode) {
        // For CERTIFICATE the title is just the mode name, and the subject is not included.
        // Otherwise it joins subject, car type and mode with single spaces. For example, subject
        // id 1 with mode 2 gives the subject_one_ string, a space, the car type name, a space, and
        // the exam_module_order string.
        StringBuilder builder = new StringBuilder();
        if (carType == CarType.CERTIFICATE) {
            builder.append(getModuleName(exerciseMode));
        } else {
            builder.append(getSubjectName(subjectType));
            builder.append(" ");
            builder.append(getCarTypeName(carType));
            builder.append(" ");
            builder.append(getModuleName(exerciseMode));
        }
        return builder.toString();
    }

    /**
     * Looks the name up by the enum's code; a null carType throws NullPointerException.
     */
    public String getCarTypeName (CarType carType) {
        return com.dalnotra.wyc.module.common.util.CarTypeNames.getName(carType.code);
    }

    /**
     * Chooses by numeric id. Ids 1 and 4 come from string resources, ids 5–10 return fixed Chinese
     * literals, and every other id returns an empty string. A null subjectType throws
     * NullPointerException.
     */
    public String getSubjectName(SubjectType subjectType) {
        String SubjectName = "";
        if (subjectType.id == 1) {
            SubjectName = getString(R.string.subject_one_);
        } else if (subjectType.id == 4) {
            SubjectName = getString(R.string.subject_four_);
        } else if (subjectType.id == 5) {
            SubjectName = "教练员";
        } else if (subjectType.id == 6) {
            SubjectName = "客运";
        } else if (subjectType.id == 7) {
            SubjectName = "货运";
        } else if (subjectType.id == 8) {
            SubjectName = "危险品";
        } else if (subjectType.id == 9) {
            SubjectName = "出租车";
        } else if (subjectType.id == 10) {
            SubjectName = "网约车";
        }
        return SubjectName;
    }

    /**
     * Left empty here; any view setup comes from subclasses that override it.
     */
    @Override
    protected void initView() {}

    /**
     * 初始化题库名称与题目图片路径
     */
    protected void initResourcePaths() {
        // Writes the global AppConfig, so every later reader sees this page's database. The name
        // is dbNamePrefix, car code and subject code joined by "_", plus "_exercise"; car code c
        // and subject code s give prefix_c_s_exercise. carType and subjectType must already be
        // non-null.
        AppConfig.exerciseDbName = AppConfig.dbNamePrefix + "_" + carType.code + "_" + subjectType.code + "_exercise";
        // All certificate subjects share one image folder. For other cars the folder follows the
        // subject code only, so car types that share a subject share its images, although their
        // database names differ.
        if (carType == CarType.CERTIFICATE) {
            AppConfig.imageDir = "images/zgz/";
        } else {
            AppConfig.imageDir = "images/" + subjectType.code + "/";
        }
    }

    protected void startLoadingTask() {
        // Each call starts a new thread running a fresh LoadingTask that holds this activity.
        // Nothing here keeps or cancels the thread, so two calls start two independent tasks.
        new Thread(new LoadingTask(BaseExerciseActivity.this)).start();
    }

    /**
     * Repeats the theme mapping from the start of initColorMap without rebuilding the map. That is
     * enough, since getThemeColorRes reads AppConfig.themeType on each call.
     */
    protected void loadThemeMode(){
        int mThemeMode = SharedPrefs.getInt(context, "theme_mode", ThemeType.DAY.value);
        if (mThemeMode == ThemeType.NIGHT.value) {
            AppConfig.themeType = ThemeType.NIGHT;
        } else if (mThemeMode == ThemeType.EYE.value) {
            AppConfig.themeType = ThemeType.EYE;
        } else {
            AppConfig.themeType = ThemeType.DAY;
        }
    }

    /**
     * Empties the map but keeps the object, so any later getThemeColorRes call hits the isEmpty
     * guard and returns 0.
     */
    protected void clearColorMap(){
        if(colorMap != null){
            colorMap.clear();
        }
    }

    /**
     * Localized module name for modes 1–7; every other value gets the generic R.string.exercise
     * text.
     */
    protected String getModuleName(int mode) {
        String name;
        switch (mode) {
            case 1:
                name = getString(R.string.exam_module_practice);
                break;
            case 2:
                name = getString(R.string.exam_module_order);
                break;
            case 3:
                name = getString(R.string.exam_module_chapter);
                break;
            case 4:
                name = getString(R.string.exam_module_special);
                break;
            case 5:
                name = getString(R.string.exam_module_random);
                break;
            case 6:
                name = getString(R.string.exam_module_strengthen);
                break;
            case 7:
                name = getString(R.string.exam_module_wrong);
                break;
            default:
                name = getString(R.string.exercise);
                break;
        }
        return name;
    }

    /**
     * Gives a short fixed code for modes 1–7. Unknown modes return an empty string, never null, so
     * callers can concatenate it safely.
     */
    protected String getModuleCode(int mode){
        String code = "";
        switch (mode) {
            case 1:
                code = "MNKS";
                break;
            case 2:
                code = "SXLX";
                break;
            case 3:
                code = "ZJLX";
                break;
            case 4:
                code = "ZXLX";
                break;
            case 5:
                code = "SJLX";
                break;
            case 6:
                code = "QHLX";
                break;
            case 7:
                code = "CTJ";
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Empty by default; overriding is optional.
     */
    protected void onExerciseModeChanged(int newMode){}

    /**
     * Empty by default; overriding is optional.
     */
    protected void onExtraInit(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first. Then intent extras take priority over the AppConfig values,
        // and only after both are resolved can initResourcePaths read their codes.
        super.onCreate(savedInstanceState);
        // getSerializableExtra is cast directly, so an extra of another type under "car" or
        // "subject" throws ClassCastException.
        if (getIntent().hasExtra("car")) {
            carType = (CarType) getIntent().getSerializableExtra("car");
        }
        if (getIntent().hasExtra("subject")) {
            subjectType = (SubjectType) getIntent().getSerializableExtra("subject");
        }
        // Covers a missing extra and an extra stored as null alike.
        if(carType == null){
            carType = AppConfig.carType;
        }
        if(subjectType == null){
            subjectType = AppConfig.subjectType;
        }

        initResourcePaths();
        // Runs after initResourcePaths. It also sets AppConfig.themeType from preferences before
        // the map is built.
        initColorMap();
    }

    @Override
    protected void onDestroy() {
        // The map is emptied only after the base teardown has run.
        super.onDestroy();
        clearColorMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the integer ids are saved, not the enums; restoreState maps them back to enum
        // constants.
        super.onSaveInstanceState(outState);
        // 保存车型和科目
        outState.putInt("m_car", carType.id);
        outState.putInt("m_subject", subjectType.id);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // A Bundle without these keys reads 0 for both, which ends as CAR and ONE through the two
        // default branches.
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            int car = savedInstanceState.getInt("m_car");
            int subject = savedInstanceState.getInt("m_subject");
            // Car ids 1–4 also reset the subject to ONE, and 51 picks CERTIFICATE while leaving
            // the subject alone. Any other id gives CAR. The subject switch that follows always
            // replaces the subject again.
            switch (car) {
                case 1:
                    carType = CarType.CAR;
                    subjectType = SubjectType.ONE;
                    break;
                case 2:
                    carType = CarType.BUS;
                    subjectType = SubjectType.ONE;
                    break;
                case 3:
                    carType = CarType.TRUCK;
                    subjectType = SubjectType.ONE;
                    break;
                case 4:
                    carType = CarType.MOTOR;
                    subjectType = SubjectType.ONE;
                    break;
                case 51:
                    carType = CarType.CERTIFICATE;
                    break;
                default:
                    carType = CarType.CAR;
                    break;
            }
            // Runs after the car switch and wins over it. Ids 5–10 force CERTIFICATE even if the
            // saved car id was 1–4. For example, m_car 1 with m_subject 9 restores CERTIFICATE and
            // TAXI, while m_car 1 with m_subject 4 restores CAR and FOUR.
            switch (subject) {
                case 1:
                    subjectType = SubjectType.ONE;
                    break;
                case 4:
                    subjectType = SubjectType.FOUR;
                    break;
                case 5:
                    subjectType = SubjectType.COACH;
                    carType = CarType.CERTIFICATE;
                    break;
                case 6:
                    subjectType = SubjectType.PASSENGER_TRANSPORT;
                    carType = CarType.CERTIFICATE;
                    break;
                case 7:
                    subjectType = SubjectType.FREIGHT_TRANSPORT;
                    carType = CarType.CERTIFICATE;
                    break;
                case 8:
                    subjectType = SubjectType.DANGEROUS_GOODS;
                    carType = CarType.CERTIFICATE;
                    break;
                case 9:
                    subjectType = SubjectType.TAXI;
                    carType = CarType.CERTIFICATE;
                    break;
                case 10:
                    subjectType = SubjectType.CAR_HAILING;
                    carType = CarType.CERTIFICATE;
                    break;
                default:
                    subjectType = SubjectType.ONE;
                    break;
            }
        }
    }

}

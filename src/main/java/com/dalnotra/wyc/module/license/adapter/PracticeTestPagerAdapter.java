/*
 * Turns a list of question bases into ViewPager pages for a practice test, and scores each answer
 * as it is given. instantiateItem inflates a page, gets its AppExam from getExam (a cache keyed by
 * position, filled from DataManager records), then bindExam fills in the text, options, image and
 * video and wires listeners by question type. True/false and single-choice pages are scored as
 * soon as an option is checked. Multi-choice pages collect the checked letters in selectedAnswers,
 * keyed by base id, and are scored when submit is pressed. checkAnswer stores the user answer and
 * status on the AppExam and updates the shared right/wrong counts and scores. markForReset,
 * getItemPosition and notifyDataSetChanged together make the pager rebuild every live page.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.FileUtils;
import com.dalnotra.mylibrary.util.SharedPrefs;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.AppBase;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.greendao.ExamBaseRecord;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.image.VideoUriHelper;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;
import com.dalnotra.wyc.type.ADType;
import com.dalnotra.wyc.type.AnswerStatus;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeTestPagerAdapter extends PagerAdapter {

    /**
     * Must be a BaseExerciseActivity: applyOptionStyle and bindExam cast it without checking, and
     * only createViewHolder tests instanceof first.
     */
    Context context;
    private List<AppBase> bases;
    /**
     * Keyed by pager position, not by base id, so getExam compares base ids before it reuses an
     * entry.
     */
    private Map<Integer, AppExam> examCache;
    /**
     * Set by markForReset. Cleared by getItemPosition once every page has been counted, or by
     * notifyDataSetChanged after the pager's pass.
     */
    private boolean resetPending = false;
    /**
     * Only compared with 1 here. A value of 1 shows the explanation, hides the submit button and
     * treats every page as answered (options disabled and styled).
     */
    private int mode = 0;
    /**
     * Maps a base id to the letters checked so far on a multi-choice page.
     * MultiOptionCheckListener fills it, bindExam reads it to re-check options on a rebuilt page,
     * and SubmitClickListener removes the entry before scoring.
     */
    Map<String, List<String>> selectedAnswers;
    /**
     * Page objects already reported as POSITION_NONE during the current reset, so each page is
     * rebuilt once.
     */
    private List<Object> instantiatedItems;
    /**
     * setExamCache recomputes both counts from scratch, and checkAnswer adds one per scored
     * answer.
     */
    private int rightCount = 0;
    private int wrongCount = 0;
    /**
     * Read only when createViewHolder builds a page, so a change affects only pages built after
     * it.
     */
    private boolean showCopyLayout;
    /**
     * bindExam writes 0 here for each position it binds while that page is still unanswered.
     */
    SparseIntArray positionStatus = new SparseIntArray();

    /**
     * Running totals of question scores, added to by checkAnswer. The setters replace the totals
     * outright, so they can start from a nonzero value.
     */
    private int rightScore;
    private int wrongScore;
    /**
     * initAdType sets this to NONE.
     */
    private ADType adType = ADType.NONE;
    private CarType carType;
    private SubjectType subjectType;
    /**
     * Must be called before notifyDataSetChanged. Clearing the list lets every live page be
     * counted again during the pass that getItemPosition takes part in.
     */
    public void markForReset() {
        resetPending = true;
        instantiatedItems.clear();
    }

    public PracticeTestPagerAdapter(Context context, List<AppBase> bases, CarType carType, SubjectType subjectType) {
        this.context = context;
        this.bases = bases;
        this.instantiatedItems = new ArrayList<>();
        this.examCache = new HashMap<>();
        this.selectedAnswers = new HashMap<>();
        this.carType = carType;
        this.subjectType = subjectType;
        initAdType();
        // The fallbacks matter because getExam reads carType.code and subjectType.code for every
        // record it turns into an AppExam.
        if(this.carType == null) {
            this.carType = AppConfig.defaultCarType;
        }
        if(this.subjectType == null) {
            this.subjectType = AppConfig.defaultSubjectType;
        }
    }

    public void setRightScore(int rightScore) {
        this.rightScore = rightScore;
    }

    /**
     * Styles every label that could appear: letters A to F, then the two true/false labels, which
     * getOptionBox maps onto the A and B views. Both strings must be non-null, because matching
     * uses String.contains. Example: right "AC" and answer "AB" gives A the right colour and
     * ic_right, B the wrong colour and ic_wrong, and C the right colour with ic_right (or ic_c_mul
     * when type is 3). D to F are left unchanged.
     */
    public void applyAllOptionStyles(PracticeViewHolder viewHolder, String rightanswer, String answer, int type) {
        applyOptionStyle(viewHolder, rightanswer, answer, "A", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "B", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "C", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "D", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "E", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "F", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "正确", type);
        applyOptionStyle(viewHolder, rightanswer, answer, "错误", type);
    }

    /**
     * The three cases are exclusive. A label that appears in neither string keeps the look
     * bindExam gave it.
     */
    private void applyOptionStyle(PracticeViewHolder viewHolder, String rightanswer, String answer, String option, int type) {
        CheckBox optionCheckBox = getOptionBox(viewHolder, option);
        ImageView optionIv = getOptionIcon(viewHolder, option);
        if (answer.contains(option) && rightanswer.contains(option)) {
            optionCheckBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeColorRes("option_right_text")));
            optionIv.setBackgroundResource(((BaseExerciseActivity)context).getThemeColorRes("ic_right"));
        }

        if (!answer.contains(option) && rightanswer.contains(option)) {
            optionCheckBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeColorRes("option_right_text")));
            // On type 3 pages a correct option the user missed gets its own letter's _mul icon
            // instead of ic_right, so it stands apart from options that were picked correctly.
            if (type == 3) {
                String resId = null;
                if ("A".equals(option)) {
                    resId = "ic_a_mul";
                }
                if ("B".equals(option)) {
                    resId = "ic_b_mul";
                }
                if ("C".equals(option)) {
                    resId = "ic_c_mul";
                }
                if ("D".equals(option)) {
                    resId = "ic_d_mul";
                }
                if ("E".equals(option)) {
                    resId = "ic_e_mul";
                }
                if ("F".equals(option)) {
                    resId = "ic_f_mul";
                }
                optionIv.setBackgroundResource(((BaseExerciseActivity)context).getThemeColorRes(resId));
            } else {
                optionIv.setBackgroundResource(((BaseExerciseActivity)context).getThemeColorRes("ic_right"));
            }
        }

        if (answer.contains(option) && !rightanswer.contains(option)) {
            optionCheckBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity)context).getThemeColorRes("option_wrong_text")));
            optionIv.setBackgroundResource(((BaseExerciseActivity)context).getThemeColorRes("ic_wrong"));
        }
    }

    /**
     * The constructor calls this before any page is built.
     */
    private void initAdType() {
        this.adType = ADType.NONE;
    }

    /**
     * Replaces the cache and rebuilds the counts from each exam's stored user answer, but leaves
     * rightScore and wrongScore alone. Comparison is an exact string match, so a stored "CA"
     * against the answer "AC" is counted wrong. A null map leaves the counts as they were, and
     * getExam later replaces it with an empty map.
     */
    public void setExamCache(HashMap<Integer, AppExam> examCache) {
        this.examCache = examCache;
        if (this.examCache != null) {
            wrongCount = 0;
            rightCount = 0;
            for (HashMap.Entry<Integer, AppExam> cacheEntry : this.examCache.entrySet()) {
                AppExam appExam = cacheEntry.getValue();
                // An empty user answer means unanswered: its status is reset to NONE and it is
                // counted in neither total.
                if (StringUtils.isEmpty(appExam.getUserAnswer())) {
                    appExam.setStatus(AnswerStatus.NONE);
                } else if(TextUtils.equals(appExam.getAnswer(), appExam.getUserAnswer())) {
                    appExam.setStatus(AnswerStatus.RIGHT);
                    rightCount++;
                } else  {
                    appExam.setStatus(AnswerStatus.ERROR);
                    wrongCount++;
                }
            }
        }
    }

    public void setSelectedAnswers(Map<String, List<String>> selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }

    public void setShowCopyLayout(boolean showCopyLayout) {
        this.showCopyLayout = showCopyLayout;
    }

    /**
     * Unanswered exams are in neither count, so this equals the number of scored questions.
     */
    public int getAnsweredCount() {

        return wrongCount + rightCount;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an exception.
        return bases == null ? 0 : bases.size();
    }

    // After markForReset, every page is reported once as changed so the pager rebuilds it
    @Override
    public int getItemPosition(Object object) {
        // Each page object is counted only once. When the count reaches getCount, or the refresh
        // has asked for every live page, the reset ends and later calls fall back to the default
        // position.
        if (resetPending && !instantiatedItems.contains(object)) {
            instantiatedItems.add(object);
            if (instantiatedItems.size() == getCount()) {
                resetPending = false;
            }
            // POSITION_NONE makes the pager destroy this page and call instantiateItem again,
            // which rebinds from the current cache.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The pager has asked getItemPosition for each live page, which it has now rebuilt.
        resetPending = false;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page object, so identity is the
        // match.
        return view == object;
    }

    public void setWrongScore(int wrongScore) {
        this.wrongScore = wrongScore;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * Returns the cached exam only if its base id still equals the base at this position.
     * Otherwise it builds a new one from DataManager and caches it. Example: the cache holds base
     * X at position 3 but bases[3] is now Y, so Y's record is loaded and replaces the entry. A
     * position at or past the list end gives null.
     */
    public AppExam getExam(int position) {
        // Recreated here so a setExamCache(null) call does not break later lookups.
        if (this.examCache == null) {
            this.examCache = new HashMap<>();
        }

        AppBase appBase = null;
        if (position < this.bases.size()) {
            appBase = this.bases.get(position);
        }

        AppExam appExam = null;
        if (appBase != null) {
            if (examCache.containsKey(position)) {
                AppExam temp = examCache.get(position);
                if (temp != null && TextUtils.equals(temp.getBaseId(), appBase.getBaseId())) {
                    appExam = temp;
                }
            }

            if (appExam == null) {
                ExamBaseRecord record = DataManager.getInstance().getExamBaseRecord(appBase.getBaseId());
                if (record != null) {
                    // Arguments in the constructor's order: media, right answer, rank, special id,
                    // analysis, tpb; car code as drive type, subject code as tiku id. The codes come
                    // from the constructor values, which fall back to the AppConfig defaults.
                    appExam = new AppExam(record.getBaseId(),record.getQuestion(),record.getMedia(),record.getAnswer(),record.getType(),
                                record.getScore(),record.getSpecialId(),record.getExplain(),record.getOptions(),carType.code,
                            appBase.getScore(),AnswerStatus.NONE, subjectType.code);
                } else {
                   Logger.info("Base表中查不到指定题目 BaseID：" + appBase.getBaseId());
                }
                // A null result is cached too, but its containsKey hit yields no exam, so the next
                // call queries the record again.
                examCache.put(position,appExam);
            }
            if (appExam != null) {
                // The mark is copied from the current base on every call, so a cached exam follows
                // changes made to its base.
                appExam.setMark(appBase.getMark());
            }
        }
        return appExam;
    }

    public int getRightCount() {
        return rightCount;
    }

    public HashMap<Integer, AppExam> getExamCache() {
        // Every assignment in this class stores a HashMap, so the cast holds. Callers get the live
        // map that getExam writes to.
        return (HashMap<Integer, AppExam>) examCache;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AppExam appExam = getExam(position);
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.practice_item_layout, null);
        // Tags the page with its position, for example "tag4" for the fifth page, so the view can
        // be found by tag.
        itemLayout.setTag("tag" + position);
        PracticeViewHolder viewHolder = createViewHolder(itemLayout);

        // A page with no exam is still added as an empty layout, so the pager always has a view
        // for the position.
        if (appExam != null) {
            bindExam(viewHolder,  position);
        }
        // The same view is added and returned, because isViewFromObject compares the two by
        // identity.
        container.addView(itemLayout);

        return itemLayout;
    }

    public int getRightScore() {
        return rightScore;
    }

    public int getWrongScore() {
        return wrongScore;
    }

    private PracticeViewHolder createViewHolder(View itemLayout) {
        final PracticeViewHolder viewHolder = new PracticeViewHolder();
        viewHolder.scrollView = itemLayout.findViewById(R.id.practice_sv);
        viewHolder.copyLayout = itemLayout.findViewById(R.id.copy_baidu_layout);
        // The copy layout is visible only when showCopyLayout was set before the page was built.
        if (showCopyLayout) {
            AlipayUtils.resetView(viewHolder.copyLayout);
            viewHolder.copyLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.copyLayout.setVisibility(View.GONE);
        }
        viewHolder.itemLayout = itemLayout.findViewById(R.id.practice_item_layout);
        viewHolder.baseIdText = itemLayout.findViewById(R.id.baseId_tv);
        viewHolder.questionText = itemLayout.findViewById(R.id.tmView);
        viewHolder.questionImage = itemLayout.findViewById(R.id.tpView);
        viewHolder.questionVideo = itemLayout.findViewById(R.id.spView);
        viewHolder.optionA = itemLayout.findViewById(R.id.aView);
        viewHolder.optionAIcon = itemLayout.findViewById(R.id.aImageView);
        viewHolder.optionB = itemLayout.findViewById(R.id.bView);
        viewHolder.optionBIcon = itemLayout.findViewById(R.id.bImageView);
        viewHolder.optionC = itemLayout.findViewById(R.id.cView);
        viewHolder.optionCIcon = itemLayout.findViewById(R.id.cImageView);
        viewHolder.optionD = itemLayout.findViewById(R.id.dView);
        viewHolder.optionDIcon = itemLayout.findViewById(R.id.dImageView);
        viewHolder.optionE = itemLayout.findViewById(R.id.eView);
        viewHolder.optionEIcon = itemLayout.findViewById(R.id.eImageView);
        viewHolder.optionF = itemLayout.findViewById(R.id.fView);
        viewHolder.optionFIcon = itemLayout.findViewById(R.id.fImageView);
        viewHolder.submitButton = itemLayout.findViewById(R.id.dtBotton);
        viewHolder.explainLayout = itemLayout.findViewById(R.id.explainLayout);
        viewHolder.answerText = itemLayout.findViewById(R.id.daView);
        viewHolder.explainText = itemLayout.findViewById(R.id.fxView);
        // Only the base text colours are applied here. Option icons and backgrounds are set later
        // in bindExam, which needs the exam's type.
        if (context != null && context instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity)context;
            viewHolder.baseIdText.setTextColor(context.getResources().getColor(activity.getThemeColorRes("baseid_answer")));
            viewHolder.questionText.setTextColor(context.getResources().getColor(activity.getThemeColorRes("question_content")));
            viewHolder.optionA.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            viewHolder.optionB.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            viewHolder.optionC.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            viewHolder.optionD.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            viewHolder.optionE.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            viewHolder.optionF.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
        }
        return viewHolder;
    }

    /**
     * The two true/false labels map onto the A and B views because bindExam puts those labels into
     * optionA and optionB on type 1 pages. Any other label returns null.
     */
    private CheckBox getOptionBox(PracticeViewHolder viewHolder, String option) {
        CheckBox optionCheckBox = null;
        if ("A".equals(option)) {
            optionCheckBox = viewHolder.optionA;
        }
        if ("B".equals(option)) {
            optionCheckBox = viewHolder.optionB;
        }
        if ("C".equals(option)) {
            optionCheckBox = viewHolder.optionC;
        }
        if ("D".equals(option)) {
            optionCheckBox = viewHolder.optionD;
        }
        if ("E".equals(option)) {
            optionCheckBox = viewHolder.optionE;
        }
        if ("F".equals(option)) {
            optionCheckBox = viewHolder.optionF;
        }
        if ("正确".equals(option)) {
            optionCheckBox = viewHolder.optionA;
        }
        if ("错误".equals(option)) {
            optionCheckBox = viewHolder.optionB;
        }
        return optionCheckBox;
    }

    /**
     * Same label-to-view mapping as getOptionBox, but returns the icon beside each option.
     */
    private ImageView getOptionIcon(PracticeViewHolder viewHolder, String option) {
        ImageView optionCheckBox = null;
        if ("A".equals(option)) {
            optionCheckBox = viewHolder.optionAIcon;
        }
        if ("B".equals(option)) {
            optionCheckBox = viewHolder.optionBIcon;
        }
        if ("C".equals(option)) {
            optionCheckBox = viewHolder.optionCIcon;
        }
        if ("D".equals(option)) {
            optionCheckBox = viewHolder.optionDIcon;
        }
        if ("E".equals(option)) {
            optionCheckBox = viewHolder.optionEIcon;
        }
        if ("F".equals(option)) {
            optionCheckBox = viewHolder.optionFIcon;
        }
        if ("正确".equals(option)) {
            optionCheckBox = viewHolder.optionAIcon;
        }
        if ("错误".equals(option)) {
            optionCheckBox = viewHolder.optionBIcon;
        }
        return optionCheckBox;
    }

    /**
     * Each page is freshly inflated, so hiding views is enough: nothing here makes a hidden option
     * visible again. Listeners are attached only after the checkboxes have been reset, so that
     * reset cannot trigger scoring.
     */
    private void bindExam(PracticeViewHolder viewHolder, int position) {
        AppExam appExam = getExam(position);
        if (appExam != null) {
            String baseId = appExam.getBaseId();
            viewHolder.baseIdText.setText(baseId.toUpperCase());
            BaseExerciseActivity baseExerciseActivity = (BaseExerciseActivity) context;
            // Numbers questions from one: position 0 shows "1." in front of the question.
            viewHolder.questionText.setText(position + 1 + "." + appExam.getQuestion());
            viewHolder.answerText.setText("  " + appExam.getAnswer());
            viewHolder.explainText.setText(appExam.getExplain());
            AlipayUtils.resetView(viewHolder.questionImage);

            viewHolder.itemLayout.setBackgroundResource(baseExerciseActivity.getThemeColorRes("exercise_bg"));
            viewHolder.submitButton.setTextColor(context.getResources().getColor(baseExerciseActivity.getThemeColorRes("multiple_choice_text")));
            // The submit button starts with the disabled background, and MultiOptionCheckListener
            // swaps it once some option is checked.
            viewHolder.submitButton.setBackgroundResource(baseExerciseActivity.getThemeColorRes("btn_confirm_disable_bg"));

            viewHolder.explainText.setText(appExam.getExplain());
            // A stored size of 0 counts as unset, and the layout's own text and icon sizes are
            // kept.
            int textSize = SharedPrefs.getInt(context, "font_size");
            if (textSize != 0) {
                viewHolder.questionText.setTextSize(textSize + 1);
                viewHolder.optionA.setTextSize(textSize);
                viewHolder.optionB.setTextSize(textSize);
                viewHolder.optionC.setTextSize(textSize);
                viewHolder.optionD.setTextSize(textSize);
                viewHolder.optionE.setTextSize(textSize);
                viewHolder.optionF.setTextSize(textSize);

                // Scales the icon with the font, taking 14 as the base size. With a 28px dimension
                // and size 17 this gives 28 / 14 × 17 = 34px, and at size 14 the icon keeps the
                // dimension as is.
                float size = (context.getResources().getDimension(R.dimen.answer_image_size) / 14f) * textSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionAIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionAIcon.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionBIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionBIcon.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionCIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionCIcon.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionDIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionDIcon.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionEIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionEIcon.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) viewHolder.optionFIcon.getLayoutParams();
                layoutParams.width = (int) size;
                layoutParams.height = (int) size;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.optionFIcon.setLayoutParams(layoutParams);
            }
            int type = appExam.getType();
            // True/false pages use only the A and B views, filled with the two labels that
            // checkAnswer writes back as the user answer.
            if (type == 1) { //判断题
                viewHolder.optionA.setText("正确");
                viewHolder.optionA.setChecked(false);
                viewHolder.optionAIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_a"));

                viewHolder.optionB.setText("错误");
                viewHolder.optionB.setChecked(false);
                viewHolder.optionBIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_b"));

                viewHolder.optionC.setVisibility(View.GONE);
                viewHolder.optionCIcon.setVisibility(View.GONE);
                viewHolder.optionD.setVisibility(View.GONE);
                viewHolder.optionDIcon.setVisibility(View.GONE);
                viewHolder.optionE.setVisibility(View.GONE);
                viewHolder.optionEIcon.setVisibility(View.GONE);
                viewHolder.optionF.setVisibility(View.GONE);
                viewHolder.optionFIcon.setVisibility(View.GONE);

                viewHolder.submitButton.setVisibility(View.GONE);
            } else  if (type == 2) { // 单选
                if (!TextUtils.isEmpty(appExam.getOptionA())) {
                    viewHolder.optionA.setText(appExam.getOptionA());
                    viewHolder.optionA.setChecked(false);
                    viewHolder.optionAIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_a"));
                } else {
                    viewHolder.optionA.setVisibility(View.GONE);
                    viewHolder.optionAIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionB())) {
                    viewHolder.optionB.setText(appExam.getOptionB());
                    viewHolder.optionB.setChecked(false);
                    viewHolder.optionBIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_b"));
                } else {
                    viewHolder.optionB.setVisibility(View.GONE);
                    viewHolder.optionBIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionC())) {
                    viewHolder.optionC.setText(appExam.getOptionC());
                    viewHolder.optionC.setChecked(false);
                    viewHolder.optionCIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_c"));
                } else {
                    viewHolder.optionC.setVisibility(View.GONE);
                    viewHolder.optionCIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionD())) {
                    viewHolder.optionD.setText(appExam.getOptionD());
                    viewHolder.optionD.setChecked(false);
                    viewHolder.optionDIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_d"));
                } else {
                    viewHolder.optionD.setVisibility(View.GONE);
                    viewHolder.optionDIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionE())) {
                    viewHolder.optionE.setText(appExam.getOptionE());
                    viewHolder.optionE.setChecked(false);
                    viewHolder.optionEIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_e"));
                } else {
                    viewHolder.optionE.setVisibility(View.GONE);
                    viewHolder.optionEIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionF())) {
                    viewHolder.optionF.setText(appExam.getOptionF());
                    viewHolder.optionF.setChecked(false);
                    viewHolder.optionFIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_f"));
                } else {
                    viewHolder.optionF.setVisibility(View.GONE);
                    viewHolder.optionFIcon.setVisibility(View.GONE);
                }

                viewHolder.submitButton.setVisibility(View.GONE);
            } else { //多选
                if (!TextUtils.isEmpty(appExam.getOptionA())) {
                    viewHolder.optionA.setText(appExam.getOptionA());
                    viewHolder.optionA.setChecked(false);
                    viewHolder.optionAIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_a"));
                } else {
                    viewHolder.optionA.setVisibility(View.GONE);
                    viewHolder.optionAIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionB())) {
                    viewHolder.optionB.setText(appExam.getOptionB());
                    viewHolder.optionB.setChecked(false);
                    viewHolder.optionBIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_b"));
                } else {
                    viewHolder.optionB.setVisibility(View.GONE);
                    viewHolder.optionBIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionC())) {
                    viewHolder.optionC.setText(appExam.getOptionC());
                    viewHolder.optionC.setChecked(false);
                    viewHolder.optionCIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_c"));
                } else {
                    viewHolder.optionC.setVisibility(View.GONE);
                    viewHolder.optionCIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionD())) {
                    viewHolder.optionD.setText(appExam.getOptionD());
                    viewHolder.optionD.setChecked(false);
                    viewHolder.optionDIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_d"));
                } else {
                    viewHolder.optionD.setVisibility(View.GONE);
                    viewHolder.optionDIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionE())) {
                    viewHolder.optionE.setText(appExam.getOptionE());
                    viewHolder.optionE.setChecked(false);
                    viewHolder.optionEIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_e"));
                } else {
                    viewHolder.optionE.setVisibility(View.GONE);
                    viewHolder.optionEIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(appExam.getOptionF())) {
                    viewHolder.optionF.setText(appExam.getOptionF());
                    viewHolder.optionF.setChecked(false);
                    viewHolder.optionFIcon.setBackgroundResource(baseExerciseActivity.getThemeColorRes("ic_f"));
                } else {
                    viewHolder.optionF.setVisibility(View.GONE);
                    viewHolder.optionFIcon.setVisibility(View.GONE);
                }

                if (mode == 1) {
                    viewHolder.submitButton.setVisibility(View.GONE);
                } else {
                    viewHolder.submitButton.setVisibility(View.VISIBLE);
                }
            }
             if (!TextUtils.isEmpty(appExam.getImage())) {
                 String imgPath = AppConfig.imagePath + appExam.getImage();

                 viewHolder.questionImage.setVisibility(View.VISIBLE);
                 Bitmap b = ImageLoader.getBitmap(context, imgPath);
                 if(b != null) {
                     viewHolder.questionImage.setImageBitmap(b);
                     if(b.getWidth() <= 0 || b.getHeight() <= 0) {
                         FileUtils.reportError("试题图片展示错误 position:" + position + " baseId:" + appExam.getBaseId() + " image path:" + imgPath + " image width:" + b.getWidth() + " height:" + b.getHeight());
                     }
                 } else {
                     String path = AppConfig.dataDir + "images/" + appExam.getImage();
                     if(new File(path).exists()) {
                         ImageLoader.displayImage(context,
                                 "file://" + path, viewHolder.questionImage);
                     } else {
                         viewHolder.questionImage.setVisibility(View.GONE);
                         FileUtils.reportError("试题图片展示错误 position:" + position + " baseId:" + appExam.getBaseId() + " image path:" + imgPath + " image is null");
                     }
                 }
             } else {
                 viewHolder.questionImage.setVisibility(View.GONE);
             }
            // Set on every bound page, whether or not an image is shown.
            viewHolder.questionImage.setOnClickListener(new ImageClickListener(this,position));

            if (!TextUtils.isEmpty(appExam.getVideo())) {
                 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                     File exd = new File(AppConfig.dataDir+"gif/" + appExam.getVideo() + ".gif");
                     if(exd.exists()) {

                     }
                 }

                VideoUriHelper videoUriHelper = new VideoUriHelper();
                videoUriHelper.init(context);
                 // When no URI resolves, the video view keeps its layout visibility and nothing is
                 // played.
                 Uri uri = videoUriHelper.getUri(appExam.getVideo());

                String name = appExam.getVideo();
                if(uri != null) {
                    // Listeners are attached before setVideoURI so the prepared and error
                    // callbacks are in place when VideoView starts preparing.
                    viewHolder.questionVideo.setOnErrorListener(new VideoErrorListener(this));
                    viewHolder.questionVideo.setOnPreparedListener(new VideoPreparedListener(this));
                    viewHolder.questionVideo.setOnCompletionListener(new VideoCompletionListener(this));
                    viewHolder.questionVideo.setVideoURI(uri);
                    viewHolder.questionVideo.start();
                    viewHolder.questionVideo.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.questionVideo.setVisibility(View.GONE);
            }
            if (mode == 1) {
                viewHolder.explainLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.explainLayout.setVisibility(View.GONE);
            }
            // An unanswered page (unless mode is 1) gets live listeners. Any other page is locked
            // and shown with the user's stored answer styled against the right one.
            if (getExam(position).getStatus() == AnswerStatus.NONE && mode != 1) {
                positionStatus.put(position, 0);

                // Unchecked before any listener is attached, so this cannot fire a check callback.
                viewHolder.optionA.setChecked(false);
                viewHolder.optionB.setChecked(false);
                viewHolder.optionC.setChecked(false);
                viewHolder.optionD.setChecked(false);
                viewHolder.optionE.setChecked(false);
                viewHolder.optionF.setChecked(false);

                // One listener object serves every option on the page, so its answered flag covers
                // them all. Type 1 wires only A and B.
                if (type == 1 || type == 2) { //判断题和单选题,点击选项立即提交
                    SingleOptionCheckListener checkListener = new SingleOptionCheckListener(this,position,viewHolder);
                    viewHolder.optionA.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionB.setOnCheckedChangeListener(checkListener);
                    if (type == 2) {
                        viewHolder.optionC.setOnCheckedChangeListener(checkListener);
                        viewHolder.optionD.setOnCheckedChangeListener(checkListener);
                        viewHolder.optionE.setOnCheckedChangeListener(checkListener);
                        viewHolder.optionF.setOnCheckedChangeListener(checkListener);
                    }
                } else {
                    // Restoring the saved letters below comes after the listeners are set, so each
                    // re-check goes through MultiOptionCheckListener. That swaps in the selected
                    // icon and the enabled submit background, and its contains test keeps the
                    // letter from being added twice.
                    MultiOptionCheckListener checkListener = new MultiOptionCheckListener(this, position,viewHolder,baseExerciseActivity);
                    viewHolder.optionA.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionB.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionC.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionD.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionE.setOnCheckedChangeListener(checkListener);
                    viewHolder.optionF.setOnCheckedChangeListener(checkListener);

                    OptionClickListener optionClickListener = new OptionClickListener(this,appExam,viewHolder);
                    viewHolder.optionA.setOnClickListener(optionClickListener);
                    viewHolder.optionB.setOnClickListener(optionClickListener);
                    viewHolder.optionC.setOnClickListener(optionClickListener);
                    viewHolder.optionD.setOnClickListener(optionClickListener);
                    viewHolder.optionE.setOnClickListener(optionClickListener);
                    viewHolder.optionF.setOnClickListener(optionClickListener);
                    if (selectedAnswers.containsKey(appExam.getBaseId())) {
                        List<String> options = selectedAnswers.get(appExam.getBaseId());
                        for (String option : options) {
                            // Labels other than A to F are skipped, leaving those options
                            // unchecked.
                            switch (option) {
                                case "A":
                                    viewHolder.optionA.setChecked(true);
                                    break;
                                case "B":
                                    viewHolder.optionB.setChecked(true);
                                    break;
                                case "C":
                                    viewHolder.optionC.setChecked(true);
                                    break;
                                case "D":
                                    viewHolder.optionD.setChecked(true);
                                    break;
                                case "E":
                                    viewHolder.optionE.setChecked(true);
                                    break;
                                case "F":
                                    viewHolder.optionF.setChecked(true);
                                    break;
                            }
                        }
                    }

                    viewHolder.submitButton.setOnClickListener(new SubmitClickListener(this,position,viewHolder));
                }
            } else {
                // Options are disabled so a locked page cannot be re-scored, and submit is hidden
                // because there is nothing to send.
                viewHolder.optionA.setEnabled(false);
                viewHolder.optionB.setEnabled(false);
                viewHolder.optionC.setEnabled(false);
                viewHolder.optionD.setEnabled(false);
                viewHolder.optionE.setEnabled(false);
                viewHolder.optionF.setEnabled(false);

                viewHolder.submitButton.setVisibility(View.GONE);
                String rightanswer = appExam.getAnswer();
                String answer = getExam(position).getUserAnswer();
                applyAllOptionStyles(viewHolder, rightanswer, answer, type);
            }
        }
    }


    /**
     * Builds the answer from the checkboxes in A to F order, whatever order they were clicked in:
     * checking C then A gives "AC". On type 1 pages the answer is the A or B label. After styling,
     * the result is stored on the exam, compared with the right answer, and added to the counts
     * and scores.
     */
    private void checkAnswer(PracticeViewHolder viewHolder, AppExam appExam) {
        // Disabling every option first stops later taps from changing the page after it is scored.
        viewHolder.optionA.setEnabled(false);
        viewHolder.optionB.setEnabled(false);
        viewHolder.optionC.setEnabled(false);
        viewHolder.optionD.setEnabled(false);
        viewHolder.optionE.setEnabled(false);
        viewHolder.optionF.setEnabled(false);

        viewHolder.submitButton.setVisibility(View.GONE);


        String answer = "";
        int type = appExam.getType();
        if (type == 1) {
            if (viewHolder.optionA.isChecked()) {
                answer = answer + "正确";
            } else if (viewHolder.optionB.isChecked()) {
                answer = answer + "错误";
            }
        } else {
            if (viewHolder.optionA.isChecked()) {
                answer = answer + "A";
            }
            if (viewHolder.optionB.isChecked()) {
                answer = answer + "B";
            }
            if (viewHolder.optionC.isChecked()) {
                answer = answer + "C";
            }
            if (viewHolder.optionD.isChecked()) {
                answer = answer + "D";
            }
            if (viewHolder.optionE.isChecked()) {
                answer = answer + "E";
            }
            if (viewHolder.optionF.isChecked()) {
                answer = answer + "F";
            }
        }
        String rightanswer = appExam.getAnswer();
        applyAllOptionStyles(viewHolder, rightanswer, answer, type);
        appExam.setUserAnswer(answer);

        // Exact string match: a partial multi-choice answer such as "A" against "AC" counts wrong,
        // and the exam's score goes to wrongScore.
        if (TextUtils.equals(appExam.getAnswer(), answer)) {
            rightScore = rightScore + appExam.getScore();
            appExam.setStatus(AnswerStatus.RIGHT);
            rightCount++;
        } else {
            wrongScore = wrongScore + appExam.getScore();
            wrongCount++;
            appExam.setStatus(AnswerStatus.ERROR);
            // A wrong answer posts two extra events, the second carrying the subject type. Event
            // 10010 below is posted after every scored answer.
            EventBus.getInstance().post(Event.create(10011, ""));
            EventBus.getInstance().post(Event.create(30004, subjectType));
        }
        EventBus.getInstance().post(Event.create(10010, ""));
    }

    public Map<String, List<String>> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * 一页试题的控件
     */
    static class PracticeViewHolder {
        MyScrollView scrollView;
        RelativeLayout copyLayout;
        LinearLayout itemLayout;
        TextView baseIdText, questionText;
        ImageView questionImage;
        VideoView questionVideo;
        /**
         * On true/false pages optionA and optionB show the two labels instead of letter options.
         */
        CheckBox optionA, optionB, optionC, optionD, optionE, optionF;
        /**
         * Icons line up with the checkboxes of the same letter, and getOptionIcon picks them by
         * label.
         */
        ImageView optionAIcon, optionBIcon, optionCIcon, optionDIcon, optionEIcon, optionFIcon;
        Button submitButton;
        LinearLayout explainLayout;
        TextView answerText, explainText;
    }

    /**
     * 判断题、单选题：选中一项即交给 checkAnswer 判分
     */
    static class SingleOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final PracticeTestPagerAdapter adapter;
        private final int position;
        private final PracticeViewHolder holder;
        /**
         * Set on the first scoring, so a later check on the same page build does nothing. Together
         * with the NONE status test, this scores a page at most once.
         */
        private boolean answered = false;

        SingleOptionCheckListener(PracticeTestPagerAdapter adapter, int position, PracticeViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The exam is looked up by position when the callback runs, so it is whatever the
            // cache holds at that moment.
            AppExam exam = adapter.getExam(position);
            if (isChecked && !answered && exam != null && exam.getStatus() == AnswerStatus.NONE) {
                answered = true;
                adapter.checkAnswer(holder, exam);
            }
        }
    }

    /**
     * 多选题：记录选中的选项，切换选项图标，有选择时提交按钮显示为可用
     */
    static class MultiOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final PracticeTestPagerAdapter adapter;
        private final int position;
        private final PracticeViewHolder holder;
        private final BaseExerciseActivity activity;

        MultiOptionCheckListener(PracticeTestPagerAdapter adapter, int position, PracticeViewHolder holder, BaseExerciseActivity activity) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppExam exam = adapter.getExam(position);
            // Finds the letter by comparing the button with the holder's views. A button that is
            // none of them gives null and is ignored.
            String option = buttonView == holder.optionA ? "A" : buttonView == holder.optionB ? "B"
                    : buttonView == holder.optionC ? "C" : buttonView == holder.optionD ? "D"
                    : buttonView == holder.optionE ? "E" : buttonView == holder.optionF ? "F" : null;
            if (exam == null || option == null) {
                return;
            }
            // The list is created on first use and stored under the base id, so it persists when
            // the page is rebuilt.
            List<String> selected = adapter.selectedAnswers.get(exam.getBaseId());
            if (selected == null) {
                selected = new ArrayList<>();
                adapter.selectedAnswers.put(exam.getBaseId(), selected);
            }
            // The contains check keeps a restored check in bindExam from adding a letter twice.
            // Unchecking removes it.
            if (isChecked && !selected.contains(option)) {
                selected.add(option);
            } else if (!isChecked) {
                selected.remove(option);
            }
            // For example, checking C gives "ic_c_selected" and unchecking it gives "ic_c".
            String icon = "ic_" + option.toLowerCase() + (isChecked ? "_selected" : "");
            adapter.getOptionIcon(holder, option).setBackgroundResource(activity.getThemeColorRes(icon));
            // The button background shows whether any option is still selected. Submit itself
            // refuses an empty selection.
            holder.submitButton.setBackgroundResource(activity.getThemeColorRes(
                    selected.isEmpty() ? "btn_confirm_disable_bg" : "btn_confirm_bg"));
        }
    }

    /**
     * 多选题选项点击：未作答时保持提交按钮可见
     */
    static class OptionClickListener implements View.OnClickListener {
        private final PracticeTestPagerAdapter adapter;
        private final AppExam exam;
        private final PracticeViewHolder holder;

        OptionClickListener(PracticeTestPagerAdapter adapter, AppExam exam, PracticeViewHolder holder) {
            this.adapter = adapter;
            this.exam = exam;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Uses the exam captured when the page was bound, and shows submit only while that
            // exam is unanswered and mode is not 1.
            if (adapter.mode != 1 && exam.getStatus() == AnswerStatus.NONE) {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 多选题提交：没有选择时不作答
     */
    static class SubmitClickListener implements View.OnClickListener {
        private final PracticeTestPagerAdapter adapter;
        private final int position;
        private final PracticeViewHolder holder;

        SubmitClickListener(PracticeTestPagerAdapter adapter, int position, PracticeViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            AppExam exam = adapter.getExam(position);
            // A page that is already scored, or has no exam, ignores further presses.
            if (exam == null || exam.getStatus() != AnswerStatus.NONE) {
                return;
            }
            List<String> selected = adapter.selectedAnswers.get(exam.getBaseId());
            // With nothing selected the press does nothing, so no empty answer is scored.
            if (selected == null || selected.isEmpty()) {
                return;
            }
            // The saved selection is dropped before scoring. checkAnswer reads the checkboxes
            // themselves, not this list.
            adapter.selectedAnswers.remove(exam.getBaseId());
            adapter.checkAnswer(holder, exam);
        }
    }
}

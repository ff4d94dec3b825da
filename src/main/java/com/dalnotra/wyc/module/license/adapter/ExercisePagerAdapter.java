/*
 * Feeds a ViewPager with one exam question per page, building each page as a ListView whose header
 * views hold the question, its options, image or video, and the answer panel. instantiateItem
 * loads the question through getExam, which keeps a three-slot cache and fills in any earlier
 * answer. bindItem then styles the page and does one of three things: shows the stored result,
 * highlights the correct options in mode 1, or attaches the listeners that let the user answer.
 * Answers flow from those listeners into submitAnswer, which styles the options, records the
 * answer and posts events on the EventBus. Unsubmitted multi-choice selections are kept in
 * selectedOptions by exam id, and comments for each page's analysis list are kept by exam id in
 * commentsByBaseId.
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
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.FileUtils;
import com.dalnotra.mylibrary.util.SharedPrefs;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.global.AppState;
import com.dalnotra.wyc.greendao.AnswerRecord;
import com.dalnotra.wyc.greendao.ExamBaseRecord;
import com.dalnotra.wyc.greendao.ExamMainRecord;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.AppUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.image.VideoUriHelper;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;
import com.dalnotra.wyc.module.license.model.AnswerComment;
import com.dalnotra.wyc.module.license.model.CachedAnswer;
import com.dalnotra.wyc.type.ADType;
import com.dalnotra.wyc.type.AnswerStatus;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.type.ThemeType;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExercisePagerAdapter extends PagerAdapter {
    /**
     * Used for resources, preferences and inflation; bindItem casts it to BaseExerciseActivity
     * without checking, so pages can only be bound when the adapter is built with such an
     * activity.
     */
    Context context;
    /**
     * Exam ids in page order; the page count and the bounds checks in getExam and removeExam all
     * work off this list, and removeExam changes it in place.
     */
    private List<String> examIds;
    //练习类型
    private ExerciseType exerciseType;
    //车型类型
    private CarType carType;
    //科目类型
    private SubjectType subjectType;
    /**
     * Loaded exams keyed by slot (position % 3), so at most three are held at once; getExam
     * compares ids before trusting a slot.
     */
    private Map<Integer, AppExam> examCache;
    /**
     * When true, submitted answers go to answerMap instead of DataManager, and the events posted
     * after a right answer depend on the right_remove preference.
     */
    private boolean offlineMode = false;
    //是否需要刷新
    private boolean needsRefresh = false;
    /**
     * Optional preloaded exams keyed by id; when set, getExam copies the stored answer and status
     * from here instead of reading practice records.
     */
    private Map<String, AppExam> examsById;
    //做题模式标记，1为背题模式
    private int mode = 0;
    //答对数
    private int correctCount = 0;
    //答错数
    private int wrongCount = 0;
    /**
     * Per-position state; bindItem writes 0 for each position it binds without a stored answer.
     */
    SparseIntArray positionStates = new SparseIntArray();
    /**
     * Answers given in offline mode, keyed by exam id; getExam reads them back only for the WRONG
     * exercise type when examsById is not set.
     */
    private Map<String, String> answerMap;
    /**
     * Page objects already reported as POSITION_NONE during the current refresh pass; see
     * getItemPosition.
     */
    private List<Object> shownViews;
    private boolean showAd;
    private ADType adType = ADType.NONE;
    private Map<String, Integer> optionIndexes = new HashMap<>();
    private Map<String, CachedAnswer> answerCache = new HashMap<>();
    /**
     * Comment lists shared with each page's AnalysisListAdapter, keyed by exam id, so
     * HotAnalysisCallback can refill the very list a page is showing.
     */
    private Map<String, List<AnswerComment>> commentsByBaseId = new HashMap<String, List<AnswerComment>>();
    /**
     * Unsubmitted multi-choice selections keyed by exam id, as letter lists such as ["A", "C"];
     * bindItem restores checks from here and SubmitClickListener drops the entry on submit.
     */
    Map<String, List<String>> selectedOptions;

    /**
     * Null car or subject types fall back to the AppConfig defaults, so the DataManager lookups in
     * getExam use the configured defaults instead of the null that was passed.
     */
    public ExercisePagerAdapter(Context ctx, List<String> examIds, ExerciseType type, CarType car, SubjectType subject) {
        this.context = ctx;
        this.examIds = examIds;
        this.exerciseType = type;
        this.carType = car;
        this.subjectType = subject;
        examCache = new HashMap<>();
        answerMap = new HashMap<>();
        shownViews = new ArrayList<>();
        selectedOptions = new HashMap<>();
        initAdType();
        if (carType == null) {
            carType = AppConfig.defaultCarType;
        }
        if (subjectType == null) {
            subjectType = AppConfig.defaultSubjectType;
        }
    }

    /**
     * Maps an option code to its check box; the two true/false labels reuse the A and B boxes
     * because bindItem writes them into those rows. Any other code gives null.
     */
    private CheckBox findCheckBox(ExerciseItemHolder holder, String code) {
        CheckBox checkBox = null;
        if ("A".equals(code)) {
            checkBox = holder.optionACheck;
        } else if ("B".equals(code)) {
            checkBox = holder.optionBCheck;
        } else if ("C".equals(code)) {
            checkBox = holder.optionCCheck;
        } else if ("D".equals(code)) {
            checkBox = holder.optionDCheck;
        } else if ("E".equals(code)) {
            checkBox = holder.optionECheck;
        } else if ("F".equals(code)) {
            checkBox = holder.optionFCheck;
        } else if ("正确".equals(code)) {
            checkBox = holder.optionACheck;
        } else if ("错误".equals(code)) {
            checkBox = holder.optionBCheck;
        }
        return checkBox;
    }

    /**
     * Hides the analysis panel and ends the load-more state of the page's container, so a page
     * starts with no analysis expanded.
     */
    private void hideAnalysis(ExerciseItemHolder holder) {
        holder.analysisPanel.setVisibility(View.GONE);
        holder.loadMoreContainer.loadMoreFinish(true, false);
    }

    /**
     * Called before a result or the mode 1 view is shown; it only hides the analysis and does not
     * read the exam.
     */
    private void resetItem(ExerciseItemHolder holder, AppExam exam) {
        hideAnalysis(holder);
    }

    /**
     * Same mapping as findCheckBox but for the option's icon view; unknown codes give null.
     */
    private ImageView findOptionImage(ExerciseItemHolder holder, String code) {
        ImageView options = null;
        if ("A".equals(code)) {
            options = holder.optionAImage;
        } else if ("B".equals(code)) {
            options = holder.optionBImage;
        } else if ("C".equals(code)) {
            options = holder.optionCImage;
        } else if ("D".equals(code)) {
            options = holder.optionDImage;
        } else if ("E".equals(code)) {
            options = holder.optionEImage;
        } else if ("F".equals(code)) {
            options = holder.optionFImage;
        } else if ("正确".equals(code)) {
            options = holder.optionAImage;
        } else if ("错误".equals(code)) {
            options = holder.optionBImage;
        }
        return options;
    }

    /**
     * Fills a freshly created holder for the exam at position. Theme colours and font size come
     * first, then text and answer records, then option rows by question type, then media, and
     * finally one of three states: already answered, mode 1, or open for answering.
     */
    private void bindItem(final ExerciseItemHolder holder, final AppExam exam, final int position) {
        final BaseExerciseActivity activity = (BaseExerciseActivity) context;

        AnalysisListAdapter tempAdapter = null;
        // On a freshly created holder the list has no adapter yet, so a new comment list is made
        // and registered under the exam id; HotAnalysisCallback later refills that same list
        // object.
        if (holder.exerciseList.getAdapter() == null) {
            List<AnswerComment> comments = new ArrayList<>();
            commentsByBaseId.put(exam.getExamId(), comments);
            tempAdapter = new AnalysisListAdapter(context, comments);
            tempAdapter.setBaseId(exam.getExamId());
            holder.exerciseList.setAdapter(tempAdapter);
        } else {
            tempAdapter = (AnalysisListAdapter) holder.exerciseList.getAdapter();
        }
        final AnalysisListAdapter adapter = tempAdapter;
        AlipayUtils.resetView(holder.questionImage);
        AlipayUtils.resetView(holder.noDataIcon);
        // Backgrounds, text colours and icons are looked up by name through the activity's theme,
        // so each theme has to supply resources under the same names.
        holder.loadMoreContainer.setBackgroundResource(activity.getThemeColorRes("exercise_bg"));
        holder.analysisPanel.setBackgroundResource(activity.getThemeColorRes("sheet_bg"));
        holder.noDataLayout.setBackgroundResource(activity.getThemeColorRes("sheet_bg"));
        holder.answerTitleView.setTextColor(context.getResources().getColor(activity.getThemeColorRes("answer_title")));
        holder.answerView.setTextColor(context.getResources().getColor(activity.getThemeColorRes("answer_title")));
        holder.analysisView.setTextColor(context.getResources().getColor(activity.getThemeColorRes("answer_content")));
        holder.analysisIcon.setImageResource(activity.getThemeColorRes("ic_analysis_msg"));
        holder.submitButton.setTextColor(context.getResources().getColor(activity.getThemeColorRes("multiple_choice_text")));
        holder.submitButton.setBackgroundResource(activity.getThemeColorRes("btn_confirm_disable_bg"));
        // DAY and EYE each get a fixed divider colour; every other theme uses the dark grey.
        if (AppConfig.themeType == ThemeType.DAY) {
            holder.lineView.setBackgroundResource(R.color.baseLine);
        } else if (AppConfig.themeType == ThemeType.EYE) {
            holder.lineView.setBackgroundResource(R.color.grey_D9D9D9);
        } else {
            holder.lineView.setBackgroundResource(R.color.text_color_666666);
        }

        // A stored size of 0 keeps the layout's own text and icon sizes; any other value resizes
        // the question and all six options, with the analysis text two units smaller.
        int fontSize = SharedPrefs.getInt(context, "font_size");
        if (fontSize != 0) {
            holder.questionView.setTextSize(fontSize);
            holder.optionACheck.setTextSize(fontSize);
            holder.optionBCheck.setTextSize(fontSize);
            holder.optionCCheck.setTextSize(fontSize);
            holder.optionDCheck.setTextSize(fontSize);
            holder.optionECheck.setTextSize(fontSize);
            holder.optionFCheck.setTextSize(fontSize);
            holder.analysisView.setTextSize(fontSize - 2);
            //按字号缩放选项图标，基准字号为14
            float scale = fontSize * (context.getResources().getDimension(R.dimen.answer_image_size) / 14);

            // scale is the icon side in pixels, growing with the font from a base of 14: if
            // answer_image_size resolves to 28 px and the font is 18, scale = 18 × 28 / 14 = 36,
            // so each of the six icons becomes 36 × 36 px and stays vertically centred.
            RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) holder.optionAImage.getLayoutParams();
            aParams.width = (int) scale;
            aParams.height = (int) scale;
            aParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionAImage.setLayoutParams(aParams);

            RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) holder.optionBImage.getLayoutParams();
            bParams.width = (int) scale;
            bParams.height = (int) scale;
            bParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionBImage.setLayoutParams(bParams);

            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) holder.optionCImage.getLayoutParams();
            cParams.width = (int) scale;
            cParams.height = (int) scale;
            cParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionCImage.setLayoutParams(cParams);

            RelativeLayout.LayoutParams dParams = (RelativeLayout.LayoutParams) holder.optionDImage.getLayoutParams();
            dParams.width = (int) scale;
            dParams.height = (int) scale;
            dParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionDImage.setLayoutParams(dParams);

            RelativeLayout.LayoutParams eParams = (RelativeLayout.LayoutParams) holder.optionEImage.getLayoutParams();
            eParams.width = (int) scale;
            eParams.height = (int) scale;
            eParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionEImage.setLayoutParams(eParams);

            RelativeLayout.LayoutParams fParams = (RelativeLayout.LayoutParams) holder.optionFImage.getLayoutParams();
            fParams.width = (int) scale;
            fParams.height = (int) scale;
            fParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.optionFImage.setLayoutParams(fParams);

            // offsetDp is the icon size per font unit (36 / 18 = 2 in that example), so the left
            // padding grows by (18 − 14) × 2 = 8 px, and a font below 14 shrinks it. All six boxes
            // take the padding measured from box A, keeping their text aligned past the resized
            // icons.
            float offsetDp = scale / fontSize;
            int paddingLeft = (int) (holder.optionACheck.getPaddingLeft() + (fontSize - 14) * offsetDp);
            int paddingTop = holder.optionACheck.getPaddingTop();
            int paddingRight = holder.optionACheck.getPaddingRight();
            int paddingBottom = holder.optionACheck.getPaddingBottom();
            holder.optionACheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.optionBCheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.optionCCheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.optionDCheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.optionECheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.optionFCheck.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // The id is shown upper-cased and the question is numbered from one, so position 0 reads
        // "1." followed by the question text.
        final String baseId = exam.getExamId();
        holder.baseIdView.setText(baseId.toUpperCase());
        holder.questionView.setText((position + 1) + "." + exam.getQuestion());
        // The explanation field holds the correct answer in the same form submitAnswer builds,
        // such as "AC" or one of the true/false labels, and is shown here as the answer text.
        holder.answerView.setText("  " + exam.getExplanation());

        // Only the first answer record is shown as analysis; without records the whole analysis
        // block is hidden. With imageAnswerEnabled the text is rendered as rich text at half the
        // configured image width, and empty text leaves the view untouched.
        List<AnswerRecord> answerRecords = DataManager.getInstance().getAnswerRecords(exam.getExamId());
        if (answerRecords != null && answerRecords.size() > 0) {
            AnswerRecord answer = answerRecords.get(0);
            holder.analysisLayout.setVisibility(View.VISIBLE);
            String answerContent = answer.getAnswer();
            if (!AppConfig.imageAnswerEnabled) {
                holder.analysisView.setText(answerContent);
            } else {
                if (!StringUtils.isEmpty(answerContent)) {
                    AlipayUtils.loadRichText(context, holder.analysisView, answerContent,
                            AppConfig.imageMaxWidth / 2);
                }
            }
        } else {
            holder.analysisLayout.setVisibility(View.GONE);
        }

        // The no-data area starts hidden; its click listener hides it again.
        holder.noDataLayout.setVisibility(View.GONE);
        holder.noDataLayout.setOnClickListener(new NoDataClickListener(this));

        // Type 1 is true/false, 2 is single choice, and any other value is handled as multiple
        // choice. Option rows without text are hidden, and because each page's views come from a
        // fresh inflate, nothing here has to be made visible again.
        int examType = exam.getType();
        //判断题
        if (examType == 1) {
            // True/false writes its two labels into the A and B rows and hides C to F; the submit
            // button is hidden because checking one option answers the question at once.
            holder.optionACheck.setText("正确");
            holder.optionACheck.setChecked(false);
            holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_a"));
            holder.optionBCheck.setText("错误");
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_b"));

            holder.optionCCheck.setVisibility(View.GONE);
            holder.optionCImage.setVisibility(View.GONE);
            holder.optionDCheck.setVisibility(View.GONE);
            holder.optionDImage.setVisibility(View.GONE);
            holder.optionECheck.setVisibility(View.GONE);
            holder.optionEImage.setVisibility(View.GONE);
            holder.optionFCheck.setVisibility(View.GONE);
            holder.optionFImage.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
            //单选题
        } else if (examType == 2) {
            // Single choice shows, unchecked, each of A to F that has text, with that letter's
            // icon; the submit button stays hidden for the same reason as true/false.
            if (!TextUtils.isEmpty(exam.getOptionA())) {
                holder.optionACheck.setText(exam.getOptionA());
                holder.optionACheck.setChecked(false);
                holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_a"));
            } else {
                holder.optionACheck.setVisibility(View.GONE);
                holder.optionAImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionB())) {
                holder.optionBCheck.setText(exam.getOptionB());
                holder.optionBCheck.setChecked(false);
                holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_b"));
            } else {
                holder.optionBCheck.setVisibility(View.GONE);
                holder.optionBImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionC())) {
                holder.optionCCheck.setText(exam.getOptionC());
                holder.optionCCheck.setChecked(false);
                holder.optionCImage.setBackgroundResource(activity.getThemeColorRes("ic_c"));
            } else {
                holder.optionCCheck.setVisibility(View.GONE);
                holder.optionCImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionD())) {
                holder.optionDCheck.setText(exam.getOptionD());
                holder.optionDCheck.setChecked(false);
                holder.optionDImage.setBackgroundResource(activity.getThemeColorRes("ic_d"));
            } else {
                holder.optionDCheck.setVisibility(View.GONE);
                holder.optionDImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionE())) {
                holder.optionECheck.setText(exam.getOptionE());
                holder.optionECheck.setChecked(false);
                holder.optionEImage.setBackgroundResource(activity.getThemeColorRes("ic_e"));
            } else {
                holder.optionECheck.setVisibility(View.GONE);
                holder.optionEImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionF())) {
                holder.optionFCheck.setText(exam.getOptionF());
                holder.optionFCheck.setChecked(false);
                holder.optionFImage.setBackgroundResource(activity.getThemeColorRes("ic_f"));
            } else {
                holder.optionFCheck.setVisibility(View.GONE);
                holder.optionFImage.setVisibility(View.GONE);
            }
            holder.submitButton.setVisibility(View.GONE);
            //多选
        } else {
            if (!TextUtils.isEmpty(exam.getOptionA())) {
                holder.optionACheck.setText(exam.getOptionA());
                holder.optionACheck.setChecked(false);
                holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_a"));
            } else {
                holder.optionACheck.setVisibility(View.GONE);
                holder.optionAImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionB())) {
                holder.optionBCheck.setText(exam.getOptionB());
                holder.optionBCheck.setChecked(false);
                holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_b"));
            } else {
                holder.optionBCheck.setVisibility(View.GONE);
                holder.optionBImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionC())) {
                holder.optionCCheck.setText(exam.getOptionC());
                holder.optionCCheck.setChecked(false);
                holder.optionCImage.setBackgroundResource(activity.getThemeColorRes("ic_c"));
            } else {
                holder.optionCCheck.setVisibility(View.GONE);
                holder.optionCImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionD())) {
                holder.optionDCheck.setText(exam.getOptionD());
                holder.optionDCheck.setChecked(false);
                holder.optionDImage.setBackgroundResource(activity.getThemeColorRes("ic_d"));
            } else {
                holder.optionDCheck.setVisibility(View.GONE);
                holder.optionDImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionE())) {
                holder.optionECheck.setText(exam.getOptionE());
                holder.optionECheck.setChecked(false);
                holder.optionEImage.setBackgroundResource(activity.getThemeColorRes("ic_e"));
            } else {
                holder.optionECheck.setVisibility(View.GONE);
                holder.optionEImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionF())) {
                holder.optionFCheck.setText(exam.getOptionF());
                holder.optionFCheck.setChecked(false);
                holder.optionFImage.setBackgroundResource(activity.getThemeColorRes("ic_f"));
            } else {
                holder.optionFCheck.setVisibility(View.GONE);
                holder.optionFImage.setVisibility(View.GONE);
            }
            // Multiple choice needs the submit button, except in mode 1, where answers are only
            // displayed.
            if (mode == 1) {
                holder.submitButton.setVisibility(View.GONE);
            } else {
                //在未做的页面，显示提交按钮
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(exam.getImage())) {
            String imagePath = AppConfig.imageDir + exam.getImage();
            holder.questionImage.setVisibility(View.VISIBLE);
            if (!FileUtils.exists(context, imagePath)) {
                imagePath = imagePath.replace(".jpg", ".png");
            }
            Bitmap bm = ImageLoader.getBitmap(context, imagePath);
            if (bm != null) {
                holder.questionImage.setImageBitmap(bm);
                // A bitmap with a zero or negative side is still set, and is also reported.
                if (bm.getWidth() <= 0 || bm.getHeight() <= 0) {
                    FileUtils.reportError("试题图片展示错误" + " position:" + position + " baseId:"
                            + exam.getExamId() + " image path:" + imagePath + " image width:"
                            + bm.getWidth() + " height:" + bm.getHeight());
                }
            } else {
                String filePath = AppConfig.dataDir + "images/" + exam.getImage();
                boolean exist = new File(filePath).exists();
                if (exist) {
                    ImageLoader.displayImage(context, "file://" + filePath, holder.questionImage);
                } else {
                    holder.questionImage.setVisibility(View.GONE);
                    FileUtils.reportError("试题图片展示错误" + " position:" + position + " baseId:"
                            + exam.getExamId() + " image path:" + imagePath + " image is null");
                }
            }
        } else {
            holder.questionImage.setVisibility(View.GONE);
        }

        holder.questionImage.setOnClickListener(new ImageClickListener(this, exam));

        // VideoUriHelper turns the video name into a content Uri. When one is found, the video
        // gets error, prepared and completion listeners and starts playing at once; when none is
        // found, the view keeps its layout visibility.
        if (!TextUtils.isEmpty(exam.getVideo())) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                boolean exist = new File(AppConfig.dataDir + "gif/" + exam.getVideo() + ".gif").exists();
                if (exist) {
                }
            }
            VideoUriHelper helper = new VideoUriHelper();
            helper.init(context);
            Uri contentUri = helper.getUri(exam.getVideo());
            if (contentUri != null) {
                holder.videoView.setOnErrorListener(new VideoErrorListener(this));
                holder.videoView.setOnPreparedListener(new VideoPreparedListener(this));
                holder.videoView.setOnCompletionListener(new VideoCompletionListener(this));
                holder.videoView.setVideoURI(contentUri);
                holder.videoView.start();
                holder.videoView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
        }
        //已有作答记录，只显示结果，不可再做
        if (!TextUtils.isEmpty(exam.getPicture())) {
            // A non-empty picture field marks the question as answered, because submitAnswer and
            // getExam store the user's answer there. So the options are locked, the submit button
            // is hidden and the options are styled against the correct answer, with no answer
            // listeners attached.
            holder.explainLayout.setVisibility(View.VISIBLE);
            resetItem(holder, exam);
            holder.optionACheck.setEnabled(false);
            holder.optionBCheck.setEnabled(false);
            holder.optionCCheck.setEnabled(false);
            holder.optionDCheck.setEnabled(false);
            holder.optionECheck.setEnabled(false);
            holder.optionFCheck.setEnabled(false);
            holder.submitButton.setVisibility(View.GONE);
            applyAnswerStyles(holder, exam.getExplanation(), exam.getPicture(), examType);
            //未做状态
        } else {
            // Each position bound without an answer is recorded as state 0.
            positionStates.put(position, 0);

            //背题状态
            if (mode == 1) {
                // Mode 1 shows the explanation and marks the correct options with the right-answer
                // colour and icon, without offering any way to answer.
                holder.explainLayout.setVisibility(View.VISIBLE);
                resetItem(holder, exam);
                holder.optionACheck.setBackgroundDrawable(null);
                holder.optionBCheck.setBackgroundDrawable(null);
                holder.optionCCheck.setBackgroundDrawable(null);
                holder.optionDCheck.setBackgroundDrawable(null);
                holder.optionECheck.setBackgroundDrawable(null);
                holder.optionFCheck.setBackgroundDrawable(null);
                //判断题和单选题
                if (examType == 1 || examType == 2) {
                    // Single answers are matched exactly: true/false compares the whole label and
                    // single choice compares one letter, so an explanation such as "AB" marks
                    // nothing in this branch.
                    if (examType == 1) {
                        if ("正确".equals(exam.getExplanation())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        }
                        if ("错误".equals(exam.getExplanation())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        }
                    } else {
                        if ("A".equals(exam.getExplanation())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        } else if ("B".equals(exam.getExplanation())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        } else if ("C".equals(exam.getExplanation())) {
                            holder.optionCCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionCImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        } else if ("D".equals(exam.getExplanation())) {
                            holder.optionDCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionDImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        } else if ("E".equals(exam.getExplanation())) {
                            holder.optionECheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionEImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        } else if ("F".equals(exam.getExplanation())) {
                            holder.optionFCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                            holder.optionFImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                        }
                    }
                    //多选
                } else {
                    // Multiple choice marks every letter found in the explanation, so "ABD" marks
                    // A, B and D and leaves C, E and F plain.
                    if (exam.getExplanation().indexOf("A") > -1) {
                        holder.optionACheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionAImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                    if (exam.getExplanation().indexOf("B") > -1) {
                        holder.optionBCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionBImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                    if (exam.getExplanation().indexOf("C") > -1) {
                        holder.optionCCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionCImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                    if (exam.getExplanation().indexOf("D") > -1) {
                        holder.optionDCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionDImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                    if (exam.getExplanation().indexOf("E") > -1) {
                        holder.optionECheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionEImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                    if (exam.getExplanation().indexOf("F") > -1) {
                        holder.optionFCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_right_text")));
                        holder.optionFImage.setBackgroundResource(activity.getThemeColorRes("ic_right"));
                    }
                }
                //去做题状态
            } else {
                // Open for answering: the explanation stays hidden and any comments left in the
                // list adapter are cleared.
                holder.explainLayout.setVisibility(View.GONE);
                hideAnalysis(holder);

                if (adapter.getCount() > 0) {
                    adapter.clear();
                }
                // Checks are cleared before any listener is attached, so clearing them can neither
                // submit an answer nor remove a saved multi-choice selection.
                holder.optionACheck.setChecked(false);
                holder.optionBCheck.setChecked(false);
                holder.optionCCheck.setChecked(false);
                holder.optionDCheck.setChecked(false);
                holder.optionECheck.setChecked(false);
                holder.optionFCheck.setChecked(false);

                //判断题和单选题不需要提交按钮
                if (examType == 1 || examType == 2) {
                    // One listener serves every box of the page, so its answered flag makes the
                    // first check the only submission. True/false attaches it to A and B only,
                    // since its other rows are hidden.
                    SingleOptionCheckListener checkListener = new SingleOptionCheckListener(this, holder, exam, position);
                    holder.optionACheck.setOnCheckedChangeListener(checkListener);
                    holder.optionBCheck.setOnCheckedChangeListener(checkListener);
                    if (examType == 2) {
                        holder.optionCCheck.setOnCheckedChangeListener(checkListener);
                        holder.optionDCheck.setOnCheckedChangeListener(checkListener);
                        holder.optionECheck.setOnCheckedChangeListener(checkListener);
                        holder.optionFCheck.setOnCheckedChangeListener(checkListener);
                    }
                } else {
                    // Listeners are attached before the saved selection is restored below, so each
                    // restored check runs through MultiOptionCheckListener and sets the selected
                    // icon and the enabled submit background.
                    MultiOptionCheckListener checkListener = new MultiOptionCheckListener(this, position, holder, activity);
                    holder.optionACheck.setOnCheckedChangeListener(checkListener);
                    holder.optionBCheck.setOnCheckedChangeListener(checkListener);
                    holder.optionCCheck.setOnCheckedChangeListener(checkListener);
                    holder.optionDCheck.setOnCheckedChangeListener(checkListener);
                    holder.optionECheck.setOnCheckedChangeListener(checkListener);
                    holder.optionFCheck.setOnCheckedChangeListener(checkListener);

                    OptionClickListener optionClickListener = new OptionClickListener(this, exam, holder);
                    holder.optionACheck.setOnClickListener(optionClickListener);
                    holder.optionBCheck.setOnClickListener(optionClickListener);
                    holder.optionCCheck.setOnClickListener(optionClickListener);
                    holder.optionDCheck.setOnClickListener(optionClickListener);
                    holder.optionECheck.setOnClickListener(optionClickListener);
                    holder.optionFCheck.setOnClickListener(optionClickListener);

                    // Restores an unsubmitted selection, so ["B", "D"] checks B and D. Letters
                    // outside A to F are ignored, and the listener skips letters already in the
                    // list, so restoring does not add duplicates.
                    if (selectedOptions.containsKey(exam.getExamId())) {
                        for (String key : selectedOptions.get(exam.getExamId())) {
                            switch (key) {
                                case "A":
                                    holder.optionACheck.setChecked(true);
                                    break;
                                case "B":
                                    holder.optionBCheck.setChecked(true);
                                    break;
                                case "C":
                                    holder.optionCCheck.setChecked(true);
                                    break;
                                case "D":
                                    holder.optionDCheck.setChecked(true);
                                    break;
                                case "E":
                                    holder.optionECheck.setChecked(true);
                                    break;
                                case "F":
                                    holder.optionFCheck.setChecked(true);
                                    break;
                            }
                        }
                    }
                    // On submit the answer is read from the boxes' checked states, not from
                    // selectedOptions.
                    holder.submitButton.setOnClickListener(new SubmitClickListener(this, position, holder, exam));
                }
            }
        }

        if (AppState.current != null) {

        }

        // Clicking the analysis icon reads the hot analysis for this exam.
        holder.analysisIcon.setOnClickListener(new AnalysisClickListener(this, exam));
    }

    /**
     * Styles one option by testing, with contains, whether its code is in the user's answer and in
     * the correct answer (explanation). Chosen and correct gets the right colour and icon. Correct
     * but not chosen gets the right colour plus, for type 3, the letter's _mul icon, otherwise the
     * right icon. Chosen but wrong gets the wrong colour and icon, and a code in neither is left
     * as bound. Example: correct "ABD" and answer "AB" mark A and B right, D as missed, and leave
     * C untouched.
     */
    private void applyOptionStyle(ExerciseItemHolder holder, String explanation, String answer, String option, int type) {
        CheckBox checkBox = findCheckBox(holder, option);
        ImageView options = findOptionImage(holder, option);
        if (answer.contains(option) && explanation.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity) context).getThemeColorRes("option_right_text")));
            options.setBackgroundResource(((BaseExerciseActivity) context).getThemeColorRes("ic_right"));
        }
        if (!answer.contains(option) && explanation.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity) context).getThemeColorRes("option_right_text")));
            // Type 3 marks a missed correct option with its own letter icon, such as ic_d_mul for
            // D.
            if (type == 3) {
                String iconBg = null;
                if ("A".equals(option)) {
                    iconBg = "ic_a_mul";
                } else if ("B".equals(option)) {
                    iconBg = "ic_b_mul";
                } else if ("C".equals(option)) {
                    iconBg = "ic_c_mul";
                } else if ("D".equals(option)) {
                    iconBg = "ic_d_mul";
                } else if ("E".equals(option)) {
                    iconBg = "ic_e_mul";
                } else if ("F".equals(option)) {
                    iconBg = "ic_f_mul";
                }
                options.setBackgroundResource(((BaseExerciseActivity) context).getThemeColorRes(iconBg));
            } else {
                options.setBackgroundResource(((BaseExerciseActivity) context).getThemeColorRes("ic_right"));
            }
        }

        if (answer.contains(option) && !explanation.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(((BaseExerciseActivity) context).getThemeColorRes("option_wrong_text")));
            options.setBackgroundResource(((BaseExerciseActivity) context).getThemeColorRes("ic_wrong"));
        }
    }

    /**
     * Locks the page, builds the answer from the checked boxes, styles it, stores it and posts the
     * outcome. Letters are appended in A to F order, so checking C and then A still gives "AC",
     * and the exact comparison below relies on the explanation using the same order. For
     * true/false only the first checked of A and B counts.
     */
    final void submitAnswer(ExerciseItemHolder holder, AppExam exam, int position) {
        resetItem(holder, exam);
        holder.optionACheck.setEnabled(false);
        holder.optionBCheck.setEnabled(false);
        holder.optionCCheck.setEnabled(false);
        holder.optionDCheck.setEnabled(false);
        holder.optionECheck.setEnabled(false);
        holder.optionFCheck.setEnabled(false);
        holder.submitButton.setVisibility(View.GONE);
        String answer = "";
        int examType = exam.getType();
        if (examType == 1) {
            if (holder.optionACheck.isChecked()) {
                answer = answer + "正确";
            } else if (holder.optionBCheck.isChecked()) {
                answer = answer + "错误";
            }
        } else {
            if (holder.optionACheck.isChecked()) {
                answer = answer + "A";
            }
            if (holder.optionBCheck.isChecked()) {
                answer = answer + "B";
            }
            if (holder.optionCCheck.isChecked()) {
                answer = answer + "C";
            }
            if (holder.optionDCheck.isChecked()) {
                answer = answer + "D";
            }
            if (holder.optionECheck.isChecked()) {
                answer = answer + "E";
            }
            if (holder.optionFCheck.isChecked()) {
                answer = answer + "F";
            }
        }
        holder.explainLayout.setVisibility(View.VISIBLE);

        applyAnswerStyles(holder, exam.getExplanation(), answer, examType);
        // Storing the answer in picture makes any later bind show this page as answered.
        exam.setPicture(answer);

        // Offline answers stay in memory in answerMap; otherwise the whole exam is saved through
        // DataManager.
        if (offlineMode) {
            answerMap.put(exam.getExamId(), answer);
        } else {
            DataManager.getInstance().saveAnswer(exam);
        }
        //答题正确
        if (TextUtils.equals(exam.getExplanation(), answer)) {
            exam.setAnswerStatus(AnswerStatus.RIGHT);
            correctCount++;
            // auto_next defaults to true. Offline with right_remove set, a right answer posts only
            // event 10013; in every other case it posts 10021, plus 10010 when auto_next is on.
            boolean nextEnabled = SharedPrefs.getBoolean(context, "auto_next", true);
            if (offlineMode) {
                boolean remove_right = SharedPrefs.getBoolean(this.context, "right_remove", false);
                if (remove_right) {
                    EventBus.getInstance().post(Event.create(10013, ""));
                } else {
                    EventBus.getInstance().post(Event.create(10021, ""));
                    if (nextEnabled) {
                        EventBus.getInstance().post(Event.create(10010, ""));
                    }
                }
            } else {
                EventBus.getInstance().post(Event.create(10021, ""));
                if (nextEnabled) {
                    EventBus.getInstance().post(Event.create(10010, ""));
                }
            }
            //答题错误
        } else {
            // A wrong answer posts 30004 with the subject type only when not offline, then 10011;
            // both outcomes end with 10009.
            wrongCount++;
            exam.setAnswerStatus(AnswerStatus.ERROR);
            if (!offlineMode) {
                EventBus.getInstance().post(Event.create(30004, subjectType));
            }
            EventBus.getInstance().post(Event.create(10011, ""));
        }
        EventBus.getInstance().post(Event.create(10009, ""));
    }

    /**
     * Leaves adType as NONE.
     */
    private void initAdType() {
        this.adType = ADType.NONE;
    }

    /**
     * Points the holder's fields at views of three separately inflated layouts and adds header
     * views to the page's list. Theme text colours are set here only when the context is a
     * BaseExerciseActivity.
     */
    public ExerciseItemHolder createHolder(View view) {
        ExerciseItemHolder holder = new ExerciseItemHolder();
        holder.loadMoreContainer = view.findViewById(R.id.load_more_container);

        holder.exerciseList = view.findViewById(R.id.exercise_lv);
        LayoutInflater inflater = LayoutInflater.from(context);
        View bannerADView = inflater.inflate(R.layout.copy_baidu_ad_layout, null);
        View examView = inflater.inflate(R.layout.exercise_top_layout, null);
        View analysisView = inflater.inflate(R.layout.exercise_analyze_top_layout, null);

        // showAd is read only here, so it has to be set before pages are created; the banner
        // header is added first, so it sits above the question header.
        if (showAd) {
            AlipayUtils.resetView(bannerADView);
            bannerADView.setTag("adView");
            holder.adLayout = bannerADView.findViewById(R.id.copy_baidu_layout);
            holder.exerciseList.addHeaderView(bannerADView);
        }
        holder.analysisPanel = analysisView.findViewById(R.id.lyAnalysis);
        holder.baseIdView = examView.findViewById(R.id.baseId_tv);
        holder.questionView = examView.findViewById(R.id.tmView);
        holder.questionImage = examView.findViewById(R.id.tpView);
        holder.videoView = examView.findViewById(R.id.spView);
        holder.optionACheck = examView.findViewById(R.id.aView);
        holder.optionAImage = examView.findViewById(R.id.aImageView);
        holder.optionBCheck = examView.findViewById(R.id.bView);
        holder.optionBImage = examView.findViewById(R.id.bImageView);
        holder.optionCCheck = examView.findViewById(R.id.cView);
        holder.optionCImage = examView.findViewById(R.id.cImageView);
        holder.optionDCheck = examView.findViewById(R.id.dView);
        holder.optionDImage = examView.findViewById(R.id.dImageView);
        holder.optionECheck = examView.findViewById(R.id.eView);
        holder.optionEImage = examView.findViewById(R.id.eImageView);
        holder.optionFCheck = examView.findViewById(R.id.fView);
        holder.optionFImage = examView.findViewById(R.id.fImageView);
        holder.submitButton = examView.findViewById(R.id.dtBotton);
        holder.explainLayout = examView.findViewById(R.id.explainLayout);
        holder.answerView = examView.findViewById(R.id.daView);
        holder.analysisLayout = examView.findViewById(R.id.fxLayout);
        holder.analysisView = examView.findViewById(R.id.fxView);
        holder.answerLayout = examView.findViewById(R.id.answer_layout);
        holder.answerTitleView = examView.findViewById(R.id.daNameView);
        holder.analysisIcon = analysisView.findViewById(R.id.analysis_iv);
        holder.commentTitle = analysisView.findViewById(R.id.commentTitle);
        holder.noDataLayout = analysisView.findViewById(R.id.analysis_no_data_layout);
        holder.lineView = analysisView.findViewById(R.id.lineView);
        holder.noDataIcon = analysisView.findViewById(R.id.no_data_iv);
        holder.noDataLayout.setTag("analysis_no_data");
        // Added after the optional banner, so the question appears below it.
        holder.exerciseList.addHeaderView(examView);

        if (context instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity) context;
            holder.baseIdView.setTextColor(context.getResources().getColor(activity.getThemeColorRes("baseid_answer")));
            holder.questionView.setTextColor(context.getResources().getColor(activity.getThemeColorRes("question_content")));
            holder.optionACheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            holder.optionBCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            holder.optionCCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            holder.optionDCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            holder.optionECheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
            holder.optionFCheck.setTextColor(context.getResources().getColor(activity.getThemeColorRes("option_text")));
        }
        return holder;
    }

    /**
     * Starts a fresh pass: drops cached exams and the right and wrong counts, and makes each
     * existing page be reported once as POSITION_NONE so the pager recreates it.
     */
    public void reset() {
        needsRefresh = true;
        shownViews.clear();
        examCache.clear();
        correctCount = 0;
        wrongCount = 0;
    }

    public void resetWrongMode() {
        reset();
    }

    /**
     * Changing mode keeps cached exams and counts but forces each page to be rebuilt through the
     * same refresh pass, because bindItem reads mode only while binding.
     */
    public void setMode(int mode) {
        needsRefresh = true;
        shownViews.clear();
        this.mode = mode;
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header views exist, so the
     * comment adapter is checked as the wrapped one. For the current exam, the asset hot/<id>.txt
     * is parsed (id "a12" reads hot/a12.txt) and the result arrives in HotAnalysisCallback. A list
     * without an adapter is only logged.
     */
    public void updateExerciseAnalysis(ListView listView, int currentItem) {
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                Logger.error("updateExerciseAnalysis error");
            } else if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                if (headerViewListAdapter.getWrappedAdapter() != null && headerViewListAdapter.getWrappedAdapter() instanceof AnalysisListAdapter) {
                    AnalysisListAdapter analysisListAdapter = (AnalysisListAdapter) headerViewListAdapter.getWrappedAdapter();
                    AppExam appExam = getExam(currentItem);
                    if (appExam != null) {
                        String baseId = appExam.getExamId();
                        String fileName = "hot/" + baseId + ".txt";
                        AppUtils.parseHotAnalysis(FileUtils.readAsset(context, fileName), new HotAnalysisCallback(this));
                    }
                }
            }
        }
    }

    /**
     * Runs applyOptionStyle for the six letters and both true/false labels, so one call fits every
     * question type; a code found in neither string leaves its row as bound.
     */
    public void applyAnswerStyles(ExerciseItemHolder holder, String explanation, String answer, int type) {
        applyOptionStyle(holder, explanation, answer, "A", type);
        applyOptionStyle(holder, explanation, answer, "B", type);
        applyOptionStyle(holder, explanation, answer, "C", type);
        applyOptionStyle(holder, explanation, answer, "D", type);
        applyOptionStyle(holder, explanation, answer, "E", type);
        applyOptionStyle(holder, explanation, answer, "F", type);
        applyOptionStyle(holder, explanation, answer, "正确", type);
        applyOptionStyle(holder, explanation, answer, "错误", type);
    }

    /**
     * When set, each exam loaded by getExam has to have an entry here, since getExam reads that
     * entry's answer and status directly.
     */
    public void setExams(Map<String, AppExam> examsById) {
        this.examsById = examsById;
    }

    /**
     * Read only by createHolder, so it affects pages created after the call.
     */
    public void setShowAd(boolean show) {
        this.showAd = show;
    }

    /**
     * Returns the exam for a page, or null when the position is outside examIds or a record is
     * missing. Exams live in slot position % 3: position 4 uses slot 1, and if that slot still
     * holds the exam for position 1 the ids differ and the exam is reloaded. Any three consecutive
     * positions land in different slots.
     */
    public AppExam getExam(int position) {
        //只缓存3道考题，按位置取余存放
        int index = position % 3;
        AppExam exam = null;
        if (position < 0 || position >= examIds.size()) {
            return exam;
        }
        exam = examCache.get(index);
        String baseId = examIds.get(position);
        if (exam != null && !TextUtils.equals(baseId, exam.getExamId())) {
            exam = null;
        }
        //缓存不存在或失效则重新装载
        if (exam == null) {
            // Both records are needed. A missing one is logged and null is cached in the slot, so
            // the next call queries again.
            ExamMainRecord main = DataManager.getInstance().getExamMainRecord(carType, subjectType, baseId);
            ExamBaseRecord base = DataManager.getInstance().getExamBaseRecord(baseId);
            if (main != null && base != null) {
                exam = new AppExam(main, base);
                // Answer state is restored from one of three sources: examsById when it is set,
                // practice records for types other than WRONG, or answerMap for WRONG.
                if (examsById != null) {
                    AppExam prev = examsById.get(exam.getExamId());
                    exam.setPicture(prev.getPicture());
                    exam.setAnswerStatus(prev.getAnswerStatus());
                } else {
                    //获取做过的答案
                    if (exerciseType != ExerciseType.WRONG) {
                        // A stored practice record supplies the user's answer, and the status
                        // comes from comparing the record's correct answer with its user answer.
                        PracticeRecord examRecord = DataManager.getInstance().getExamRecord(carType, subjectType, exam.getExamId());
                        if (examRecord != null) {
                            exam.setPicture(examRecord.getUserAnswer());
                            if (TextUtils.equals(examRecord.getCorrectAnswer(), examRecord.getUserAnswer())) {
                                exam.setAnswerStatus(AnswerStatus.RIGHT);
                            } else {
                                exam.setAnswerStatus(AnswerStatus.ERROR);
                            }
                        }
                    } else {
                        String answer = answerMap.get(exam.getExamId());
                        if (!StringUtils.isEmpty(answer)) {
                            exam.setPicture(answer);
                        }
                    }
                }
            } else {
                if (main == null) {
                    Logger.error("Main表中查不到指定题目 BaseID：" + baseId);
                }
                if (base == null) {
                    Logger.error("Base表中查不到指定题目 BaseID：" + baseId);
                }
            }
            examCache.put(index, exam);
        }
        return exam;
    }

    /**
     * 标记需要刷新
     */
    public void markRefresh() {
        // Starts the same refresh pass as setMode without changing any other state.
        this.needsRefresh = true;
        shownViews.clear();
    }

    /**
     * Listeners read selectedOptions through the adapter field, so pages already bound use the new
     * map from their next event.
     */
    public void setSelectedOptions(Map<String, List<String>> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    /**
     * Read by submitAnswer at submit time, so a change applies from the next answer.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * 0 lets the user answer; 1 only shows the correct answers.
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * Acts only for the WRONG type. It removes the exam from the wrong set through DataManager,
     * then shifts the cache keys: keys below position are kept, keys above it move down by one,
     * and the key equal to it is dropped. Finally it removes the id and notifies the pager, which
     * then asks getItemPosition about each page.
     */
    public void removeExam(int position) {
        if (this.exerciseType == ExerciseType.WRONG) {
            AppExam exam = getExam(position);
            DataManager.getInstance().removeWrongExam(exam);
            Map<Integer, AppExam> newCache = new HashMap<>();
            Set<Integer> all = examCache.keySet();

            for (Integer pos : all) {
                if (pos < position) {
                    newCache.put(pos, examCache.get(pos));
                } else if (pos > position) {
                    newCache.put(pos - 1, examCache.get(pos));
                }
            }
            examCache.clear();
            examCache.putAll(newCache);
            // position is an int, so List.remove(int) removes by index.
            examIds.remove(position);
            notifyDataSetChanged();
        }
    }

    public Map<String, List<String>> getSelectedOptions() {
        return this.selectedOptions;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The object handed back by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        // A null id list gives an empty pager.
        return examIds == null ? 0 : examIds.size();
    }

    /**
     * While a refresh is pending, each page object is reported POSITION_NONE once, so the pager
     * destroys and recreates it. The pass ends when as many objects have been counted as there are
     * pages: with 3 pages, the first three distinct objects asked get POSITION_NONE and the third
     * clears needsRefresh. Outside a pass, WRONG returns the object's index in examIds when found
     * and POSITION_NONE otherwise, and other types return the base result.
     */
    @Override
    public int getItemPosition(Object object) {
        if (needsRefresh && !shownViews.contains(object)) {
            shownViews.add(object);
            if (shownViews.size() == getCount()) {
                needsRefresh = false;
            }
        } else if (exerciseType == ExerciseType.WRONG) {
            //错题收藏刷新
            int index = examIds.indexOf(object);
            if (index >= 0) {
                return index;
            }
        } else {
            return super.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    /**
     * Each page gets a freshly inflated layout and holder, tagged "tag" plus its position ("tag5"
     * for position 5). If the exam failed to load, the page stays unbound but is still added.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppExam exam = getExam(position);
        View contentView = LayoutInflater.from(context).inflate(R.layout.exercise_item_list_layout, null);
        contentView.setTag("tag" + position);
        ExerciseItemHolder holder = createHolder(contentView);
        if (exam != null) {
            bindItem(holder, exam, position);
        }
        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity is the match.
        return view == object;
    }

    /**
     * 解析区无数据时点击：重新读取热门解析
     */
    static class NoDataClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;

        NoDataClickListener(ExercisePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The click only hides the clicked view.
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 判断题、单选题：选中一项即作答
     */
    static class SingleOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final ExercisePagerAdapter adapter;
        private final ExerciseItemHolder holder;
        private final AppExam exam;
        private final int position;
        /**
         * Set on the first check so the page submits once; a new listener with a cleared flag is
         * made on each bind.
         */
        private boolean answered = false;

        SingleOptionCheckListener(ExercisePagerAdapter adapter, ExerciseItemHolder holder, AppExam exam, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.exam = exam;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, so the answer is read at the moment of the first check.
            if (isChecked && !answered) {
                answered = true;
                adapter.submitAnswer(holder, exam, position);
            }
        }
    }

    /**
     * 多选题：记录选中的选项，切换选项图标，有选择时提交按钮可用
     */
    static class MultiOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final ExercisePagerAdapter adapter;
        private final int position;
        private final ExerciseItemHolder holder;
        private final BaseExerciseActivity activity;

        MultiOptionCheckListener(ExercisePagerAdapter adapter, int position, ExerciseItemHolder holder, BaseExerciseActivity activity) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
            this.activity = activity;
        }

        /**
         * Looks the exam up again by position instead of holding it. It then adds or removes this
         * box's letter in the shared selection list, creating the list on first use. The icon name
         * follows the letter, so checking C sets ic_c_selected and unchecking sets ic_c. The
         * submit background switches to enabled as soon as one letter is selected and back when
         * none is.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AppExam exam = adapter.getExam(position);
            String option = optionOf(buttonView);
            if (exam == null || option == null) {
                return;
            }
            List<String> selected = adapter.selectedOptions.get(exam.getExamId());
            if (selected == null) {
                selected = new ArrayList<>();
                adapter.selectedOptions.put(exam.getExamId(), selected);
            }
            // Duplicates are skipped, which matters when bindItem restores a saved selection.
            if (isChecked && !selected.contains(option)) {
                selected.add(option);
            } else if (!isChecked) {
                selected.remove(option);
            }
            String icon = "ic_" + option.toLowerCase() + (isChecked ? "_selected" : "");
            adapter.findOptionImage(holder, option).setBackgroundResource(activity.getThemeColorRes(icon));
            holder.submitButton.setBackgroundResource(activity.getThemeColorRes(
                    selected.isEmpty() ? "btn_confirm_disable_bg" : "btn_confirm_bg"));
        }

        /**
         * Matches by identity against this page's boxes; any other button gives null and the
         * change is ignored.
         */
        private String optionOf(CompoundButton button) {
            if (button == holder.optionACheck) {
                return "A";
            } else if (button == holder.optionBCheck) {
                return "B";
            } else if (button == holder.optionCCheck) {
                return "C";
            } else if (button == holder.optionDCheck) {
                return "D";
            } else if (button == holder.optionECheck) {
                return "E";
            } else if (button == holder.optionFCheck) {
                return "F";
            }
            return null;
        }
    }

    /**
     * 多选题选项点击：按是否已有选择显示提交按钮的可用样式
     */
    static class OptionClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final AppExam exam;
        private final ExerciseItemHolder holder;

        OptionClickListener(ExercisePagerAdapter adapter, AppExam exam, ExerciseItemHolder holder) {
            this.adapter = adapter;
            this.exam = exam;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Shows the submit button again only in mode 0, for an unanswered question, while the
            // button is hidden.
            if (adapter.mode == 0 && holder.submitButton.getVisibility() != View.VISIBLE
                    && TextUtils.isEmpty(exam.getPicture())) {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 多选题提交：没有选择时不作答
     */
    static class SubmitClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final int position;
        private final ExerciseItemHolder holder;
        private final AppExam exam;

        SubmitClickListener(ExercisePagerAdapter adapter, int position, ExerciseItemHolder holder, AppExam exam) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
            this.exam = exam;
        }

        @Override
        public void onClick(View v) {
            // Nothing is submitted without a selection. The saved selection is dropped before
            // submitting, because from then on the answer is stored in the exam.
            List<String> selected = adapter.selectedOptions.get(exam.getExamId());
            if (selected == null || selected.isEmpty()) {
                return;
            }
            adapter.selectedOptions.remove(exam.getExamId());
            adapter.submitAnswer(holder, exam, position);
        }
    }

    /**
     * 解析图标：读取该题的热门解析
     */
    static class AnalysisClickListener implements View.OnClickListener {
        private final ExercisePagerAdapter adapter;
        private final AppExam exam;

        AnalysisClickListener(ExercisePagerAdapter adapter, AppExam exam) {
            this.adapter = adapter;
            this.exam = exam;
        }

        @Override
        public void onClick(View v) {
            // Same asset path as updateExerciseAnalysis: hot/<id>.txt.
            String fileName = "hot/" + exam.getExamId() + ".txt";
            AppUtils.parseHotAnalysis(FileUtils.readAsset(adapter.context, fileName), new HotAnalysisCallback(adapter));
        }
    }

    /**
     * 热门解析读取完成：放入该题的解析列表并刷新
     */
    static class HotAnalysisCallback implements AppUtils.HotAnalysisListener {
        private final ExercisePagerAdapter adapter;

        HotAnalysisCallback(ExercisePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onHotAnalysis(String baseId, List<AnswerComment> comments) {
            // Only a list registered by bindItem for this id is refilled; an id with no bound
            // page, or a null result, changes nothing. The list is refilled in place, so the
            // AnalysisListAdapter holding it keeps its reference, and then this pager adapter is
            // notified.
            List<AnswerComment> list = adapter.commentsByBaseId.get(baseId);
            if (list != null && comments != null) {
                list.clear();
                list.addAll(comments);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

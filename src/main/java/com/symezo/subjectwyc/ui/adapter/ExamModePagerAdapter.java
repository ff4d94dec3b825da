/*
 * Shows one exam question per ViewPager page and grades what the user picks on that page.
 * instantiateItem inflates a fresh page, gathers its views into a ViewHolder and calls
 * bindQuestion. bindQuestion lays out the stem, picture or looping video, options, answer and
 * analysis, then wires up the check boxes, the confirm button and the voice icon. Judge and
 * single-choice questions are graded as soon as a box changes; multi-choice picks collect in the
 * question's answer list until the confirm button submits them. submitAnswer writes the result
 * into the question itself, saves wrong answers through DatabaseManager, restyles the options
 * through bindOptions and posts the question on RxBus, so a page rebuilt later restores its look
 * from the question's flag, record and answer list.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.DriverExamOneApplication;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.symezo.subjectwyc.util.StringUtils;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;

import java.util.ArrayList;
import java.util.List;

public class ExamModePagerAdapter extends PagerAdapter {
    /**
     * Used to inflate pages, read colors and resources, decode the stem and show toasts and the
     * picture viewer.
     */
    private Context context;
    /**
     * Holds the caller's list as given, without a copy; each page reads its entry by position, and
     * grading writes the flag, record and answers back into these objects.
     */
    private List<ExamQuestions> questions;
    /**
     * When 1, every page opens with the analysis shown and the options locked, and bindOption
     * marks the correct letters even without a record; any other value lets the user answer first.
     */
    private int mode;
    /**
     * While true, getItemPosition reports POSITION_NONE once for each page so the pager rebuilds
     * it; it starts out false.
     */
    private boolean forceRefresh = false;
    /**
     * Page objects already reported during a forced refresh; when its size reaches getCount, the
     * flag is switched off.
     */
    private List<Object> updatedItems;

    /**
     * The question list may be null, which getCount treats as zero pages.
     */
    public ExamModePagerAdapter(Context context,
                                List<ExamQuestions> questions,
                                int mode) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.updatedItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns that view as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // An entry may be null; that page is still added, but it shows the layout unbound.
        ExamQuestions examQuestions = questions.get(position);
        // Inflates a new view for each page with no parent and no reuse, so each bindQuestion
        // starts from the layout defaults; addView below hands the view to the pager.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_exam_mode,null);
        ViewHolder holder = createViewHolder(convertView);
        if (examQuestions != null) {
            bindQuestion(examQuestions,holder);
        }
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制刷新时每个页面只返回一次POSITION_NONE，全部刷新后关闭
        if (forceRefresh) {
            // Each page object is counted once; a second query for the same page during this
            // refresh falls through to the default.
            if (!updatedItems.contains(object)) {
                updatedItems.add(object);

                // The refresh ends once as many pages have been reported as there are questions.
                // Example: with 3 questions, reporting p0, p1 and p2 brings the size to 3 and
                // clears the flag.
                if (updatedItems.size()==getCount()){
                    forceRefresh = false;
                }

                return POSITION_NONE;
            }
        }

        // The PagerAdapter default, POSITION_UNCHANGED, keeps existing pages as they are.
        return super.getItemPosition(object);
    }

    /**
     * Grades the current check-box state of one page and locks the page. The check listener calls
     * it for judge and single choice, and the confirm button calls it for multi choice. The flag
     * is set first so that a page rebuilt later takes the answered branch of bindQuestion.
     */
    private void submitAnswer(final ExamQuestions question,final ViewHolder holder) {
        question.setFlagged(true);

        // Hides confirm, reveals the answer and analysis, and disables all six boxes so the user
        // cannot change a box and trigger grading a second time.
        holder.confirmButton.setVisibility(View.GONE);
        holder.analysisGroup.setVisibility(View.VISIBLE);
        holder.checkA.setEnabled(false);
        holder.checkB.setEnabled(false);
        holder.checkC.setEnabled(false);
        holder.checkD.setEnabled(false);
        holder.checkE.setEnabled(false);
        holder.checkF.setEnabled(false);

        // Letters come from the boxes in fixed A to F order, not from the answer list, so picking
        // C and then A gives "AC".
        String answer = "";

        if (holder.checkA.isChecked()) {
            answer += "A";
        }
        if (holder.checkB.isChecked()) {
            answer += "B";
        }
        if (holder.checkC.isChecked()) {
            answer += "C";
        }
        if (holder.checkD.isChecked()) {
            answer += "D";
        }
        if (holder.checkE.isChecked()) {
            answer += "E";
        }
        if (holder.checkF.isChecked()) {
            answer += "F";
        }

        // The record keeps the correct answer beside the user's answer; the vehicle type comes
        // from the global AppConfig setting, not from the question.
        ExamRecord record = new ExamRecord();
        record.setQuestionId(question.getQuestionId());
        record.setCarType(AppConfig.examVehicleType);
        record.setSubject(question.getSubject());
        record.setAnswer(question.getCorrectAnswer());
        record.setUserAnswer(answer);

        // 1 means correct, -1 wrong and 0 unanswered. The match is exact string equality, so a
        // correct answer "AC" is met only when exactly A and C are checked, and a null correct
        // answer makes any non-empty pick wrong. Example: correct "B" with box A checked gives
        // "A", so the result is -1.
        int result;
        if (!TextUtils.isEmpty(answer)) {
            if (answer.equals(question.getCorrectAnswer())) {//回答正确
                result = 1;
            } else {
                result = -1;
            }
        } else {//未做答
            result = 0;
        }
        record.setAnswerState(result);
        question.setExamRecord(record);

        // Only wrong answers go into the mistake collection; an empty pick (0) is not saved.
        if (result == -1) {
            ExamSummary examSummary = new ExamSummary();
            examSummary.setQuestionId(question.getQuestionId());
            examSummary.setCarType(AppConfig.examVehicleType);
            examSummary.setSubject(question.getSubject());
            examSummary.setChapterId(question.getChapterId());
            examSummary.setClassId(question.getClassId());
            examSummary.setMc(0);
            DatabaseManager.getInstance().saveMistakeCollection(examSummary);
        }

        // showAnalysis is true here, so bindOption now colors the right, wrong and missed letters
        // from the new record.
        bindOptions(holder, question, true);
        // Posts the graded question with tag 1002 for listeners on the bus; this happens after the
        // page has been restyled.
        RxBus.getInstance().post(TaggedValue.withPayload(1002, question));
    }

    /**
     * Fills a freshly created holder from one question and attaches its listeners. The order
     * matters: bindOptions runs before the check listeners are set, so the setChecked call it may
     * make while restoring multi-choice picks does not trigger grading or edit the list.
     */
    private void bindQuestion(final ExamQuestions question,final ViewHolder holder) {
        // Types are compared as numbers below, and a null type would fail when unboxed, so a null
        // type is treated as a judge question (0).
        if (question.getQuestionType() == null) {
            question.setQuestionType(0);
        }
        // Starts in the disabled look; only a multi-choice question with two or more saved picks
        // switches it.
        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
        int id = R.drawable.ic_single_choice;
        // Judge questions show only A and B. Single choice adds C and D when they are non-empty,
        // with E taken from getOptionE(). Multi choice always shows C, with D, E (getOptionE) and F
        // (getOptionF) optional. Any other type keeps the layout's default visibility and the
        // single-choice icon.
        if (question.getQuestionType() == 0) {//判断题
            id = R.drawable.ic_judge;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.GONE);
            holder.groupD.setVisibility(View.GONE);
            holder.checkA.setText(question.getOptionA());
            holder.checkB.setText(question.getOptionB());
            holder.groupE.setVisibility(View.GONE);
            holder.groupF.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
        } else if (question.getQuestionType() == 1) {//单选题
            id = R.drawable.ic_single_choice;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.checkA.setText(question.getOptionA());
            holder.checkB.setText(question.getOptionB());
            if (TextUtils.isEmpty(question.getOptionC())) {
                holder.groupC.setVisibility(View.GONE);
            } else {
                holder.groupC.setVisibility(View.VISIBLE);
                holder.checkC.setText(question.getOptionC());
            }
            if (TextUtils.isEmpty(question.getOptionD())) {
                holder.groupD.setVisibility(View.GONE);
            } else {
                holder.groupD.setVisibility(View.VISIBLE);
                holder.checkD.setText(question.getOptionD());
            }
            if (!TextUtils.isEmpty(question.getOptionE())) {
                holder.groupE.setVisibility(View.VISIBLE);
                holder.checkE.setText(question.getOptionE());
            } else {
                holder.groupE.setVisibility(View.GONE);
            }
            holder.groupF.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
        } else if (question.getQuestionType() == 2) {//多选题
            id = R.drawable.ic_multiple_choice;
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);
            holder.checkA.setText(question.getOptionA());
            holder.checkB.setText(question.getOptionB());
            holder.checkC.setText(question.getOptionC());
            if (TextUtils.isEmpty(question.getOptionD())) {
                holder.groupD.setVisibility(View.GONE);
            } else {
                holder.groupD.setVisibility(View.VISIBLE);
                holder.checkD.setText(question.getOptionD());
            }

            if (TextUtils.isEmpty(question.getOptionE())) {
                holder.groupE.setVisibility(View.GONE);
            } else {
                holder.groupE.setVisibility(View.VISIBLE);
                holder.checkE.setText(question.getOptionE());
            }

            if (TextUtils.isEmpty(question.getOptionF())) {
                holder.groupF.setVisibility(View.GONE);
            } else {
                holder.groupF.setVisibility(View.VISIBLE);
                holder.checkF.setText(question.getOptionF());
            }

            holder.confirmButton.setVisibility(View.VISIBLE);
            // Restores the enabled look when two or more picks remain from an earlier visit to
            // this page, using the same rule as the listener.
            if (question.getAnswers() != null && question.getAnswers().size() >= 2) {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
            } else {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
            }

        }

        //显示题目
        String text = AppUtils.decryptString(context, question.getStem(), question.getSubject());
        // The stem goes through AppUtils.decryptString with the question's subject and is then
        // prefixed with the type icon chosen above.
        holder.questionText.setText(StringUtils.createIconText(context, text, id));

        //显示图片或者播放视频，根据文件是否以".mp4"结尾来动态的显示图片或者播放视频
        if (!TextUtils.isEmpty(question.getImage())) {
            // Names ending in ".mp4" are played as video from a file URI; any other name is looked
            // up as a WebP asset.
            if (question.getImage().endsWith(".mp4")) {
                holder.picture.setVisibility(View.GONE);
                Uri uri = AppUtils.getFileUri(context, question.getImage());
                if (uri != null) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own.
                    holder.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return true;
                        }
                    });
                    // Starts playback and turns on looping once the media is ready, so the clip
                    // repeats while the page is shown.
                    holder.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp != null) {
                                mp.start();
                                mp.setLooping(true);
                            }
                        }
                    });
                    holder.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                    // A start() call before preparation only records that playback is wanted; the
                    // prepared listener above also starts it.
                    holder.video.setVideoURI(uri);
                    holder.video.start();
                    holder.video.setVisibility(View.VISIBLE);
                } else {
                    // With no URI, the video is hidden, and the picture was already hidden above,
                    // so no media shows.
                    holder.video.setVisibility(View.GONE);
                }
            } else {
                // Example: image "q12" loads the asset "image/q12.webp"; a null bitmap hides the
                // picture.
                String path = "image/" + question.getImage() + ".webp";
                Bitmap bitmap = AssetUtils.loadScaledBitmapFromAsset(context, path);
                if (bitmap != null) {
                    holder.picture.setImageBitmap(bitmap);
                    holder.picture.setVisibility(View.VISIBLE);
                } else {
                    holder.picture.setVisibility(View.GONE);
                }
            }
        } else {
            holder.picture.setVisibility(View.GONE);
        }
        // Set even when the picture is hidden; a click opens the viewer only if the question has
        // an image name.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(question.getImage())) {
                    AppUtils.openPictureViewer(context, question.getImage());
                }
            }
        });

        //正确答案
        holder.answerText.setText(question.getCorrectAnswer());

        //题目解析,HTML支持
        if (!TextUtils.isEmpty(question.getAnalysis())) {
            // The flags form of Html.fromHtml exists from API 24 (N); older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis()));
            }
        } else {
            holder.analysisText.setText("");
        }

        // 是否显示答案解析：mode为1或题目已作答时显示
        boolean showAnalysis = false;

        // Review mode or an already answered question shows the analysis and locks all boxes;
        // showAnalysis then makes bindOption mark the results.
        if (mode == 1 || question.isFlagged()) {//已经测验过题目，如果有答案，显示答案
            holder.analysisGroup.setVisibility(View.VISIBLE);
            holder.checkA.setEnabled(false);
            holder.checkB.setEnabled(false);
            holder.checkC.setEnabled(false);
            holder.checkD.setEnabled(false);
            holder.checkE.setEnabled(false);
            holder.checkF.setEnabled(false);
            showAnalysis = true;
        } else {//没有测验过题目
            holder.analysisGroup.setVisibility(View.GONE);
            holder.checkA.setEnabled(true);
            holder.checkB.setEnabled(true);
            holder.checkC.setEnabled(true);
            holder.checkD.setEnabled(true);
            holder.checkE.setEnabled(true);
            holder.checkF.setEnabled(true);
        }

        //绑定答案与选项
        bindOptions(holder, question, showAnalysis);

        // One listener serves every box on this page. For multi choice it toggles the letter in
        // the question's answer list, using contains to avoid duplicates, and restyles that
        // option. For other types any change, check or uncheck, submits at once.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (question.getQuestionType() == 2) {//多选
                    // A null list is replaced here and written back below, so later reads of the
                    // answers see this same list.
                    List<String> list = question.getAnswers();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    switch (buttonView.getId()) {
                        case R.id.cb_a: {
                            String value = "A";
                            if (isChecked) {
                                holder.iconA.setBackgroundResource(R.drawable.ic_a_selected);
                                holder.checkA.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconA.setBackgroundResource(R.drawable.ic_option_a);
                                holder.checkA.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        case R.id.cb_b: {
                            String value = "B";
                            if (isChecked) {
                                holder.iconB.setBackgroundResource(R.drawable.ic_b_selected);
                                holder.checkB.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconB.setBackgroundResource(R.drawable.ic_option_b);
                                holder.checkB.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        case R.id.cb_c: {
                            String value = "C";
                            if (isChecked) {
                                holder.iconC.setBackgroundResource(R.drawable.ic_c_selected);
                                holder.checkC.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconC.setBackgroundResource(R.drawable.ic_option_c);
                                holder.checkC.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        case R.id.cb_d: {
                            String value = "D";
                            if (isChecked) {
                                holder.iconD.setBackgroundResource(R.drawable.ic_d_selected);
                                holder.checkD.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconD.setBackgroundResource(R.drawable.ic_option_d);
                                holder.checkD.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        case R.id.cb_e: {
                            String value = "E";
                            if (isChecked) {
                                holder.iconE.setBackgroundResource(R.drawable.ic_e_selected);
                                holder.checkE.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconE.setBackgroundResource(R.drawable.ic_option_e);
                                holder.checkE.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        case R.id.cb_f: {
                            String value = "F";
                            if (isChecked) {
                                holder.iconF.setBackgroundResource(R.drawable.ic_f_selected);
                                holder.checkF.setTextColor(ContextCompat.getColor(context,R.color.option_selected_text_color));
                                if (!list.contains(value)) {
                                    list.add(value);
                                }
                            } else {
                                holder.iconF.setBackgroundResource(R.drawable.ic_option_f);
                                holder.checkF.setTextColor(ContextCompat.getColor(context,R.color.mode_answer_text_color));
                                if (list.contains(value)) {
                                    list.remove(value);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Writing the list back matters when it was just created; the confirm look
                    // follows the two-pick minimum.
                    question.setAnswers(list);
                    if (list.size() >= 2) {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
                    } else {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
                    }
                } else {
                    // Judge and single choice are graded on the first change; submitAnswer
                    // disables every box, so the user gets a single pick.
                    submitAnswer(question, holder);
                }
            }
        };

        // A and B always get the listener, types 1 and up add C to E, and types 2 and up add F;
        // boxes outside these get no listener.
        holder.checkA.setOnCheckedChangeListener(checkedChangeListener);
        holder.checkB.setOnCheckedChangeListener(checkedChangeListener);

        if (question.getQuestionType() >= 1) {
            holder.checkC.setOnCheckedChangeListener(checkedChangeListener);
            holder.checkD.setOnCheckedChangeListener(checkedChangeListener);
            holder.checkE.setOnCheckedChangeListener(checkedChangeListener);
        }

        if (question.getQuestionType() >= 2) {
            holder.checkF.setOnCheckedChangeListener(checkedChangeListener);
        }

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the two-pick minimum again, because the button stays visible and
                // clickable while it has the disabled look.
                List<String> list = question.getAnswers();
                if (list == null || list.size() < 2) {
                    CommonToast.getInstance().showToast(context, "多选题至少选择两个答案~");
                    return;
                }
                //提交答案
                submitAnswer(question, holder);
                //结束后，清空选项
                list.clear();
                // The picks are cleared after grading; the record keeps the graded string, and the
                // boxes keep their checked state.
                question.setAnswers(list);
            }
        });

        holder.voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice icon toggles: a tap while speech is running stops it, otherwise it
                // reads this question aloud.
                if (question != null) {
                    if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
                        SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
                    } else {
                        speakQuestion(question);
                    }
                }
            }
        });
    }

    /**
     * Looks up every view of the page once; only the listeners that bindQuestion creates hold the
     * holder, which is not stored on the view.
     */
    private ViewHolder createViewHolder(View convertView){
        ViewHolder holder = new ViewHolder();
        holder.questionText = convertView.findViewById(R.id.tv_question);
        holder.picture = convertView.findViewById(R.id.iv_pic);
        holder.video = convertView.findViewById(R.id.vv_video);
        holder.checkA = convertView.findViewById(R.id.cb_a);
        holder.checkB = convertView.findViewById(R.id.cb_b);
        holder.checkC = convertView.findViewById(R.id.cb_c);
        holder.checkD = convertView.findViewById(R.id.cb_d);
        holder.checkE = convertView.findViewById(R.id.cb_e);
        holder.checkF = convertView.findViewById(R.id.cb_f);
        holder.iconA = convertView.findViewById(R.id.iv_a);
        holder.iconB = convertView.findViewById(R.id.iv_b);
        holder.iconC = convertView.findViewById(R.id.iv_c);
        holder.iconD = convertView.findViewById(R.id.iv_d);
        holder.iconE = convertView.findViewById(R.id.iv_e);
        holder.iconF = convertView.findViewById(R.id.iv_f);
        holder.groupA = convertView.findViewById(R.id.group_a);
        holder.groupB = convertView.findViewById(R.id.group_b);
        holder.groupC = convertView.findViewById(R.id.group_c);
        holder.groupD = convertView.findViewById(R.id.group_d);
        holder.groupE = convertView.findViewById(R.id.group_e);
        holder.groupF = convertView.findViewById(R.id.group_f);
        holder.confirmButton = convertView.findViewById(R.id.btn_confirm);
        holder.voiceIcon = convertView.findViewById(R.id.iv_voice);
        holder.answerText = convertView.findViewById(R.id.tv_answer);
        holder.analysisText = convertView.findViewById(R.id.tv_anaysis_content);
        holder.analysisGroup = convertView.findViewById(R.id.group_anaysis);
        return holder;
    }

    /**
     * Runs bindOption for all six letters, giving each its plain, mul and selected icons; hidden
     * options are styled as well.
     */
    private void bindOptions(final ViewHolder holder,final ExamQuestions question,boolean showAnalysis){
        bindOption("A", holder.iconA, holder.checkA, question,
                showAnalysis,
                R.drawable.ic_option_a,
                R.drawable.ic_a_mul,
                R.drawable.ic_a_selected);

        bindOption("B", holder.iconB, holder.checkB, question,
                showAnalysis,
                R.drawable.ic_option_b,
                R.drawable.ic_b_mul,
                R.drawable.ic_b_selected);

        bindOption("C", holder.iconC, holder.checkC, question,
                showAnalysis,
                R.drawable.ic_option_c,
                R.drawable.ic_c_mul,
                R.drawable.ic_c_selected);

        bindOption("D", holder.iconD, holder.checkD, question,
                showAnalysis,
                R.drawable.ic_option_d,
                R.drawable.ic_d_mul,
                R.drawable.ic_d_selected);

        bindOption("E", holder.iconE, holder.checkE, question,
                showAnalysis,
                R.drawable.ic_option_e,
                R.drawable.ic_e_mul,
                R.drawable.ic_e_selected);

        bindOption("F", holder.iconF, holder.checkF, question,
                showAnalysis,
                R.drawable.ic_option_f,
                R.drawable.ic_f_mul,
                R.drawable.ic_f_selected);
    }

    /**
     * Picks one option's icon and text color from the correct answer, the saved record and the
     * mode, testing letters with contains on the answer strings. Example: multi choice with
     * correct "AC" and user "AB", after grading: A is right (second branch), B is wrong (third), C
     * gets the mul icon as a missed answer (fourth), and D falls through to the plain style.
     */
    private void bindOption(String optionName, ImageView imageView, CheckBox checkBox, ExamQuestions question,
                            boolean showAnalysis,
                            int normal,
                            int mul, int selected) {
        int color;
        // For judge and single choice, once results show, every letter in the correct answer is
        // marked right whatever the user picked.
        if ((question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(optionName)) && (showAnalysis || mode == 1) && question.getQuestionType() < 2) {//显示答案效果开启
            imageView.setBackgroundResource(R.drawable.ic_option_right);
            color = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if ((question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(optionName)) &&
                (question.getExamRecord() == null ||
                        TextUtils.isEmpty(question.getExamRecord().getUserAnswer()) || question.getExamRecord().getUserAnswer().contains(optionName)) && (showAnalysis || mode == 1) && question.getQuestionType() == 2) {//多选题正确答案
            // In multi choice, a correct letter is marked right when it was picked, or when there
            // is no record or the pick is empty, as in review mode before answering.
            imageView.setBackgroundResource(R.drawable.ic_option_right);
            color = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if (showAnalysis && question.getCorrectAnswer() != null && !question.getCorrectAnswer().contains(optionName)
                && (question.getExamRecord() != null && question.getExamRecord().getUserAnswer().contains(optionName))) {//显示答案效果开启,错误的答案
            // A picked letter outside the correct answer; this needs showAnalysis and a record, so
            // review mode without a record never reaches it.
            imageView.setBackgroundResource(R.drawable.ic_option_wrong);
            color = context.getResources().getColor(R.color.mode_option_wrong_text_color);
        } else if (showAnalysis && question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(optionName)
                && (question.getExamRecord() != null && !question.getExamRecord().getUserAnswer().contains(optionName))) {//漏选的正确答案
            // A correct letter the user left out of a multi-choice pick gets the mul icon in the
            // right color; for other types the first branch has already taken this case.
            imageView.setBackgroundResource(mul);
            color = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else {
            // Before submission, a multi-choice option reflects whether its letter is in the
            // pending answer list, its box too, since submitAnswer reads the boxes.
            if ((!showAnalysis && question.getQuestionType() == 2)) {//多选题
                List<String> list = question.getAnswers();
                if (list != null && list.contains(optionName)) {
                    // This runs from bindQuestion before the listeners are attached, so checking
                    // the box here does not fire them.
                    checkBox.setChecked(true);
                    imageView.setBackgroundResource(selected);
                    color = context.getResources().getColor(R.color.option_selected_text_color);
                } else {
                    imageView.setBackgroundResource(normal);
                    color = context.getResources().getColor(R.color.mode_answer_text_color);
                }
            } else {//显示答案效果关闭,有无答案有无选中状态
                // Plain style when results show but no branch above matched, or for judge and
                // single choice before answering.
                imageView.setBackgroundResource(normal);
                color = context.getResources().getColor(R.color.mode_answer_text_color);
            }
        }
        checkBox.setTextColor(color);
    }

    /**
     * Reads the stem and options aloud through the SpeechUtils instance built on the application,
     * not on the adapter's context; nothing is spoken when every part is empty.
     */
    private void speakQuestion(final ExamQuestions question) {
        String speakText = "";

        String title = AppUtils.decryptString(context, question.getStem(), question.getSubject());
        // The text is built as "stem,A.opt,B.opt," with empty parts skipped. Example: stem "Q"
        // with only A "yes" and B "no" gives "Q,A.yes,B.no,". E and F come from getOptionE() and
        // getOptionF(), as on screen.
        speakText = TextUtils.isEmpty(title) ? speakText : title + ",";
        speakText = TextUtils.isEmpty(question.getOptionA()) ? speakText : speakText + "A." + question.getOptionA() + ",";
        speakText = TextUtils.isEmpty(question.getOptionB()) ? speakText : speakText + "B." + question.getOptionB() + ",";
        speakText = TextUtils.isEmpty(question.getOptionC()) ? speakText : speakText + "C." + question.getOptionC() + ",";
        speakText = TextUtils.isEmpty(question.getOptionD()) ? speakText : speakText + "D." + question.getOptionD() + ",";
        speakText = TextUtils.isEmpty(question.getOptionE()) ? speakText : speakText + "E." + question.getOptionE() + ",";
        speakText = TextUtils.isEmpty(question.getOptionF()) ? speakText : speakText + "F." + question.getOptionF() + ",";

        if (!TextUtils.isEmpty(speakText)) {
            SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).speak(speakText);
        }
    }

    /**
     * Holds the views of one page; the adapter can read its private fields because it is a nested
     * class. Each letter from A to F has a check box, an icon and a constraint Group whose
     * visibility shows or hides that option.
     */
    public static class ViewHolder {
        private TextView questionText;
        private ImageView picture;
        private VideoView video;
        private CheckBox checkA;
        private CheckBox checkB;
        private CheckBox checkC;
        private CheckBox checkD;
        private CheckBox checkE;
        private CheckBox checkF;
        private ImageView iconA;
        private ImageView iconB;
        private ImageView iconC;
        private ImageView iconD;
        private ImageView iconE;
        private ImageView iconF;
        private Group groupA;
        private Group groupB;
        private Group groupC;
        private Group groupD;
        private Group groupE;
        private Group groupF;
        private Button confirmButton;
        private ImageView voiceIcon;
        private TextView answerText;
        private TextView analysisText;
        private Group analysisGroup;
    }
}

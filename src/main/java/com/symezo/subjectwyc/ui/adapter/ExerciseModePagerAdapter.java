/*
 * Builds one ViewPager page per exam question, showing the stem, an optional image or looping
 * video, up to six options, the correct answer and an analysis block. For judgement and
 * single-choice questions, any checkbox change submits at once. For multi-choice questions, checks
 * collect letters in the question's answers list, and the confirm button submits once two or more
 * are picked. submitAnswer saves an ExerciseRecord, adds wrong answers to the mistake summary,
 * restyles the options through updateOptions and updateOptionStyle, and posts the old and new
 * states on RxBus. setMode and refreshPages make getItemPosition answer POSITION_NONE so that
 * pages are rebuilt with the current mode.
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
import android.widget.RelativeLayout;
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
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.entity.AnswerStates;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.symezo.subjectwyc.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExerciseModePagerAdapter extends PagerAdapter {
    /**
     * Used to inflate pages, read colours, decrypt stems, build URIs and show toasts.
     */
    private Context context;
    /**
     * Held as passed, not copied. Pages change these question objects (flag, record, answers
     * list), so a page rebuilt later shows what was done on the earlier one.
     */
    private List<ExamQuestions> questions;
    /**
     * A value of 1 shows answers and analysis and disables the options on every page. Any other
     * value leaves that to each question's flagged state. The constructor overwrites the initial
     * 0.
     */
    private int mode = 0;
    /**
     * Page objects that have already been answered POSITION_NONE during the current forced
     * refresh. Cleared by setMode and refreshPages.
     */
    private List<Object> instantiatedItems;
    /**
     * Set by setMode and refreshPages. Cleared in getItemPosition once it has recorded as many
     * distinct page objects as getCount returns.
     */
    private boolean forceRefresh = false;
    /**
     * "mistake" or "collection" makes getItemPosition locate pages by indexOf in questions instead
     * of using the default answer.
     */
    private String listType;
    /**
     * A value of 0 or more is saved as the classId of records and summaries in place of the
     * question's own classId.
     */
    private int specialType;

    /**
     * Only stores its arguments. The questions list may be null, which getCount treats as empty,
     * but instantiateItem then has nothing to read.
     */
    public ExerciseModePagerAdapter(Context context, List<ExamQuestions> questions, int mode, String listType, int specialType) {
        this.context = context;
        this.questions = questions;
        this.mode = mode;
        this.instantiatedItems = new ArrayList<>();
        this.listType = listType;
        this.specialType = specialType;
    }

    /**
     * Called by the option listener for judgement and single-choice questions, and by the confirm
     * button for multi-choice ones. It reads the user's choice from the six checkboxes, not from
     * the answers list.
     */
    private void submitAnswer(ExamQuestions question, ViewHolder holder, int position) {
        // bindQuestion reads this flag, so a page rebuilt after paging away still shows the
        // answered state.
        question.setFlagged(true);
        holder.confirmButton.setVisibility(View.GONE);
        holder.analysisGroup.setVisibility(View.VISIBLE);
        // Disabling every box stops further taps. Otherwise a single-choice question would submit
        // again on the next check.
        holder.optionCheckA.setEnabled(false);
        holder.optionCheckB.setEnabled(false);
        holder.optionCheckC.setEnabled(false);
        holder.optionCheckD.setEnabled(false);
        holder.optionCheckE.setEnabled(false);
        holder.optionCheckF.setEnabled(false);

        // Letters are appended in fixed A to F order, whatever order they were clicked in. For
        // example, checking C and then A gives "AC".
        String selectedAnswer = "";
        if (holder.optionCheckA.isChecked()) {
            selectedAnswer = selectedAnswer + "A";
        }
        if (holder.optionCheckB.isChecked()) {
            selectedAnswer = selectedAnswer +  "B";
        }
        if (holder.optionCheckC.isChecked()) {
            selectedAnswer = selectedAnswer +  "C";
        }
        if (holder.optionCheckD.isChecked()) {
            selectedAnswer = selectedAnswer +  "D";
        }
        if (holder.optionCheckE.isChecked()) {
            selectedAnswer = selectedAnswer +  "E";
        }
        if (holder.optionCheckF.isChecked()) {
            selectedAnswer = selectedAnswer +  "F";
        }

        // The previous state is 0 when there is no earlier record or its state is null. It is
        // posted with the new state so a listener can tell a first answer from a changed one.
        int oldState = 0;   //老状态
        ExerciseRecord oldExerciseRecord = question.getExerciseRecord();
        if (oldExerciseRecord != null && oldExerciseRecord.getState() != null) {
            oldState = oldExerciseRecord.getState();
        }

        //记录用户提交答案记录
        ExerciseRecord record = new ExerciseRecord();
        // The id is the question id's digits followed by AppConfig.examVehicleType, parsed as a
        // long, e.g. id 123 with examVehicleType 4 gives 1234, so the same question always gets the
        // same record id.
        record.setRecordId(StringUtils.parseLongOrDefault("" + question.getQuestionId() + AppConfig.examVehicleType));
        record.setQuestionId(question.getQuestionId());
        record.setCarType(AppConfig.examVehicleType);
        record.setSubject(question.getSubject());
        record.setChapterId(question.getChapterId());
        // A negative specialType means no special practice, and the question's own classId is
        // stored in its place; the summary below uses the same rule.
        if(specialType >= 0) {
            record.setClassId(String.valueOf(specialType));
        } else {
            record.setClassId(question.getClassId());
        }
        // Stores the correct answer beside the user's letters, so the record alone shows whether
        // the answer was right.
        record.setAnswer(question.getCorrectAnswer());
        // The record's userAnswer field holds the selected letters; updateOptionStyle reads it back
        // to mark which options the user picked, so it must never be null on a saved record.
        record.setUserAnswer(selectedAnswer);

        // Exact string comparison: with correct answer "AC", "AC" gives 1, "A" gives -1 and ""
        // gives 0. A correct answer written in another order, such as "CA", never matches.
        int answerState = 0;    //回答状态 0表示跳过 1表示回答正确，-1表示回答错误
        if(!TextUtils.isEmpty(selectedAnswer)) {
            if (selectedAnswer.equals(question.getCorrectAnswer())) {
                answerState = 1;
            } else {
                answerState = -1;
            }
        }

        record.setState(answerState);
        // The record must be attached before updateOptions below, because updateOptionStyle reads
        // getExerciseRecord().getUserAnswer() to mark picked letters.
        question.setExerciseRecord(record);
        DatabaseManager.getInstance().insertExerciseRecord(record);

        //如果是错题，则新增到错题汇总表中
        if (answerState == -1) {
            // Only wrong answers reach the summary table; skipped and correct ones do not.
            ExamSummary summary = new ExamSummary();
            summary.setQuestionId(question.getQuestionId());
            summary.setCarType(AppConfig.examVehicleType);
            summary.setSubject(question.getSubject());
            summary.setChapterId(question.getChapterId());
            if(specialType >= 0) {
                summary.setClassId(String.valueOf(specialType));
            } else {
                summary.setClassId(question.getClassId());
            }
            summary.setMc(0);
            DatabaseManager.getInstance().saveMistakeCollection(summary);
        }

        // Passing true switches every row to its answered style right away, without rebuilding the
        // page.
        updateOptions(holder, question, true);

        //发布消息
        AnswerStates states = new AnswerStates();
        // Posted under tag 1001 after the database writes and restyling, so subscribers see the
        // saved state.
        states.setOldState(oldState);
        states.setNewState(answerState);
        RxBus.getInstance().post(TaggedValue.withPayload(1001, states));
    }

    //绑定数据
    private void bindQuestion(ExamQuestions question, ViewHolder holder, int position) {
        // A null type is written back as 0, so the question is treated as judgement from here on.
        if(question.getQuestionType() == null) {
            //异常处理
            question.setQuestionType(0);
        }

        // Every page starts with the disabled-looking confirm background. Only the multi-choice
        // branch may change it.
        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
        // The icon drawn before the stem. Single choice keeps this default; judgement and
        // multi-choice replace it. A type other than 0, 1 or 2 matches no branch below, so its
        // rows keep the layout's visibility.
        int resourceFlag = R.drawable.ic_single_choice;
        if (question.getQuestionType() == 0) {
            //判断题
            resourceFlag = R.drawable.ic_judge;
            // Judgement questions show only rows A and B.
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.GONE);
            holder.groupD.setVisibility(View.GONE);
            holder.groupE.setVisibility(View.GONE);
            holder.groupF.setVisibility(View.GONE);
            holder.optionCheckA.setText(question.getOptionA());
            holder.optionCheckB.setText(question.getOptionB());
            // No confirm button here, because a check submits at once.
            holder.confirmButton.setVisibility(View.GONE);
        } else if (question.getQuestionType() == 1) {
            //单选题
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.optionCheckA.setText(question.getOptionA());
            holder.optionCheckB.setText(question.getOptionB());
            // Rows C to E appear only when their text is non-empty.
            if (TextUtils.isEmpty(question.getOptionC())) {
                holder.groupC.setVisibility(View.GONE);
            } else {
                holder.groupC.setVisibility(View.VISIBLE);
                holder.optionCheckC.setText(question.getOptionC());
            }
            if (TextUtils.isEmpty(question.getOptionD())) {
                holder.groupD.setVisibility(View.GONE);
            } else {
                holder.groupD.setVisibility(View.VISIBLE);
                holder.optionCheckD.setText(question.getOptionD());
            }

            // The fifth option's text comes from getOptionE and the sixth's from getOptionF; an empty
            // value hides that row.
            if (TextUtils.isEmpty(question.getOptionE())) {
                holder.groupE.setVisibility(View.GONE);
            } else {
                holder.groupE.setVisibility(View.VISIBLE);
                holder.optionCheckE.setText(question.getOptionE());
            }
            // For single choice, row F is always hidden, even when getOptionF has text. Its
            // checkbox also gets no listener below.
            holder.groupF.setVisibility(View.GONE);

            holder.confirmButton.setVisibility(View.GONE);
        } else if (question.getQuestionType() == 2) {
            //多选题
            resourceFlag = R.drawable.ic_multiple_choice;
            // Multi-choice always shows rows A to C; D to F depend on their text.
            holder.groupA.setVisibility(View.VISIBLE);
            holder.groupB.setVisibility(View.VISIBLE);
            holder.groupC.setVisibility(View.VISIBLE);

            holder.optionCheckA.setText(question.getOptionA());
            holder.optionCheckB.setText(question.getOptionB());
            holder.optionCheckC.setText(question.getOptionC());
            if(TextUtils.isEmpty(question.getOptionD())) {
                holder.groupD.setVisibility(View.GONE);
            } else {
                holder.groupD.setVisibility(View.VISIBLE);
                holder.optionCheckD.setText(question.getOptionD());
            }

            if(TextUtils.isEmpty(question.getOptionE())) {
                holder.groupE.setVisibility(View.GONE);
            } else {
                holder.groupE.setVisibility(View.VISIBLE);
                holder.optionCheckE.setText(question.getOptionE());
            }

            if(TextUtils.isEmpty(question.getOptionF())) {
                holder.groupF.setVisibility(View.GONE);
            } else {
                holder.groupF.setVisibility(View.VISIBLE);
                holder.optionCheckF.setText(question.getOptionF());
            }

            holder.confirmButton.setVisibility(View.VISIBLE);
            // Restores the enabled look when the answers list already holds two or more picks, for
            // example when the page is rebuilt after the user checked two boxes.
            if(question.getAnswers() != null && question.getAnswers().size() >= 2) {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
            } else {
                holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
            }
        }

        // The stem is decrypted with the question's subject before the type icon is put in front
        // of it.
        holder.questionText.setText(StringUtils.createIconText(context,
                AppUtils.decryptString(context, question.getStem(), question.getSubject()), resourceFlag));

        //判断是否显示题目配图
        if (!TextUtils.isEmpty(question.getImage())) {
            // A name ending in ".mp4" is played as a video. Any other name is loaded as the asset
            // "image/<name>.webp".
            if (question.getImage().endsWith(".mp4")) {
                holder.picture.setVisibility(View.GONE);

                Uri videoUri = AppUtils.getFileUri(context, question.getImage());
                if (videoUri != null) {
                    // Returning true marks the error as handled, so VideoView does not show its
                    // own error dialog.
                    holder.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return true;
                        }
                    });
                    // Playback starts and loops once the player is prepared.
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
                    holder.video.setVideoURI(videoUri);
                    holder.video.start();

                    holder.video.setVisibility(View.VISIBLE);
                } else {
                    holder.video.setVisibility(View.GONE);
                }
            } else {
                // A null bitmap hides the picture instead of showing an empty view.
                String fileName = "image/" + question.getImage() + ".webp";
                Bitmap bitmap = AssetUtils.loadScaledBitmapFromAsset(context, fileName);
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

        // Opens the viewer with the raw image name. For videos the picture is hidden, so it cannot
        // be tapped.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(question.getImage())) {
                    AppUtils.openPictureViewer(context, question.getImage());
                }
            }
        });

        holder.answerText.setText(question.getCorrectAnswer());

        if (!TextUtils.isEmpty(question.getAnalysis())) {
            // API 24 and later need the flags argument; older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.analysisText.setText(Html.fromHtml(question.getAnalysis()));
            }
        } else {
            holder.analysisText.setText("");
        }

        boolean forceShowAnaysis = false;   //是否强制显示答案选项及解析
        //mode为1或已提交答案时，显示答案及解析并禁用选项
        if (mode == 1 || question.isFlagged()) {
            forceShowAnaysis = true;
            holder.analysisGroup.setVisibility(View.VISIBLE);
            holder.optionCheckA.setEnabled(false);
            holder.optionCheckB.setEnabled(false);
            holder.optionCheckC.setEnabled(false);
            holder.optionCheckD.setEnabled(false);
            holder.optionCheckE.setEnabled(false);
            holder.optionCheckF.setEnabled(false);

            holder.confirmButton.setVisibility(View.GONE);

        } else {
            forceShowAnaysis = false;
            holder.analysisGroup.setVisibility(View.GONE);
            holder.optionCheckA.setEnabled(true);
            holder.optionCheckB.setEnabled(true);
            holder.optionCheckC.setEnabled(true);
            holder.optionCheckD.setEnabled(true);
            holder.optionCheckE.setEnabled(true);
            holder.optionCheckF.setEnabled(true);
        }

        // This runs before the listeners are attached, so when updateOptionStyle re-checks a
        // multi-choice box from the answers list, no listener fires and nothing is submitted.
        updateOptions(holder, question, forceShowAnaysis);

        //配置单选题、多选题的选择逻辑
        CompoundButton.OnCheckedChangeListener optionCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (question.getQuestionType() == 2) {
                    List<String> answers = question.getAnswers();
                    // A null list is replaced with a new one, which is stored back on the question
                    // below.
                    if(answers == null) {
                        answers = new ArrayList<>();
                    }
                    String option = "";
                    // Each case keys on the box's view id. An id outside these six leaves the list
                    // unchanged, but it is still stored and the button restyled.
                    switch (buttonView.getId()) {
                        case R.id.cb_a:
                            option = "A";
                            if(isChecked) {
                                holder.optionImageA.setBackgroundResource(R.drawable.ic_a_selected);
                                holder.optionCheckA.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                // The contains check keeps each letter in the list at most once.
                                if(!answers.contains("A")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageA.setBackgroundResource(R.drawable.ic_option_a);
                                holder.optionCheckA.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("A")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                        case R.id.cb_b:
                            option = "B";
                            if(isChecked) {
                                holder.optionImageB.setBackgroundResource(R.drawable.ic_b_selected);
                                holder.optionCheckB.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!answers.contains("B")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageB.setBackgroundResource(R.drawable.ic_option_b);
                                holder.optionCheckB.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("B")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                        case R.id.cb_c:
                            option = "C";
                            if(isChecked) {
                                holder.optionImageC.setBackgroundResource(R.drawable.ic_c_selected);
                                holder.optionCheckC.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!answers.contains("C")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageC.setBackgroundResource(R.drawable.ic_option_c);
                                holder.optionCheckC.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("C")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                        case R.id.cb_d:
                            option = "D";
                            if(isChecked) {
                                holder.optionImageD.setBackgroundResource(R.drawable.ic_d_selected);
                                holder.optionCheckD.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!answers.contains("D")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageD.setBackgroundResource(R.drawable.ic_option_d);
                                holder.optionCheckD.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("D")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                        case R.id.cb_e:
                            option = "E";
                            if(isChecked) {
                                holder.optionImageE.setBackgroundResource(R.drawable.ic_e_selected);
                                holder.optionCheckE.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!answers.contains("E")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageE.setBackgroundResource(R.drawable.ic_option_e);
                                holder.optionCheckE.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("E")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                        case R.id.cb_f:
                            option = "F";
                            if(isChecked) {
                                holder.optionImageF.setBackgroundResource(R.drawable.ic_f_selected);
                                holder.optionCheckF.setTextColor(ContextCompat.getColor(context, R.color.option_selected_text_color));
                                if(!answers.contains("F")) {
                                    answers.add(option);
                                }
                            } else {
                                holder.optionImageF.setBackgroundResource(R.drawable.ic_option_f);
                                holder.optionCheckF.setTextColor(ContextCompat.getColor(context, R.color.mode_answer_text_color));
                                if(answers.contains("F")) {
                                    answers.remove(option);
                                }
                            }
                            break;
                    }

                    question.setAnswers(answers);

                    // Only the background changes; clicks are still checked in the confirm
                    // handler. For example, picking A and C looks enabled, and then unchecking C
                    // looks disabled.
                    if(answers.size() >= 2) {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_bg);
                    } else {
                        holder.confirmButton.setBackgroundResource(R.drawable.btn_mul_confirm_disable_bg);
                    }

                } else {
                    submitAnswer(question, holder, position);
                }
            }
        };

        // Judgement pages listen on A and B only, single choice on A to E, and multi-choice on A
        // to F.
        holder.optionCheckA.setOnCheckedChangeListener(optionCheckListener);
        holder.optionCheckB.setOnCheckedChangeListener(optionCheckListener);
        if(question.getQuestionType() >= 1) {
            holder.optionCheckC.setOnCheckedChangeListener(optionCheckListener);
            holder.optionCheckD.setOnCheckedChangeListener(optionCheckListener);
            holder.optionCheckE.setOnCheckedChangeListener(optionCheckListener);
        }
        if(question.getQuestionType() >= 2) {
            holder.optionCheckF.setOnCheckedChangeListener(optionCheckListener);
        }

        //多选题提交答案
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> answers = question.getAnswers();
                if(answers != null && answers.size() >= 2) {
                    submitAnswer(question, holder, position);
                    answers.clear();
                    question.setAnswers(answers);
                } else {
                    CommonToast.getInstance().showToast(context, "多选题至少选择两个答案~");
                }
            }
        });

        // Tapping toggles speech: it stops the shared speech instance if it is speaking, and
        // otherwise reads the question aloud.
        holder.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(question != null) {
                    if(SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
                        SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
                    } else {
                        speakQuestion(question);
                    }
                }
            }
        });
    }

    //创建ViewHolder对象
    private ViewHolder createViewHolder(View itemView) {
        ViewHolder holder = new ViewHolder();
        holder.questionText = itemView.findViewById(R.id.tv_question);
        holder.picture = itemView.findViewById(R.id.iv_pic);
        holder.video = itemView.findViewById(R.id.vv_video);

        holder.optionCheckA = itemView.findViewById(R.id.cb_a);
        holder.optionCheckB = itemView.findViewById(R.id.cb_b);
        holder.optionCheckC = itemView.findViewById(R.id.cb_c);
        holder.optionCheckD = itemView.findViewById(R.id.cb_d);
        holder.optionCheckE = itemView.findViewById(R.id.cb_e);
        holder.optionCheckF = itemView.findViewById(R.id.cb_f);

        holder.optionImageA = itemView.findViewById(R.id.iv_a);
        holder.optionImageB = itemView.findViewById(R.id.iv_b);
        holder.optionImageC = itemView.findViewById(R.id.iv_c);
        holder.optionImageD = itemView.findViewById(R.id.iv_d);
        holder.optionImageE = itemView.findViewById(R.id.iv_e);
        holder.optionImageF = itemView.findViewById(R.id.iv_f);

        holder.groupA = itemView.findViewById(R.id.group_a);
        holder.groupB = itemView.findViewById(R.id.group_b);
        holder.groupC = itemView.findViewById(R.id.group_c);
        holder.groupD = itemView.findViewById(R.id.group_d);
        holder.groupE = itemView.findViewById(R.id.group_e);
        holder.groupF = itemView.findViewById(R.id.group_f);

        holder.confirmButton = itemView.findViewById(R.id.btn_confirm);
        holder.voiceButton = itemView.findViewById(R.id.iv_voice);
        holder.answerText = itemView.findViewById(R.id.tv_answer);
        holder.analysisText = itemView.findViewById(R.id.tv_anaysis_content);
        holder.analysisGroup = itemView.findViewById(R.id.group_anaysis);
        holder.adContainer = itemView.findViewById(R.id.rl_native_spot_ad);
        return holder;
    }

    /**
     * Styles all six rows in A to F order, hidden ones included. Each row gets its letter and its
     * own default, missed and selected drawables.
     */
    private void updateOptions(ViewHolder holder, ExamQuestions question, boolean forceShowAnaysis) {
        //开始问答A选项
        updateOptionStyle("A", holder.optionImageA, holder.optionCheckA, question, forceShowAnaysis,
                R.drawable.ic_option_a, R.drawable.ic_a_mul, R.drawable.ic_a_selected);

        //开始问答B选项
        updateOptionStyle("B", holder.optionImageB, holder.optionCheckB, question, forceShowAnaysis,
                R.drawable.ic_option_b, R.drawable.ic_b_mul, R.drawable.ic_b_selected);

        //开始问答C选项
        updateOptionStyle("C", holder.optionImageC, holder.optionCheckC, question, forceShowAnaysis,
                R.drawable.ic_option_c, R.drawable.ic_c_mul, R.drawable.ic_c_selected);

        //开始问答D选项
        updateOptionStyle("D", holder.optionImageD, holder.optionCheckD, question, forceShowAnaysis,
                R.drawable.ic_option_d, R.drawable.ic_d_mul, R.drawable.ic_d_selected);

        //开始问答E选项
        updateOptionStyle("E", holder.optionImageE, holder.optionCheckE, question, forceShowAnaysis,
                R.drawable.ic_option_e, R.drawable.ic_e_mul, R.drawable.ic_e_selected);

        //开始问答F选项
        updateOptionStyle("F", holder.optionImageF, holder.optionCheckF, question, forceShowAnaysis,
                R.drawable.ic_option_f, R.drawable.ic_f_mul, R.drawable.ic_f_selected);
    }

    /**
     * 根据用户选择的答案，判断是否正确，并更改显示
     * @param currentOption 当前选项
     * @param optionImage 选项图片
     * @param optionCheck 选项checkbox
     * @param question 当前题目对象
     * @param showAnswer 是否显示答案
     * @param defaultResource 默认图片
     * @param missedResource 未选中的正确选项图片
     * @param selectedResource 选中图片
     */
    private void updateOptionStyle(String currentOption, ImageView optionImage, CheckBox optionCheck,
                                   ExamQuestions question, boolean showAnswer,
                                   int defaultResource, int missedResource, int selectedResource) {
        // Every branch below overwrites this value before it is applied.
        int optionTextColor = 0;
        // The branches are checked in order, and the first match wins. This one marks a correct
        // letter of a judgement or single-choice question as right once answers are shown, whether
        // or not the user picked it.
        if (question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(currentOption)
                && (showAnswer || mode == 1)
                && question.getQuestionType() < 2) {
            //表示当前选项即为正确选项
            optionImage.setBackgroundResource(R.drawable.ic_option_right);
            optionTextColor = context.getResources().getColor(R.color.mode_option_right_text_color);

        } else if(question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(currentOption)
                && (question.getExerciseRecord() == null || TextUtils.isEmpty(question.getExerciseRecord().getUserAnswer())
                || question.getExerciseRecord() != null && question.getExerciseRecord().getUserAnswer().contains(currentOption))
                && (showAnswer || mode == 1) && question.getQuestionType() == 2) {
            optionImage.setBackgroundResource(R.drawable.ic_option_right);
            optionTextColor = context.getResources().getColor(R.color.mode_option_right_text_color);

        } else if (showAnswer
                && question.getCorrectAnswer() != null && !question.getCorrectAnswer().contains(currentOption)
                && question.getExerciseRecord() != null && question.getExerciseRecord().getUserAnswer().contains(currentOption)) {
            //表示当前提交的错误选项
            optionImage.setBackgroundResource(R.drawable.ic_option_wrong);
            optionTextColor = context.getResources().getColor(R.color.mode_option_wrong_text_color);
        } else if (showAnswer
                && question.getCorrectAnswer() != null && question.getCorrectAnswer().contains(currentOption)
                && question.getExerciseRecord() != null && !question.getExerciseRecord().getUserAnswer().contains(currentOption)) {
            //表示用户未选中的正确选项
            optionImage.setBackgroundResource(missedResource);
            optionTextColor = context.getResources().getColor(R.color.mode_option_right_text_color);
        } else if (!showAnswer && question.getQuestionType() == 2) {
            //表示多选题模式下，当前选项是否选中
            List<String> answers = question.getAnswers();
            // Before submission a multi-choice row reflects the live picks in the question's
            // answers list, its box too, since submitAnswer reads the boxes.
            if (answers != null && answers.contains(currentOption)) {
                optionCheck.setChecked(true);
                optionImage.setBackgroundResource(selectedResource);
                optionTextColor = context.getResources().getColor(R.color.option_selected_text_color);
            } else {
                optionImage.setBackgroundResource(defaultResource);
                optionTextColor = context.getResources().getColor(R.color.mode_answer_text_color);
            }
        } else {
            optionImage.setBackgroundResource(defaultResource);
            optionTextColor = context.getResources().getColor(R.color.mode_answer_text_color);
        }
        // The colour is always applied, even where the branch kept the default drawable.
        optionCheck.setTextColor(optionTextColor);
    }

    /**
     * Builds "stem,A.text,B.text,...," and skips empty parts. For example, stem "Q" with options
     * "Yes" and "No" gives "Q,A.Yes,B.No,". Only the stem is decrypted; option texts are read as
     * stored. Nothing is spoken if every part is empty.
     */
    private void speakQuestion(ExamQuestions question) {
        String stem = AppUtils.decryptString(context, question.getStem(), question.getSubject());
        String questionText = "";

        if(!TextUtils.isEmpty(stem)) {
            questionText = stem + ",";
        }

        if(!TextUtils.isEmpty(question.getOptionA())) {
            questionText = questionText + "A." +question.getOptionA() + ",";
        }
        if(!TextUtils.isEmpty(question.getOptionB())) {
            questionText = questionText + "B." +question.getOptionB() + ",";
        }
        if(!TextUtils.isEmpty(question.getOptionC())) {
            questionText = questionText + "C." +question.getOptionC() + ",";
        }
        if(!TextUtils.isEmpty(question.getOptionD())) {
            questionText = questionText + "D." +question.getOptionD() + ",";
        }
        if(!TextUtils.isEmpty(question.getOptionE())) {
            questionText = questionText + "E." +question.getOptionE() + ",";
        }
        if(!TextUtils.isEmpty(question.getOptionF())) {
            questionText = questionText + "F." +question.getOptionF() + ",";
        }

        if(!TextUtils.isEmpty(questionText)) {
            SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).speak(questionText);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if(questions == null) {
            return 0;
        }
        return questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if(forceRefresh) {
            if(!instantiatedItems.contains(object)) {
                instantiatedItems.add(object);
                if(instantiatedItems.size() == getCount()) {
                    forceRefresh = false;
                }
                return POSITION_NONE;
            }
        }

        // These lists locate the page object with indexOf and answer POSITION_NONE when it is
        // absent. Other lists get PagerAdapter's default, POSITION_UNCHANGED.
        if("mistake".equals(listType) || "collection".equals(listType)) {
            int index = questions.indexOf(object);
            if (index >= 0) {
                return index;
            } else {
                return POSITION_NONE;
            }
        } else {
            return super.getItemPosition(object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is inflated for each call, with no view reuse. A null question still adds an
        // unbound page.
        ExamQuestions question = questions.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exercise_exam_mode, null);
        ViewHolder viewHolder = createViewHolder(itemView);
        if (question != null) {
            bindQuestion(question, viewHolder, position);
        }
        container.addView(itemView);
        // The page View itself is the key, which isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Changes the answer-display mode and makes getItemPosition rebuild pages, so already-created
     * pages pick up the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.forceRefresh = true;
        if(instantiatedItems == null) {
            this.instantiatedItems = new ArrayList<>();
        } else {
            instantiatedItems.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Same forced rebuild as setMode, but it keeps the current mode. For example, it lets pages
     * show question state changed elsewhere.
     */
    public void refreshPages() {
        this.forceRefresh = true;
        if(instantiatedItems == null) {
            this.instantiatedItems = new ArrayList<>();
        } else {
            instantiatedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one page's views, so bindQuestion, submitAnswer and the listeners reach them without
     * further lookups.
     */
    public static class ViewHolder {
        private TextView questionText;
        private ImageView picture;
        private VideoView video;

        private CheckBox optionCheckA;
        private CheckBox optionCheckB;
        private CheckBox optionCheckC;
        private CheckBox optionCheckD;
        private CheckBox optionCheckE;
        private CheckBox optionCheckF;

        private ImageView optionImageA;
        private ImageView optionImageB;
        private ImageView optionImageC;
        private ImageView optionImageD;
        private ImageView optionImageE;
        private ImageView optionImageF;

        private Group groupA;
        private Group groupB;
        private Group groupC;
        private Group groupD;
        private Group groupE;
        private Group groupF;

        private Button confirmButton;

        private ImageView voiceButton;

        private TextView answerText;
        private TextView analysisText;

        private Group analysisGroup;

        private RelativeLayout adContainer;
    }
}

/*
 * Turns one question's stored text into display-ready parts. The constructors copy raw fields,
 * then reprocessFields runs the overriding setters: the question is split into a stem and up to
 * six options, the media name becomes an image or video path, and the analysis text is
 * reformatted. The type must be assigned before that split, because setQuestion branches on it.
 * Collection state is cached per examId, filled either by setCollected or by a DataManager lookup
 * in isCollected.
 */
package com.dalnotra.wyc.bean;

import android.text.TextUtils;

import com.dalnotra.mylibrary.util.TextConverter;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.ExamBaseRecord;
import com.dalnotra.wyc.greendao.ExamMainRecord;
import com.dalnotra.wyc.type.AnswerStatus;

import java.io.Serializable;

public class AppExam extends AppBaseExam implements Serializable {
    private int index;
    private String picture;//图片
    private String optionA = "";        //选项A
    private String optionB = "";        //选项B
    private String optionC = "";        //选项C
    private String optionD = "";        //选项D
    private String optionE = "";        //选项E
    private String optionF = "";        //选项F
    private String image;//图片
    private String video;
    private boolean collected;
    /**
     * The examId for which collected was last filled; isCollected compares it to decide whether to
     * query DataManager again.
     */
    private String checkedId;
    private String tikuId;
    private boolean mark;


    public AppExam() {
    }


    /**
     * Builds from two database records: question data comes from baseExam, drive type and tiku id
     * from the current AppConfig selections, and examPoint from examMain's id, which getScore
     * later returns.
     */
    public AppExam(ExamMainRecord examMain, ExamBaseRecord baseExam) {//数据库数据
        this.examId = baseExam.getBaseId();
        this.question = baseExam.getQuestion();
        this.media = baseExam.getMedia();
        this.explanation = baseExam.getExplanation();
        this.type = baseExam.getType();
        this.easyRank = baseExam.getEasyRank();
        this.specialId = baseExam.getSpecialId();
        this.content = baseExam.getContent();
        this.chapter = baseExam.getChapter();
        this.driveType = AppConfig.currentDrive.driveType;
        this.tikuId = AppConfig.currentTiku.tikuId;
        this.examPoint = examMain.getId();
        this.answerStatus = AnswerStatus.NONE;
        // Must run after type is assigned; the fields above still hold raw text that the
        // overriding setters rewrite.
        reprocessFields();
    }


    public AppExam(String examId, String question, String media, String explanation, int type,
                   int easyRank, String specialId, String content, String chapter, String driveType, int examPoint, AnswerStatus status, String tikuId) {
        this.examId = examId;
        this.question = question;               //题目
        this.media = media;                     //媒体文件
        this.explanation = explanation;
        this.type = type;                       //题目类型
        this.easyRank = easyRank;               //题目难度
        this.specialId = specialId;             //专项ID
        this.content = content;
        this.chapter = chapter;
        this.driveType = driveType;
        this.examPoint = examPoint;
        this.answerStatus = status;
        this.tikuId = tikuId;//题库ID
        reprocessFields();
    }

    /**
     * Runs the three overriding setters on the raw values just stored, so options, image or video,
     * and formatted content are derived the same way as when a setter is called later.
     */
    private void reprocessFields() {
        setQuestion(question);
        setContent(content);
        setMedia(media);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setQuestion(String question) {
        // Type 0 means unset, so a question cannot be split before its type is known; type 1 keeps
        // the whole text as the question.
        if (type == 0) {
            throw new IllegalStateException("type不能为0,先设置题型type内容");
        } else if (type == 1) {
            super.setQuestion(question);
        } else {//选择题
            // Example: "Pick one<br/>A、left<br/>B、right" loses its letter prefixes, splits into
            // three pieces and gives question "Pick one", optionA "left", optionB "right"; options
            // C to F keep what they held, which is empty on a new object.
            String result = question;
            result = result.replace("<br/>A、", "<br/>");
            result = result.replace("<br/>B、", "<br/>");
            result = result.replace("<br/>C、", "<br/>");
            result = result.replace("<br/>D、", "<br/>");
            result = result.replace("<br/>E、", "<br/>");
            result = result.replace("<br/>F、", "<br/>");
            String[] lines = result.split("<br/>");
            super.question = lines[0];
            if (lines.length > 1) {//A
                this.optionA = lines[1];
            }
            if (lines.length > 2) {//B
                this.optionB = lines[2];
            }
            if (lines.length > 3) {//C
                this.optionC = lines[3];
            }
            if (lines.length > 4) {//D
                this.optionD = lines[4];
            }
            if (lines.length > 5) {//E
                this.optionE = lines[5];
            }
            if (lines.length > 6) {//F
                this.optionF = lines[6];
            }
        }
    }

    public void setCollected(boolean c) {
        synchronized (this) {
            // Storing examId with the flag marks the cache as fresh, so isCollected returns this
            // value without a database lookup.
            this.collected = c;
            this.checkedId = examId;
        }
    }


    @Override
    public void setMedia(String media) {
        super.setMedia(media);
        if (!TextUtils.isEmpty(media)) {
            String url;
            // Example: "t_sign.mp4" becomes "sign.mp4" and is stored as video; a name not ending
            // in .mp4 goes to image. Null or empty media leaves image and video untouched.
            url = media.replace("aq_", "").
                    replace("t_", "").
                    replace("tp", "p");
            //按后缀名区分视频和图片
            if (url.endsWith(".mp4")) {
                this.video = url;
            } else {
                this.image = url;
            }
        }
    }

    @Override
    public void setContent(String c) {
        if (!AppConfig.useHtml) {
            if (!TextUtils.isEmpty(c)) {
                // Both the literal "<br/>" tag and a backslash followed by n become real line
                // breaks before TextConverter processes the text.
                String result = c.replace("<br/>", "\n").replace("\\n", "\n");
                super.content = new TextConverter().convert(result);
            } else {
                super.content = "";
            }
        } else {
            // In HTML mode an empty value is ignored, so content keeps whatever it already held.
            if (!TextUtils.isEmpty(c)) {
                super.content = c.replace("\\n", "<br/>");
            }
        }
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public String getPicture() {
        return picture;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getTikuId() {
        return tikuId;
    }

    public int getIndex() {
        return index;
    }

    public boolean isCollected() {
        String checked = this.examId;
        // checkedId is compared by reference, so the cached flag is reused only while examId is
        // the same String object that was cached; otherwise DataManager is asked again and its
        // answer cached.
        if (this.checkedId == null || this.checkedId != checked) {
            boolean collectExam = DataManager.getInstance().isCollected(this);
            synchronized (this) {
                this.collected = collectExam;
                this.checkedId = checked;
            }
        }
        return collected;
    }

    /** The user's answer is kept in picture. */
    public String getUserAnswer() {
        return picture;
    }

    /**
     * Shares the picture field with setPicture, so either call overwrites the other's value.
     */
    public void setUserAnswer(String answer) {
        this.picture = answer;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}

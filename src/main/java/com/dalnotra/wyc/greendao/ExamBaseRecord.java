package com.dalnotra.wyc.greendao;

/**
 * Row of app_exam_base: a question's text (tm, options joined as "<br/>A、…"), media (tp), right
 * answer (da: letters in A–F order, or 正确/错误), type (tx: 1 judge, 2 single, 3 multiple),
 * difficulty (EasyRank), special groups (SpecialID, comma list), analysis (fx) and tpb.
 */
public class ExamBaseRecord {

    private String baseId;
    private String question;
    private String media;
    private String explanation;
    private Integer type;
    private Integer easyRank;
    private String specialId;
    private String content;
    private String chapter;

    public ExamBaseRecord() {
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    /** tm */
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /** tp */
    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    /** da, the right answer (AppExam keeps it as explanation). */
    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /** tx */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    /** fx, the analysis (AppExam keeps it as content). */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** tpb */
    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    /** The right answer (da). */
    public String getAnswer() {
        return explanation;
    }

    /** The analysis (fx). */
    public String getExplain() {
        return content;
    }

    /** EasyRank as an int, 0 when empty. */
    public int getScore() {
        return easyRank == null ? 0 : easyRank;
    }

    /** The media file when it is a picture. */
    public String getImage() {
        return media != null && !media.endsWith(".mp4") ? media : null;
    }

    /** The media file when it is a video. */
    public String getVideo() {
        return media != null && media.endsWith(".mp4") ? media : null;
    }

    /** tpb */
    public String getOptions() {
        return chapter;
    }
}

package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;
import java.util.List;

/**
 * This holds one question as shown to the user. It carries the question text and options, plus
 * whichever exam or exercise record applies to the current session.
 */
public class ExamQuestions implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a boxed Boolean, so it can be null when it was never set. Unboxing it directly would
     * throw.
     */
    private Boolean bookmarked;
    /**
     * The list is stored by reference, so changes the caller makes to it later show through here.
     */
    private List<String> answers;
    private ExamRecord examRecord; // 当前考试答题记录
    private ExerciseRecord exerciseRecord; // 当前练习答题记录
    /**
     * This is a primitive, so it defaults to false and can never be null, unlike bookmarked.
     */
    private boolean flagged; // 标记标记状态：用于验证是否标记本题

    /**
     * Every numeric field below is boxed and stays null until set. Callers must check for null
     * before doing arithmetic on them.
     */
    private Integer questionId;// 题目ID
    private String stem; // 题目
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String explanation;
    private Integer questionType;
    private String correctAnswer; // 正确答案
    private Integer sortOrder; // 考试题目顺序
    private String userAnswer; // 用户答案
    private String category;
    private Integer timeSpent; // 用时
    private Integer score; // 得分
    private String remark; // 标注
    private String media; // 媒体
    private String video; // 视频

    /**
     * The no-arg constructor leaves every field null or false. Fields are then filled in one at a
     * time through the setters.
     */
    public ExamQuestions() {
    }

    /**
     * The parameter order must match the field order used by callers that build from positional
     * data. Swapping two String arguments would compile but put the values in the wrong fields.
     */
    public ExamQuestions(Integer questionId, String stem,
            String optionA, String optionB, String optionC, String optionD,
            String explanation, Integer questionType, String correctAnswer,
            Integer sortOrder, String userAnswer, String category,
            Integer timeSpent, Integer score, String remark, String media,
            String video) {
        this.questionId = questionId;
        this.stem = stem;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.explanation = explanation;
        this.questionType = questionType;
        this.correctAnswer = correctAnswer;
        this.sortOrder = sortOrder;
        this.userAnswer = userAnswer;
        this.category = category;
        this.timeSpent = timeSpent;
        this.score = score;
        this.remark = remark;
        this.media = media;
        this.video = video;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * An entity can hold both an exam record and an exercise record at once. Nothing here enforces
     * that only one is set.
     */
    public void setExamRecord(ExamRecord examRecord) {
        this.examRecord = examRecord;
    }

    public void setExerciseRecord(ExerciseRecord exerciseRecord) {
        this.exerciseRecord = exerciseRecord;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getCategory() {
        return category;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public Integer getTimeSpent() {
        return timeSpent;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public ExamRecord getExamRecord() {
        return examRecord;
    }

    public ExerciseRecord getExerciseRecord() {
        return exerciseRecord;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public String getExplanation() {
        return explanation;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getRemark() {
        return remark;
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

    public String getMedia() {
        return media;
    }

    public String getVideo() {
        return video;
    }

    public String getStem() {
        return stem;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setTimeSpent(Integer timeSpent) {
        this.timeSpent = timeSpent;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}

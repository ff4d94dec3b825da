/*
 * Plays one of five bundled training videos, chosen by the integer extra video_code, on a
 * SurfaceView, and loads a matching bundled HTML page into a WebView. initArguments creates the
 * views and the MediaPlayer, initListener sizes the container and registers the surface callback,
 * and initData attaches the listeners. Tapping the centre button calls startPlayback, which
 * prepares the player asynchronously; onPrepared then starts playback, seeks and begins one-second
 * progress ticks. The timer ticks and the delayed auto-hide messages both reach the UI through
 * ActivityHandler. savedPosition and wasPaused carry the playback point across onPause, so the
 * next play rebuilds the player and resumes from that point.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/*
 *科目二视频播放
 * */

public class VideoOfSubjectActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener {
    /**
     * Message codes that ActivityHandler dispatches on. PROGRESS_CHANGED comes from the one-second
     * timer, and HIDE_CONTROLER is posted with a 6000 ms delay to toggle the bars.
     */
    private static final int PROGRESS_CHANGED = 100;

    private static final int HIDE_CONTROLER = 101;

    /**
     * Playback point in milliseconds saved on pause. onPrepared seeks to it once and then sets it
     * back to 0, so 0 means start from the beginning.
     */
    private int savedPosition = 0;

    private CommonDialog exitDialog;

    // 是否暂停
    private boolean wasPaused = false;

    private MediaPlayer mediaPlayer;

    private SurfaceHolder surfaceHolder;

    // 视频标题
    private TextView titleText;

    /**
     * Values 0 to 4 select the same lesson in each of the four lookups below. A missing extra
     * gives 0, and any other value falls back to the code-0 entries.
     */
    private int videoCode;

    private ImageView playCenterButton;

    private ImageButton backButton;

    private SurfaceView surfaceView;

    private RelativeLayout videoContainer;
    private RelativeLayout topTitleLayout;

    private LinearLayout bottomLayout;

    private ImageView playSmallButton;
    private ImageView fullScreenButton;
    private TextView currentTimeText;
    private TextView totalTimeText;

    private SeekBar seekBar;
    private ImageView videoIcon;

    // 进度更新定时器
    private Timer progressTimer;
    private Handler handler;

    // 加载动画相关
    private Animation entryFromTopAnim;
    private Animation leaveFromTopAnim;

    private Animation entryFromBottomAnim;
    private Animation leaveFromBottomAnim;

    /**
     * Container sizes in pixels. The portrait box is the screen width by 9/16 of it, and the
     * landscape box is the screen height by the portrait screen width.
     */
    private int portraitWidth;
    private int portraitHeight;

    private int landscapeHeight;
    private int landscapeWidth;
    private int requestedOrientation;
    private WebView webView;
    /**
     * 更新播放进度
     */
    private void updateProgress() {
        // Percent progress is position × 100 / duration in int arithmetic; for example, 45000 ms
        // of 180000 ms gives 25. A null player or a position of 0 skips to the reset below.
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
            currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
            int progress = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
            seekBar.setProgress(progress);

            // Returns early while playback is inside the video. Within the last 100 ms, for
            // example position 179950 of 180000, it falls through and resets the display to 00:00
            // and 0.
            if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration() - 100) {
                return;
            }
        }
        // 未播放或播放完成时重置
        currentTimeText.setText("00:00");
        seekBar.setProgress(0);
    }
    /**
     * 转换时间格式
     */
    private String formatTime(long time) {
        // Formats milliseconds as minutes and seconds; an hour or more shows as 60 minutes or more.
        return String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60);
    }

    /**
     * 获取视频缩略图
     */
    private int getVideoIconRes() {
        int resId = R.drawable.ic_dcrk;
        // Keep the four lookups in step: each code must map to its own thumbnail, raw video, title
        // and HTML page.
        switch (videoCode) {
            case 0:
                resId = R.drawable.ic_dcrk;
                break;
            case 1:
                resId = R.drawable.ic_pdddqt;
                break;
            case 2:
                resId = R.drawable.ic_cftc;
                break;
            case 3:
                resId = R.drawable.ic_qxxs;
                break;
            case 4:
                resId = R.drawable.ic_zjzw;
                break;
        }
        return resId;
    }

    /**
     * 本地视频资源ID
     */
    private int getVideoResId() {
        int resId = R.raw.video_dcrk;
        switch (videoCode) {
            case 0:
                resId = R.raw.video_dcrk;
                break;
            case 1:
                resId = R.raw.video_pdqt;
                break;
            case 2:
                resId = R.raw.video_cftc;
                break;
            case 3:
                resId = R.raw.video_qxxs;
                break;
            case 4:
                resId = R.raw.video_zjzw;
                break;
        }
        return resId;
    }

    /**
     * 获取Title
     */
    private String getTitleText() {
        String titleString = "倒车入库";
        switch (videoCode) {
            case 0:
                titleString = "倒车入库";
                break;
            case 1:
                titleString = "坡道定点停车和起步";
                break;
            case 2:
                titleString = "侧方位停车";
                break;
            case 3:
                titleString = "曲线行驶";
                break;
            case 4:
                titleString = "直角转弯";
                break;

        }
        return titleString;
    }
    /**
     *获取h5视频URL
     * */
    private String getVideoUrl(){
        String videoUrl = "file:///android_asset/two/dcrk.html";
        switch (videoCode) {
            case 0:
                videoUrl = "file:///android_asset/two/dcrk.html";
                break;
            case 1:
                videoUrl = "file:///android_asset/two/pdqt.html";
                break;
            case 2:
                videoUrl = "file:///android_asset/two/cftc.html";
                break;
            case 3:
                videoUrl = "file:///android_asset/two/qxxs.html";
                break;
            case 4:
                videoUrl = "file:///android_asset/two/zjzw.html";
                break;

        }
        return videoUrl;
    }

    /**
     * 设置View的宽高
     */
    private void setViewSize(View view, int width, int height) {
        // Uses LinearLayout parameters with zero margins, which match a LinearLayout parent; the
        // width and height are pixel sizes from the fields above.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearParams.leftMargin = 0;
        linearParams.topMargin = 0;
        view.setLayoutParams(linearParams);
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private boolean isPortrait() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * 开始播放
     */
    private void startPlayback() {
        // Does nothing once onDestroy has released the player and set it to null.
        if (mediaPlayer == null) {
            return;
        }
        // Hides the thumbnail, the centre button and the bars; the toggleControls call in
        // onPrepared brings the bars back once the duration is known.
        videoIcon.setVisibility(View.GONE);
        playCenterButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // Stopping and then resetting returns the player to the idle state, the only state where
        // setDataSource is accepted, so the same player can be reloaded on every call.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();

        // 如果传入的是资源文件，那么我们需要拼写格式
        try {
            // Builds an android.resource URI from the package name and the lesson's raw resource id.
            String uri = "android.resource://" + getPackageName() + "/" + getVideoResId();
            mediaPlayer.setDataSource(VideoOfSubjectActivity.this, Uri.parse(uri));
            // prepareAsync returns at once and onPrepared does the starting. With looping on, the
            // video restarts at its end.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出提示
     */
    private void showExitDialog() {
        // The first listener only dismisses the dialog and keeps the video; the second dismisses
        // it and leaves through finishWithAnimation.
        exitDialog = new CommonDialog(context, "温馨提示", "您确定要退出视频播放吗？", new String[]{"继续", "退出"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finishWithAnimation();
            }
        }
        });
        exitDialog.show();
    }

    /**
     * 显示或隐藏控制栏
     */
    private void toggleControls() {
        // Clears any pending auto-hide first, so repeated taps never stack hide messages.
        this.handler.removeMessages(HIDE_CONTROLER);
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            // A total time of "00:00" means onPrepared has not set a duration yet, so the bars are
            // left unchanged before preparation.
            if (!"00:00".equals(totalTimeText.getText().toString())) {
                topTitleLayout.clearAnimation();
                topTitleLayout.setVisibility(View.GONE);
                topTitleLayout.startAnimation(leaveFromTopAnim);

                // clearAnimation ends any running transition before the new one starts. Visibility
                // is set first, so the final state holds once the animation ends.
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.startAnimation(leaveFromBottomAnim);
            }

        } else {
            if (!"00:00".equals(totalTimeText.getText().toString())) {
                topTitleLayout.clearAnimation();
                topTitleLayout.setVisibility(View.VISIBLE);
                topTitleLayout.startAnimation(entryFromTopAnim);

                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(entryFromBottomAnim);
            }
            // 自己隐藏控制栏
            handler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6000);
        }
    }


    /**
     * 设置所需UI
     */
    @Override
    protected void initView() {
        // The full-screen flag is set before setContentView, so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_subject);

        Intent intent = getIntent();
        if (intent != null) {
            this.videoCode = intent.getIntExtra("video_code", 0);
        }
        // Messages run on the looper of the thread that calls initView. The timer thread posts
        // through this handler instead of touching views itself.
        handler = new ActivityHandler(this);
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected void initListener() {
        // Relies on initArguments having already assigned the views, the player and surfaceHolder.
        titleText.setText(getTitleText());
        videoIcon.setImageResource(getVideoIconRes());

        portraitWidth = AppUtils.getScreenWidth(getApplicationContext());
        // 视频的默认尺寸，
        portraitHeight = (int) (0.5625f * portraitWidth);

        // 全屏时的尺寸
        landscapeWidth = AppUtils.getScreenHeight(getApplicationContext());
        // The landscape height reuses the portrait screen width, because the two screen sides swap
        // on rotation.
        landscapeHeight = portraitWidth;

        // 设置RelativeLayout容器的大小
        setViewSize(videoContainer, portraitWidth, portraitHeight);

        // 设置SurfaceHolder保持常亮
        surfaceHolder.setKeepScreenOn(true);
        // Registering the callback lets surfaceCreated attach the player once the surface exists.
        surfaceHolder.addCallback(this);
        //本地动画资源
        webView.loadUrl(getVideoUrl());
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initData() {
        // 设置各种监听事件，
        playCenterButton.setOnClickListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnPreparedListener(VideoOfSubjectActivity.this);

        backButton.setOnClickListener(this);
        playCenterButton.setOnClickListener(this);
        playSmallButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);

        mediaPlayer.setOnCompletionListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnErrorListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnInfoListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnPreparedListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnSeekCompleteListener(VideoOfSubjectActivity.this);
        mediaPlayer.setOnVideoSizeChangedListener(VideoOfSubjectActivity.this);

        // Lifting a finger on the video toggles the bars. Returning true consumes the whole
        // gesture, so the toggle happens once per tap.
        videoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleControls();
                }
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging cancels the auto-hide in onStartTrackingTouch, so the bars stay up;
                // releasing restarts the 6-second countdown.
                handler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so progress set by updateProgress does not trigger a seek.
                // The target is progress × duration / 100; for example, 25 of 180000 ms gives
                // 45000 ms.
                if (fromUser) {
                    // 设置当前播放的位置
                    mediaPlayer.seekTo(progress * mediaPlayer.getDuration() / 100);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initArguments() {
        videoContainer = findViewById(R.id.rl_video_view);
        surfaceView = findViewById(R.id.surface_view_new);
        playCenterButton = findViewById(R.id.iv_play_center);
        topTitleLayout = findViewById(R.id.rl_title_Top);
        backButton = findViewById(R.id.ibtn_back_top);

        titleText = findViewById(R.id.tv_title_top);
        videoIcon = findViewById(R.id.iv_video_icon);

        surfaceHolder = surfaceView.getHolder();
        // 实例化出MediaPlayer对象
        mediaPlayer = new MediaPlayer();

        bottomLayout = findViewById(R.id.ly_bottom);
        playSmallButton = findViewById(R.id.iv_play_small);
        seekBar = findViewById(R.id.seek_bar);
        totalTimeText = findViewById(R.id.tv_total_time);
        currentTimeText = findViewById(R.id.tv_current_time);
        fullScreenButton = findViewById(R.id.iv_full_screen);

        entryFromTopAnim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_top);
        leaveFromTopAnim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);

        entryFromBottomAnim = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
        leaveFromBottomAnim = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
        webView = findViewById(R.id.video_webView);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving; in portrait, it asks for
        // confirmation first.
        if (!isPortrait()) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            showExitDialog();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back_top:
                onBackPressed();
                break;
            case R.id.iv_play_center:
                startPlayback();
                break;
            case R.id.iv_play_small:
                // Each tap restarts the 6-second hide countdown.
                handler.removeMessages(HIDE_CONTROLER);
                handler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6000);

                // Pausing here stores the position but leaves wasPaused false, so the next tap
                // resumes the same prepared player with start.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    savedPosition = mediaPlayer.getCurrentPosition();
                    playSmallButton.setImageResource(R.drawable.ic_video_play_small);
                } else {
                    // 点击“暂停”再次播放
                    if (wasPaused) {
                        // After onPause, the player is reset and prepared again; onPrepared then
                        // seeks back to savedPosition.
                        startPlayback();
                        wasPaused = false;
                    } else {
                        mediaPlayer.start();
                    }
                    playSmallButton.setImageResource(R.drawable.ic_video_pause);

                }
                break;
            case R.id.iv_full_screen:

                // Flips between portrait and landscape; onConfigurationChanged then resizes the
                // container and swaps the button icon.
                if (!isPortrait()) {
                    requestedOrientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                setRequestedOrientation(requestedOrientation);
                break;
            default:
                break;
        }
    }
    /**
     * 播放完成时
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape uses the swapped landscape size and the close-full-screen icon; any other
        // orientation restores the portrait box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenButton.setImageResource(R.drawable.ic_close_full_screen);
            setViewSize(videoContainer, landscapeWidth, landscapeHeight);

        } else {
            fullScreenButton.setImageResource(R.drawable.ic_full_screen);
            setViewSize(videoContainer, portraitWidth, portraitHeight);

        }
        handler.removeMessages(HIDE_CONTROLER);
        // The hide message toggles the bars, so it is queued only while they show.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(HIDE_CONTROLER, 6000);
        }
    }

    /**
     * 播放资源异常
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call
        // onCompletion.
        return false;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false means no info event is handled.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending progress and hide message, so none
        // reaches the views after destruction.
        this.handler.removeMessages(0);
        this.handler.removeCallbacksAndMessages(null);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // Cancelling stops further ticks. Setting the player to null after release lets a tick
        // already posted fall through the null check in updateProgress.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // 释放MediaPlayer对象
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while playing, so an earlier paused position stays in place.
        if (mediaPlayer.isPlaying()) {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
        playSmallButton.setImageResource(R.drawable.ic_video_play_small);
        // 停止进度更新
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        handler.removeMessages(HIDE_CONTROLER);
        // The bars are forced visible and the auto-hide cancelled, so the controls show when the
        // user returns.
        bottomLayout.setVisibility(View.VISIBLE);
        topTitleLayout.setVisibility(View.VISIBLE);
        // This flag makes the next small-button play rebuild the player through startPlayback.
        wasPaused = true;
    }

    /**
     * 准备播放
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // The total time is set before toggleControls, so its "00:00" check passes and the bars
        // appear; for example, 125000 ms shows as 02:05.
        totalTimeText.setText(formatTime(mediaPlayer.getDuration()));

        toggleControls();
        playSmallButton.setImageResource(R.drawable.ic_video_pause);
        // 启动进度更新
        progressTimer = new Timer();
        // Runs on the timer's own thread every 1000 ms, starting at once. It only posts a message,
        // so updateProgress runs on the handler's thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 更新进度
                handler.sendEmptyMessage(PROGRESS_CHANGED);

            }
        }, 0, 1000);

        // 准备就绪，播放
        player.start();

        // 从暂停状态到继续播放
        if (savedPosition != 0) {
            // Seeking after start resumes the point saved before onPause. Resetting it to 0 makes
            // later prepares start from the beginning.
            mediaPlayer.seekTo(savedPosition);
            savedPosition = 0;
        }
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    /**
     * Surface 创建后关联到播放器
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 关联SurfaceHolder
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 更新UI的Handler
     */
    private static class ActivityHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued; such
         * messages are then ignored.
         */
        private final WeakReference<VideoOfSubjectActivity> activityRef;

        public ActivityHandler(VideoOfSubjectActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the activity has been collected, and the message is then dropped.
            VideoOfSubjectActivity activity = this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {

                    case PROGRESS_CHANGED:
                        activity.updateProgress();
                        break;

                    case HIDE_CONTROLER:
                        activity.toggleControls();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}

/*
 * Shows two swipeable pages and plays a raw sound for the chosen item through one shared
 * MediaPlayer. The light page has a foldable list of light instructions and eight light icons, and
 * the voice page has nineteen voice icons. onCreate runs initView, initListener and initData in
 * that order: initView inflates both pages and finds their views, initListener wires the tabs and
 * pager, and initData picks the starting tab and attaches the list and icon listeners. playSound
 * owns the player and is also used by onStop and onResume to pause and restart around the activity
 * being hidden. Tab clicks and onDestroy stop playback and cancel the timers.
 */
package com.dalnotra.wyc.module.license.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.adapter.ViewPagerAdapter;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LightVoiceListActivity extends BaseActivity {
	private ImageView leftButton;
	String[] tabTitles;
	private ViewPager pager;// 页卡内容
	TextView leftTabText, rightTabText;
	/**
	 * Raw resource id the player was last created for; setting it to 0 makes the next playSound
	 * call see a different id and build a fresh player.
	 */
	int currentSoundRes;

	TextView foldLabel;
	ImageView foldIcon;
	private RelativeLayout lightIconLayout;
	boolean listExpanded = false;

	private MediaPlayer player;
	/** True while onStop has paused the playing sound, for onResume to resume it. */
	private boolean pausedByStop;
	ImageView playingIcon;

	/**
	 * Must run after lightPage and voicePage are inflated, since it searches inside those pages
	 * rather than the activity layout; initView calls it right after inflating them, and
	 * loadVoiceData and resetVoiceIcons dereference the voice icons it fills in.
	 */
	public void initLightViews() {
		lightIcon1 = lightPage.findViewById(R.id.lightImg1);
		lightIcon2 = lightPage.findViewById(R.id.lightImg2);
		lightIcon3 = lightPage.findViewById(R.id.lightImg3);
		lightIcon4 = lightPage.findViewById(R.id.lightImg4);
		lightIcon5 = lightPage.findViewById(R.id.lightImg5);
		lightIcon6 = lightPage.findViewById(R.id.lightImg6);
		lightIcon7 = lightPage.findViewById(R.id.lightImg7);
		lightIcon8 = lightPage.findViewById(R.id.lightImg8);

		voiceIcon1 = voicePage.findViewById(R.id.voiceImg1);
		voiceIcon2 = voicePage.findViewById(R.id.voiceImg2);
		voiceIcon3 = voicePage.findViewById(R.id.voiceImg3);
		voiceIcon4 = voicePage.findViewById(R.id.voiceImg4);
		voiceIcon5 = voicePage.findViewById(R.id.voiceImg5);
		voiceIcon6 = voicePage.findViewById(R.id.voiceImg6);
		voiceIcon7 = voicePage.findViewById(R.id.voiceImg7);
		voiceIcon8 = voicePage.findViewById(R.id.voiceImg8);
		voiceIcon9 = voicePage.findViewById(R.id.voiceImg9);
		voiceIcon10 = voicePage.findViewById(R.id.voiceImg10);
		voiceIcon11 = voicePage.findViewById(R.id.voiceImg11);
		voiceIcon12 = voicePage.findViewById(R.id.voiceImg12);
		voiceIcon13 = voicePage.findViewById(R.id.voiceImg13);
		voiceIcon14 = voicePage.findViewById(R.id.voiceImg14);
		voiceIcon15 = voicePage.findViewById(R.id.voiceImg15);
		voiceIcon16 = voicePage.findViewById(R.id.voiceImg16);
		voiceIcon17 = voicePage.findViewById(R.id.voiceImg17);
		voiceIcon18 = voicePage.findViewById(R.id.voiceImg18);
		voiceIcon19 = voicePage.findViewById(R.id.voiceImg19);

	}

	/**
	 * Returns true only when it paused the sound already playing with the same id; every other
	 * path starts the player and returns false. Example: with voice_3 playing, playSound(voice_3)
	 * pauses it and resets the icons, while playSound(voice_5) stops the current sound, cancels
	 * the timers and builds a player for voice_5. A call with an equal id on a paused player finds
	 * it not playing and only calls start, which is how onResume restarts what onStop paused.
	 */
	public boolean playSound(int sound) { // 播放音乐
		boolean isStop = false;
		if (player != null && player.isPlaying()) {
			if (currentSoundRes == sound) {
				player.pause();
				resetVoiceIcons();
				showLightPanel();
				return true;
			} else {
				player.stop();
				player.release();
				cancelTimers();
			}
		}

		// A player is created only when the resource changes, and the previous one is released
		// first. For an equal id after a pause, or after a stop that left currentSoundRes
		// unchanged, the existing player is reused.
		if (currentSoundRes != sound) {
			currentSoundRes = sound;
			if (player != null) {
				player.release();
			}
			// MediaPlayer.create returns an already prepared player, so start below can run
			// straight away; looping is turned off so the completion listener fires at the end of
			// each sound.
			player = MediaPlayer.create(getApplicationContext(), sound);
			player.setOnCompletionListener(new CompletionListener(this));
			player.setLooping(false);
		}
		player.start();
		return isStop;
	}

	/**
	 * Each voice icon plays its own sound; icon n plays voice_(n-1), as resetVoiceIcons gives it
	 * ic_voice_(n-1).
	 */
	public void loadVoiceData() {
		voiceIcon1.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_0));
		voiceIcon2.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_1));
		voiceIcon3.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_2));
		voiceIcon4.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_3));
		voiceIcon5.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_4));
		voiceIcon6.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_5));
		voiceIcon7.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_6));
		voiceIcon8.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_7));
		voiceIcon9.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_8));
		voiceIcon10.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_9));
		voiceIcon11.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_10));
		voiceIcon12.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_11));
		voiceIcon13.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_12));
		voiceIcon14.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_13));
		voiceIcon15.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_14));
		voiceIcon16.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_15));
		voiceIcon17.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_16));
		voiceIcon18.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_17));
		voiceIcon19.setOnClickListener(new VoiceIconClickListener(this, R.raw.voice_18));
	}

	/** The sound of each row of lightList, in the order of R.array.light_instructions. */
	final int[] lightSounds = { R.raw.light_0, R.raw.light_1, R.raw.light_2, R.raw.light_3,
			R.raw.light_4, R.raw.light_5, R.raw.light_6, R.raw.light_7, R.raw.light_8,
			R.raw.light_9, R.raw.light_10 };

	public void loadLightData() {
		lightList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.light_instructions)));
		lightList.setOnItemClickListener(new LightItemClickListener(this));
	}

	/**
	 * Returns every voice icon to its own idle image, undoing a playing image shown on any one of
	 * them; called whenever playback pauses or stops.
	 */
	public void resetVoiceIcons() {
		voiceIcon1.setBackgroundResource(R.drawable.ic_voice_0);
		voiceIcon2.setBackgroundResource(R.drawable.ic_voice_1);
		voiceIcon3.setBackgroundResource(R.drawable.ic_voice_2);
		voiceIcon4.setBackgroundResource(R.drawable.ic_voice_3);
		voiceIcon5.setBackgroundResource(R.drawable.ic_voice_4);
		voiceIcon6.setBackgroundResource(R.drawable.ic_voice_5);
		voiceIcon7.setBackgroundResource(R.drawable.ic_voice_6);
		voiceIcon8.setBackgroundResource(R.drawable.ic_voice_7);
		voiceIcon9.setBackgroundResource(R.drawable.ic_voice_8);
		voiceIcon10.setBackgroundResource(R.drawable.ic_voice_9);
		voiceIcon11.setBackgroundResource(R.drawable.ic_voice_10);
		voiceIcon12.setBackgroundResource(R.drawable.ic_voice_11);
		voiceIcon13.setBackgroundResource(R.drawable.ic_voice_12);
		voiceIcon14.setBackgroundResource(R.drawable.ic_voice_13);
		voiceIcon15.setBackgroundResource(R.drawable.ic_voice_14);
		voiceIcon16.setBackgroundResource(R.drawable.ic_voice_15);
		voiceIcon17.setBackgroundResource(R.drawable.ic_voice_16);
		voiceIcon18.setBackgroundResource(R.drawable.ic_voice_17);
		voiceIcon19.setBackgroundResource(R.drawable.ic_voice_18);

	}

	/**
	 * Acts only while the light page, pager index 0, is showing: it unfolds the list, shows the
	 * light icons, switches the fold control to its 折叠 state and puts each light icon back to the
	 * default image. It leaves listExpanded unchanged.
	 */
	public void showLightPanel() {
		if (0 == pager.getCurrentItem()) {
			lightList.setVisibility(View.VISIBLE);
			lightIconLayout.setVisibility(View.VISIBLE);
			foldLabel.setText("折叠");
			foldIcon.setBackgroundResource(R.drawable.ic_top);
			lightIcon1.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon2.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon3.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon4.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon5.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon6.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon7.setBackgroundResource(R.drawable.ic_light_default);
			lightIcon8.setBackgroundResource(R.drawable.ic_light_default);
		}
	}

	private List<View> pageViews = new ArrayList<View>();
	ListView lightList;
	private View lightPage, voicePage;
	private ImageView lightIcon1, lightIcon2, lightIcon3, lightIcon4,
			lightIcon5, lightIcon6, lightIcon7, lightIcon8;
	private ImageView voiceIcon1, voiceIcon2, voiceIcon3, voiceIcon4,
			voiceIcon5, voiceIcon6, voiceIcon7, voiceIcon8, voiceIcon9,
			voiceIcon10, voiceIcon11, voiceIcon12, voiceIcon13, voiceIcon14,
			voiceIcon15, voiceIcon16, voiceIcon17, voiceIcon18, voiceIcon19;

	@Override
	protected void initView() {
		
		leftButton = this.findViewById(R.id.leftbutton1); // 左边
		leftTabText = this.findViewById(R.id.centerTextView1);
		rightTabText = this.findViewById(R.id.centerTextView2);
		pager = findViewById(R.id.viewpager);

		LayoutInflater inflater = LayoutInflater.from(this);
		lightPage = inflater.inflate(R.layout.layout_light, null);
		voicePage = inflater.inflate(R.layout.layout_voice, null);
		// The add order fixes the pager indexes: the light page is 0 and the voice page is 1,
		// matching the setCurrentItem calls in onClick and the check in showLightPanel.
		pageViews.add(lightPage);
		pageViews.add(voicePage);

		pager.setAdapter(new ViewPagerAdapter(pageViews));

		leftTabText = this.findViewById(R.id.centerTextView1);
		leftTabText.setText(getString(R.string.lighting_operation));

		rightTabText = this.findViewById(R.id.centerTextView2);
		rightTabText.setText(getString(R.string.voice_simulation));

		lightList = lightPage.findViewById(R.id.listViewLight);
		initLightViews();
		lightIconLayout = (RelativeLayout) lightPage
				.findViewById(R.id.clickLightIcon);

		foldLabel = lightPage.findViewById(R.id.isOpen);
		foldIcon = lightPage.findViewById(R.id.iconIsOpen);

	}
	
	int lightPosition = 0;
	int voicePosition = 0;

	/**
	 * Must run before initData, whose performClick calls reach onClick only once the tab listeners
	 * set here are attached.
	 */
	@Override
	protected void initListener() {
		// listener
		rightTabText.setOnClickListener(this);
		leftTabText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new PageListener(this));

		lightPage.findViewById(R.id.clickLightIcon).setOnClickListener(
				new LightIconClickListener(this));

	}

	@Override
	protected void initData() {
		// videoType 2 opens on the light page and any other value on the voice page; performClick
		// runs that tab's branch of onClick, which disables the chosen tab text and enables the
		// other.
		if (videoType == 2) {
			leftTabText.performClick();
			pager.setCurrentItem(0);
		} else {
			rightTabText.performClick();
			pager.setCurrentItem(1);
		}

		// listExpanded starts false, so the light list starts folded; its fold control stays shown
		// so that it can be unfolded (展开).
		if (!listExpanded) {
			lightList.setVisibility(View.INVISIBLE);
		}

		loadLightData();
		loadVoiceData();

	}
	
	private int videoType;

	@Override
	protected void readIntentExtras() {
		// Bundle.getInt returns 0 for a missing key, which initData treats as the voice page.
		videoType = getIntent().getExtras().getInt("videoType");
	}
	
	@Override
	public void onClick(View v) {
		// An enabled tab text marks the page that is not selected, so clicking the tab already
		// shown does nothing; switching tabs stops any playing sound first.
		switch (v.getId()) {
		case R.id.leftbutton1:
			finishWithAnim();
			break;
		case R.id.centerTextView1:
			if (leftTabText.isEnabled() == true) {
				leftTabText.setEnabled(false);
				rightTabText.setEnabled(true);
				if (null != player && player.isPlaying()) {
					// A stopped MediaPlayer must be prepared again before start, so clearing the
					// id makes the next playSound create a new player instead of starting this
					// stopped one.
					currentSoundRes = 0;
					player.stop();
					cancelTimers();
					resetVoiceIcons();
					showLightPanel();
				}
				pager.setCurrentItem(0);
			}
			break;

		case R.id.centerTextView2:
			if (rightTabText.isEnabled() == true) {
				leftTabText.setEnabled(true);
				rightTabText.setEnabled(false);
				if (null != player && player.isPlaying()) {
					currentSoundRes = 0;
					player.stop();
					resetVoiceIcons();
					showLightPanel();
					cancelTimers();
					lightPosition = 0;
					voicePosition = 0;
				}
				pager.setCurrentItem(1);
			}
			break;
		}
	}

	/**
	 * Begins as a live Timer, but cancelTimers sets it to null, and a cancelled java.util.Timer
	 * cannot schedule new tasks, so later scheduling needs a new Timer.
	 */
	Timer timer = new Timer();
	Handler handler = new TimerHandler(this);
	TimerTask timerTask;

	/**
	 * The null checks let it run more than once; a later call does nothing until a new timer or
	 * task has been assigned.
	 */
	final void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light_voice);
		initView();
		initListener();
		initData();
	}

	@Override
	public void onDestroy() {
		// The player is stopped and released before super.onDestroy, and cancelling the timer
		// discards any task still scheduled on it.
		if (null != player) {
			player.stop();
			player.release();
		}
		cancelTimers();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resumes only the sound that onStop paused; one the user paused stays paused.
		if (pausedByStop) { // 唤醒暂停的播放音効
			pausedByStop = false;
			if (playingIcon != null)
				playingIcon.setBackgroundResource(R.drawable.ic_voice_playing);
			// currentSoundRes is unchanged since onStop, so playSound reuses the paused player and
			// simply starts it.
			playSound(currentSoundRes);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pauses through playSound's toggle: with the player playing and the same id it pauses,
		// resets the icons and shows the light panel, and pausedByStop tells onResume to restart
		// it.
		if (player != null && player.isPlaying()) {
			pausedByStop = true;
			playSound(currentSoundRes);
		}
	}
}

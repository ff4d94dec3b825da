/*
 * Home screen: inside a drawer layout it shows a header bar with a settings icon and loads the
 * subject fragment into its container. onCreate runs initView, initListener and initData in that
 * order, and initData writes the subject and car type into the shared static AppConfig before
 * showing the fragment. Back is a two-step exit: the first press shows a toast and schedules
 * BackPressTimeoutTask two seconds later, and a press while the flag is set finishes the activity.
 */
package com.dalnotra.wyc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.activity.SettingsActivity;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.ResUtils;
import com.dalnotra.wyc.module.license.fragment.SubjectOneFragment;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.widget.ToastHelper;

public class MainActivity extends BaseActivity {

  private DrawerLayout drawerLayout;

  private RelativeLayout headerLayout;

  private ImageView leftIcon;

  private ImageView rightIcon;

  /**
   * Set by the first back press; while true, the next back press finishes the activity.
   */
  boolean backPressed = false;

  private void showSubjectFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    SubjectOneFragment subjectOneFragment = new SubjectOneFragment();
    ft.replace(R.id.fragment_subject, subjectOneFragment);
    // Allowing state loss keeps the commit from throwing if state was already saved, at the cost
    // of the change being lost on restore.
    ft.commitAllowingStateLoss();
  }

  @Override
  protected void initView() {

    drawerLayout = findViewById(R.id.drawer_layout);
    drawerLayout.setScrimColor(ContextCompat.getColor(context, R.color.eighth_white));

    headerLayout = findViewById(R.id.rl_header);
    // titleView is not declared in this class, so it comes from BaseActivity.
    titleView = findViewById(R.id.tv_title);
    leftIcon = findViewById(R.id.iv_left_1);
    headerLayout.setBackgroundResource(R.drawable.bg_main_title);
    leftIcon.setVisibility(View.GONE);
    titleView.setTextColor(ResUtils.getColor(context, R.color.white));
    rightIcon = findViewById(R.id.iv_right_2);
    rightIcon.setImageResource(R.drawable.ic_main_setting);
    rightIcon.setVisibility(View.VISIBLE);
  }

  @Override
  protected void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
  }

  @Override
  protected void initListener() {
    // The header gets this listener too, but onClick acts only on the settings icon, so header
    // clicks fall to the default branch.
    headerLayout.setOnClickListener(this);
    rightIcon.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    // Written to the shared static config before the fragment transaction is committed.
    AppConfig.subjectType = SubjectType.CAR_HAILING;
    AppConfig.carType = CarType.CERTIFICATE;
    showSubjectFragment();
    headerLayout.setVisibility(View.VISIBLE);
    titleView.setText("网约车驾考");
  }

  @Override
  public void onBackPressed() {
    if (backPressed) {
      finish();
    } else {
      backPressed = true;
      ToastHelper.getInstance(context).show("再按一次退出程序");
      Handler handler = new Handler();
      // A new Handler on the main looper each press; the task receives this activity.
      handler.postDelayed(new BackPressTimeoutTask(this), 2000L);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_right_2:
        openActivity(new Intent(this, SettingsActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Views must exist before initListener and initData use them, so this order matters.
    super.onCreate(savedInstanceState);
    Logger.log("onCreate");
    setContentView(R.layout.activity_main);
    initView();
    initListener();
    initData();
  }

  /**
   * The lifecycle overrides from here on only call through to super.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}

/*
 * Collects feedback text and a contact entry, and sends them as one Umeng analytics event named
 * "feedback" when the commit button is tapped. The contact is checked first, then the content.
 * Either one empty shows a toast and keeps the screen open; a successful send shows a thank-you
 * toast and closes the screen.
 */
package com.symezo.subjectwyc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackInput, contactInput;
    private Button commitButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initArguments() {
        feedbackInput = findViewById(R.id.et_feedback);
        contactInput = findViewById(R.id.et_contact);
        commitButton = findViewById(R.id.btn_commit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String method = "";
                // Null views or text fall back to an empty string, which the checks below reject.
                if (contactInput != null && contactInput.getText() != null) {
                    method = contactInput.getText().toString();
                }
                String content = "";
                if (feedbackInput != null && feedbackInput.getText() != null) {
                    content = feedbackInput.getText().toString();
                }
                if (TextUtils.isEmpty(method)) {
                    CommonToast.getInstance().showToast(this, "请填写联系方式~");
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    CommonToast.getInstance().showToast(this, "请填写反馈内容~");
                    return;
                }
                Map<String, Object> value = new HashMap<>();
                value.put(method, content); // 将联系方式作为KEY，反馈内容作为value存储到Map中，一起上传到友盟服务器后台保存
                // The whole submission goes out as a single-entry parameter map on the event, and
                // nothing is kept on the device.
                MobclickAgent.onEventObject(this, "feedback", value);
                CommonToast.getInstance().showToast(this, "感谢您的反馈~");
                finishWithAnimation();
                break;
            default:
                break;
        }
    }
}

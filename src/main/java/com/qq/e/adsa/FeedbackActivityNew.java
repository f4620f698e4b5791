/*
 * Collects feedback text, an optional phone and email, and a category, then posts them as JSON
 * with app and device details. onCreate binds the views and adds watchers that mark bad phone or
 * email input and keep the text within 200 characters with a live count. onClick checks the text,
 * builds the request and sets the static submitted flag before posting. The handler from
 * getResponseHandler shows the outcome and clears the flag on failure, so only a failed send can
 * be retried. Because the flag is static, the handler and every instance of this screen share it.
 */
package com.qq.e.adsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FeedbackActivityNew extends Activity implements View.OnClickListener {


    private static final String TAG = "FeedbackActivityNew";

    EditText contentEdit,phoneEdit,contactEdit;
    TextView textCount;
    Button confirmButton;
    /**
     * Set to this in onCreate and used as the context for the repeat-send toast in onClick.
     */
    FeedbackActivityNew activity;
    /**
     * Builds the handler for the feedback post, and its toasts and dialogs use the given context.
     * A send sets submitted, so further taps are refused; a failure clears it again for a retry.
     */
    public static AsyncHttpResponseHandler getResponseHandler(final Context context) {
        return new BaseJsonHttpResponseHandler<JSONObject>() {

            @Override
            protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                DeUtils.print("HttpUtils parseResponse", rawJsonData);
                return new JSONObject(rawJsonData);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject response) {// 请求失败加载响应失败后执行的事件
                DeUtils.print("HttpUtils onFailure", statusCode + rawJsonData);
                // response is null when no JSON object came back, and then only the generic
                // network message is shown.
                if (response != null) {
                    Toast.makeText(context, response.optString("msg","提交失败,网络错误"), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "提交失败,网络错误", Toast.LENGTH_SHORT).show();
                }
                submitted = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonData, JSONObject response) {// 请求成功加载响应成功后执行的事件
                DeUtils.print("HttpUtils", "onSuccess" + response.toString());
                // A body with no "code" counts as 500, so it takes the failure branch and clears
                // submitted.
                int code = response.optInt("code", 500);

                if (code == 200) {
                    // Already true from onClick; keeping it true refuses later taps until onCreate
                    // runs again.
                    submitted = true;
                    DeUtils.showDialog(context,"提交成功","感谢您的建议，我们收到后尽快回复您!");
                    Toast.makeText(context, "感谢您的建议，提交成功感谢!", Toast.LENGTH_SHORT).show();
                }else {
                    submitted = false;
                    Toast.makeText(context, response.optString("msg","提交失败,未知错误"), Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "提交失败,请检查输入的信息.确保联系电话或邮箱正确.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Shared by onClick and the content watcher, and each overwrites it with the trimmed text
     * before use.
     */
    String content;

    /**
     * Static, so it outlives one screen; onCreate sets it false, so reopening the screen allows a
     * new send.
     */
    static boolean submitted;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult:" + "requestCode==" + requestCode + "resultCode==" + resultCode + "data==" + data);

    }

    /**
     * 启动本页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivityNew.class));
    }

    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Rmidu.getId("id", "btnConfirm")) {
            // Refused both while a send is in flight and after a successful one.
            if (submitted) {
                DeUtils.showDialog(this,"提交失败","您的反馈已经收到，请不要重复提交谢谢！");
                Toast.makeText(activity, "您的反馈已经收到，请不要重复提交谢谢！", Toast.LENGTH_SHORT).show();
                return;
            }
            content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                TToast.showLong(this, "请输入反馈内容");
                return;
            }
            // Counted after trimming, so 9 letters with spaces around them are still refused.
            if (content.length() < 10) {
                TToast.showLong(this, "亲请对我们多说几个字,请写10个字以上");
                return;
            }

            // Phone and email may be empty, and the error marks set by the watchers do not stop
            // the send.
            String phone = phoneEdit.getText().toString().trim();
            String email = contactEdit.getText().toString().trim();

            // Sent as tagType: 1 for function, 2 for product, 4 for others. With nothing checked or
            // an unknown id it stays 1.
            int tagType = 1;
            int id = typeGroup.getCheckedRadioButtonId();
            if (id == Rmidu.getId("id", "rbFunction")) {
                tagType = 1;
            } else if (id == Rmidu.getId("id", "rbProduct")) {
                tagType = 2;
            } else if (id == Rmidu.getId("id", "rbOthers")) {
                tagType = 4;
            }
            RequestParams params = new RequestParams();
            // Makes the params go out as one JSON object body instead of form fields.
            params.setUseJsonStreamer(true);
            params.put("projectName", DeUtils.getAppName(this));
            params.put("appPkg", getPackageName());
            params.put("appVersionCode", DeUtils.getVersionName(this));
            params.put("deviceOsType", 1);
            params.put("deviceOsVersion", IDUtils.getOSVersion());
            params.put("deviceModel", IDUtils.getPhoneModel());
            params.put("deviceUuid", IDUtils.getDeviceUUID(this));
            params.put("tagType", tagType);
            params.put("content", content);
            params.put("phoneNumber", phone);
            params.put("email", email);

            // Set before the post, so a second tap while the request is running is refused.
            submitted = true;
            // Each send gets a new HttpUtils and so a new client, and the handler's toasts and
            // dialog use this screen as their context.
            new HttpUtils().post(this, "https://feedback.example/baseapi/open/app/v1/feedback/reportFeedbackRecord",
                    params, getResponseHandler(this));
        }
    }

    RadioGroup typeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Rmidu.getId("layout", "gdt_activity_feedback"));
        activity = this;
        // Reset on every creation, so a new screen can send even after an earlier success.
        submitted = false;
        contentEdit = findViewById(Rmidu.getId("id", "etContent"));
        textCount = findViewById(Rmidu.getId("id", "tvTextCount"));
        confirmButton = findViewById(Rmidu.getId("id", "btnConfirm"));
        contactEdit = findViewById(Rmidu.getId("id", "etContact"));
        phoneEdit = findViewById(Rmidu.getId("id", "etPhone"));
        typeGroup = findViewById(Rmidu.getId("id", "radioGroup"));
        // Both fields start with an error mark as a prompt before anything is typed.
        phoneEdit.setError("请输入手机号码");
        contactEdit.setError("请输入合格的email地址");
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears the mark by itself, and this puts one back only for non-empty text
                // that is not all digits, e.g. "12a".
                if (phoneEdit.getText().length()>0 && !phoneEdit.getText().toString().matches("[0-9]+")) {
                    phoneEdit.setError("请输入正确的电话号码或QQ");
                }
            }
        });
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ( contactEdit.getText().length()>0 && !contactEdit.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                    contactEdit.setError("请输入正确的邮箱地址");
                }
            }
        });
        // Does nothing; the checked button is read only when sending.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


            }
        });
        confirmButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //最多200个字
                content = contentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 200) {
                        TToast.showLong(FeedbackActivityNew.this, "最多输入200字");
                        // setText fires this watcher again with 200 characters, and that pass sets
                        // the counter to 200/200. For example, pasting 205 characters keeps the
                        // first 200.
                        contentEdit.setText(content.substring(0, 200));
                    } else {
                        textCount.setText(content.length() + "/200");
                    }
                } else {
                    textCount.setText("0/200");
                }
            }
        });
    }
}

/*
 * Contact screen with three buttons, each opening one support channel. One opens a web chat link
 * through DeUtils.jumpApp, one opens a chat app through a deep link with ACTION_VIEW, and one goes
 * through DeUtils.sendMail. onCreate binds the buttons and makes this activity their listener, and
 * onClick tells them apart by id and shows a toast after the channel opens.
 */
package com.qq.e.adsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class KefuActivity extends Activity implements View.OnClickListener {


    private static final String TAG = "KefuActivity";

    Button wxButton,qqButton,mailButton;
    /**
     * Set to this in onCreate and used as the context for DeUtils.jumpApp and the toasts.
     */
    KefuActivity activity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult:" + "requestCode==" + requestCode + "resultCode==" + resultCode + "data==" + data);

    }

    /**
     * 启动本页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, KefuActivity.class));
    }

    public void onBack(View v) {
        // Closes this screen directly with finish, without going through onBackPressed.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Rmidu.getId("layout","gdt_activity_kefu"));
        activity  = this;
        // These id names are the ones onClick compares against, so renaming one means changing
        // both places.
        wxButton = findViewById(Rmidu.getId("id","btnCopyWX"));
        qqButton = findViewById(Rmidu.getId("id","btnCopyQQ"));
        mailButton = findViewById(Rmidu.getId("id","btnCopyMail"));
        mailButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An exception, e.g. ActivityNotFoundException when no app handles the chat link, is
        // printed and shown in a toast in place of the one after the failing call.
        try {
            if (v.getId() == Rmidu.getId("id","btnCopyWX")){
                DeUtils.jumpApp(activity,"https://work.weixin.qq.com/kfid/YOUR_KFID");
                Toast.makeText(activity, "跳转微信客服,请点击打开", Toast.LENGTH_SHORT).show();
            }else if (v.getId() == Rmidu.getId("id","btnCopyQQ")){
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=YOUR_QQ_NUMBER&version=1&src_type=web&web_src=oicqzone.com";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the chat app in a new task instead of this screen's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                Toast.makeText(activity, "即将跳转到QQ！", Toast.LENGTH_SHORT).show();
            }else if ( v.getId() == Rmidu.getId("id","btnCopyMail")){
                DeUtils.sendMail(this);
                Toast.makeText(activity, "复制成功，去写邮件吧！", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(activity, "打开失败,请先安装该应用", Toast.LENGTH_SHORT).show();
        }
    }
}

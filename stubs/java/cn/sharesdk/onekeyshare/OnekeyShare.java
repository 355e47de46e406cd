// Stand-in for ShareSDK's OnekeyShare (not served, no WeChat/QQ/Weibo here): show() keeps the
// share in OnekeyShare.last and reports it done with a toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    public static OnekeyShare last;

    public String platform;
    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;

    public void show(Context context) {
        last = this;
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}

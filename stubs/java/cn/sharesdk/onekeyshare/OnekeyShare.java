// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), the share service, which is not
// rebuilt here: show() hands the title, text and url to Android's share sheet (ACTION_SEND
// chooser). Only the social platform could confirm that a share happened, so the callback is never
// called by the app's run.
//
// For tests only (nothing in the app calls them):
//   public static void completeLastShare()  calls onComplete(new Platform(), 0, new HashMap<>())
//   public static void cancelLastShare()    calls onCancel(new Platform(), 0)
// on the callback of the share most recently shown; they do nothing when none was shown or it has
// no callback.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static OnekeyShare lastShown;

    private String title;
    private String text;
    private String url;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Not sent: the share carries one link, the url.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Not sent: the plain text share carries no image.
     */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Opens the share sheet with the title as subject and the text followed by the url.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        lastShown = this;
        context.startActivity(chooser);
    }

    /**
     * For tests only: reports the last shown share as completed.
     */
    public static void completeLastShare() {
        if (lastShown != null && lastShown.callback != null) {
            lastShown.callback.onComplete(new Platform(), 0, new HashMap<String, Object>());
        }
    }

    /**
     * For tests only: reports the last shown share as cancelled.
     */
    public static void cancelLastShare() {
        if (lastShown != null && lastShown.callback != null) {
            lastShown.callback.onCancel(new Platform(), 0);
        }
    }
}

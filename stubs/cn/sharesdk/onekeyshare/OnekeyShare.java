// Stand-in for ShareSDK's one-key share panel (no registry serves it): shares title, text and url
// through the system chooser (ACTION_SEND, text/plain).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title, text, url, imageUrl;

    public void setTitle(String title) { this.title = title; }

    public void setText(String text) { this.text = text; }

    public void setUrl(String url) { this.url = url; }

    /**
     * The image URL is stored but show never sends it, whereas ShareSDK's panel includes the image
     * in the share.
     */
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        for (String s : new String[]{text, url}) {
            if (s != null && !s.isEmpty()) {
                if (body.length() > 0) body.append('\n');
                body.append(s);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TITLE, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

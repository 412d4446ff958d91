/*
 * Click handler for HelpUsActivity with four actions keyed by mode. Mode 0 opens
 * SubscriptionManagerActivity. Mode 1 opens a store web page tagged with the "key" value from the
 * "Security" preferences. Mode 2 opens the app's market: listing, with a web fallback. Any other
 * mode sends the app's store link as plain text to a share target.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.HelpUsActivity;
import callfilter.app.SubscriptionManagerActivity;
import checks.NullChecks;

public final class HelpUsClickListener implements View.OnClickListener {
    public final int mode;
    public final HelpUsActivity activity;

    public HelpUsClickListener(HelpUsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Context activity = this.activity;
        switch (mode) {
            case 0:
                int i = HelpUsActivity.defaultState;
                activity.startActivity(new Intent(activity, SubscriptionManagerActivity.class));
                return;
            case 1:
                int j = HelpUsActivity.defaultState;
                NullChecks.requireParameter("context", activity);
                SharedPreferences prefs = activity.getSharedPreferences("Security", 0);
                // An empty app_id is used when the "Security" preferences or their "key" entry are
                // absent, so the page still opens.
                String key = "";
                if (prefs != null) {
                    String value = prefs.getString("key", "");
                    if (value != null) key = value;
                }
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://store.example/magazin?app_id=" + key));
                // Started from the clicked view's own context rather than the held activity.
                view.getContext().startActivity(intent);
                return;
            case 2:
                int k = HelpUsActivity.defaultState;
                Uri uri = Uri.parse("market://details?id=callfilter.app");
                NullChecks.requireExpression("parse(...)", uri);
                Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
                marketIntent.addFlags(1208483840);
                // If no installed app handles the market: scheme, startActivity throws
                // ActivityNotFoundException. The catch then opens a web listing instead, so the
                // click never fails silently.
                try {
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://apps.rustore.ru/app/callfilter.app.ru")));
                }
                return;
            default:
                int l = HelpUsActivity.defaultState;
                // ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts shared
                // text receive the link. No chooser is wrapped around the intent.
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT",
                        "https://play.google.com/store/apps/details?id=callfilter.app");
                share.setType("text/plain");
                activity.startActivity(share);
        }
    }
}

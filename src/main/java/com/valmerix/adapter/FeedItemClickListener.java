/*
 * Handles taps on a timeline feed entry, sending the user either to the entry's content or, for an
 * entry with no content type, to the payment screen as an ad. Content entries open
 * DocViewerActivity for types "p" or "t", ignoring case, and ContentDisplayActivity otherwise,
 * passing the content id, the type and a fixed click source. Ad entries use the host's activity,
 * category and analytics to record the payment source and pass on the ad text. A join event is
 * logged after the payment screen starts.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class FeedItemClickListener implements View.OnClickListener {

    public final FeedHost host;
    public final FeedItem feedItem;

    public FeedItemClickListener(FeedHost host, FeedItem feedItem) {
        this.host = host;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View view) {
        // A null or empty content type marks the entry as an ad rather than content.
        if (!TextUtils.isEmpty(feedItem.getContentType())) {
            Bundle bundle = new Bundle();
            bundle.putLong("conId", feedItem.getConId());
            bundle.putString("contentType", feedItem.getContentType());
            bundle.putString("click_src","Timeline Tab");
            bundle.putString("click_src_name","Profile");

            Intent intent = new Intent(host.activity, ContentDisplayActivity.class);
            if (feedItem.getContentType().equalsIgnoreCase("p") || feedItem.getContentType().equalsIgnoreCase("t")) {
                intent = new Intent(host.activity, DocViewerActivity.class);
            }
            intent.putExtras(bundle);
            host.activity.startActivity(intent);
        } else {
            CommonUtil.Companion companion = CommonUtil.Companion;
            companion.logPaymentSource(host.activity,"Timeline Ad");
            Bundle bundle2 = new Bundle();
            bundle2.putString("catId", host.catId);
            bundle2.putString("catName", host.catName);
            bundle2.putString("courseId", "0");
            bundle2.putString("source", "Timeline Ad");
            bundle2.putString("ad_text", feedItem.getAdText());
            Intent intent = new Intent(host.activity, PaymentBaseActivity.class);
            intent.putExtras(bundle2);
            host.activity.startActivity(intent);
            host.analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
        }
    }
}

package com.mivorio.dev691939.app714846;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market208551 {

    public void runIntent(Context aContext) {
        Resources resources = aContext.getApplicationContext().getResources();
        String sublink = resources.getString(R.string.Market208551_sublink);

        if (StoreUtils.isAmazonBuild()) {
            String sourceID = StoreUtils.getAmazonAppId(sublink);
            // An empty id means no app link can be built, so the user only gets the toast.
            if (sourceID.length() > 0) {
                String directLink = "amzn://apps/" + sourceID;
                String webLink = "http://www.amazon.com/gp/mas/dl/" + sourceID;
                StoreUtils.openLink(aContext, directLink, webLink);
            } else {
                Toast.makeText(aContext, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (StoreUtils.usesSubstituteLinks()) {
            String substitute = StoreUtils.getSubstituteLink(aContext, sublink);
            if (substitute != null && !substitute.equals("")) {
                StoreUtils.openLink(aContext, substitute, substitute);
            }
        } else {
            String directLink = "market://" + sublink;
            String webLink;
            // For example, "details?id=x" falls back to the web store's apps path over http,
            // "dev?..." uses the apps path over https, and anything else is appended to the store
            // root.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                webLink = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                webLink = "https://play.google.com/store/apps/" + sublink;
            } else {
                webLink = "http://play.google.com/store/" + sublink;
            }
            StoreUtils.openLink(aContext, directLink, webLink);
        }
    }
}

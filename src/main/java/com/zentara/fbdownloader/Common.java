/*
 * Opens the developer's Google Play page by starting a view intent from the given context.
 */
package com.zentara.fbdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Common {

    public static void openDeveloperPage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Zentara")));
    }
}

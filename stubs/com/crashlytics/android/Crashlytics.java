// Stand-in for Crashlytics, a crash reporting service that is not rebuilt here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

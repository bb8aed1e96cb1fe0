// Stand-in for Answers, an analytics service that is not rebuilt here.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}

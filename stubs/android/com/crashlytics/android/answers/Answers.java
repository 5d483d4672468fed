// Stand-in for Fabric Answers (com.crashlytics.android.answers), an analytics service that can't
// be had here: a kit that starts and records nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * The analytics kit.
 */
public class Answers extends Kit {
}

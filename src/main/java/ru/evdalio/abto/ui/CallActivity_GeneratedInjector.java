package ru.evdalio.abto.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The activity component's injection entry for {@link CallActivity}, in the form Hilt generates.
 */
@OriginatingElement(topLevelClass = CallActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CallActivity_GeneratedInjector {
    void injectCallActivity(CallActivity callActivity);
}

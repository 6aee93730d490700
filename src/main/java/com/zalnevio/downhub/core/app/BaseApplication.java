package com.zalnevio.downhub.core.app;

import android.app.Application;

/**
 * The application base that App extends.
 */
public class BaseApplication extends Application {
}

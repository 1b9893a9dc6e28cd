/*
 * Application subclass with no members, adding nothing to Application.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.app.Application;

public class Weightbmi extends Application {
}

package com.brilelio.meichat.common.base;

/**
 * Settings holder of a screen's web view. The screens that declare one configure their web view
 * directly, so it carries no settings of its own.
 */
public class WebVIewSetting {
}

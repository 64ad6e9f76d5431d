package cn.peldevan.icebox_app;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

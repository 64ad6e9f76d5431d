/*
 * Base for models, giving each subclass a log tag taken from its runtime class name.
 */
package cn.peldevan.icebox_app.model;

public abstract class Model {

    protected final String TAG = this.getClass().getSimpleName();

}

/*
 * Callback pair through which models report a parsed result or an error message.
 */
package cn.peldevan.icebox_app.model;

public interface IModelListener {

    void onSuccess(Object data);

    void onError(String error);

}

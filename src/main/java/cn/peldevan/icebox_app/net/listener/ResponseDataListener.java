/*
 * Two-method callback that takes an untyped Object, one method for the success case and one for
 * the error case.
 */
package cn.peldevan.icebox_app.net.listener;

public interface ResponseDataListener {

    public void onSuccess(Object data);

    public void onError(Object errorData);
}

/*
 * Callback for raw HTTP results: the response body as text, or an error message.
 */
package cn.peldevan.icebox_app.net;

public interface INetListener {

    void onSuccess(String response);

    void onError(String error);

}

/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package cn.peldevan.icebox_app.exception;

public class WashDataException extends RuntimeException {

	private static final long serialVersionUID = 1133911162221445926L;

	public WashDataException(String message) {
		super(message);
	}
}

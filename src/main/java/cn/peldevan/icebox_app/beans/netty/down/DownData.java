/*
 * An empty class with no fields or methods, so it carries no data.
 */
package cn.peldevan.icebox_app.beans.netty.down;

public class DownData {
}

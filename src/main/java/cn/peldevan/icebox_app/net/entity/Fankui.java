/*
 * Immutable feedback record: every field is set once in the constructor and read through getters.
 * Nothing is validated, so any field may be null or empty, and time is kept as the given string.
 */
package cn.peldevan.icebox_app.net.entity;

/**
 * 意见反馈内容
 */
public class Fankui {

    private String title;
    private String content;
    private String name;
    private String contact;
    private String from;
    private String time;

    public Fankui(String title, String content, String name, String contact, String from, String time) {
        this.title = title;
        this.content = content;
        this.name = name;
        this.contact = contact;
        this.from = from;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getFrom() {
        return from;
    }

    public String getTime() {
        return time;
    }
}

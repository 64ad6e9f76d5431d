/*
 * Holds the version-check reply: status text, paging counts and a nested Data with the release
 * details, where needUpdate is a string.
 */
package cn.peldevan.icebox_app.dto;

public class VersionDto {

    public String msg;

    public int offset;

    public String state;

    public int total;

    public Data data;

    public class Data {
        public String model;
        public float version;
        public String brand;
        public String deviceType;
        public String releaseDate;
        public String downloadLink;
        public String needUpdate;
        public String desc;
    }
}

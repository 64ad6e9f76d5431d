package cn.peldevan.icebox_app.beans.netty.up;

/**
 * 上传数据，ControlModel.sendUploadData 把它整个转为 JSON 发出
 */
public class UpData {
}

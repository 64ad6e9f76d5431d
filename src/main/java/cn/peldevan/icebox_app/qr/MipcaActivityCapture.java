/*
 * Scanner screen with a fixed order of calls. onCreate registers the surface callback, onResume
 * opens the camera or asks for permission, and the preview starts only once both the camera and
 * the surface exist, whichever of them arrives second. Each preview frame is decoded. The first
 * successful decode releases the camera and finishes with the text. onPause always releases the
 * camera.
 */
package cn.peldevan.icebox_app.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.peldevan.icebox_app.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：打开相机预览，逐帧用 zxing 解码，解出后以 "result" 返回文字。返回键取消。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "MipcaActivityCapture";
    private static final int REQUEST_CAMERA = 1;

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * One reader serves every frame and is reset after each attempt, so no state carries between
     * frames.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because the permission can be revoked while the screen is in
        // the background.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial. Finishing
        // without setResult gives the caller RESULT_CANCELED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        // Guards against a second open, since onResume and the permission result can both reach
        // here.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "----->camera:" + e.getMessage());
            // The camera may be busy or unavailable; the screen closes with no result.
            finish();
            return;
        }
        mCamera.setPreviewCallback(this);
        startPreview();
    }

    private void startPreview() {
        // Either half may still be missing; the later of openCamera and surfaceCreated starts the
        // preview.
        if (mCamera == null || mSurfaceHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "----->preview:" + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared first, so no frame reaches onPreviewFrame on a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so the guard in openCamera lets the next onResume reopen.
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is used with no mirroring; PlanarYUVLuminanceSource reads the first
        // width*height bytes as luminance, which fits the camera's default NV21 frames.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException subclass when the frame has no readable code.
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Released before finishing, so no later frame decodes again; onPause then finds
            // mCamera null and does nothing.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // 这一帧里没有二维码，等下一帧
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera is already open, as when permission was granted earlier, the preview
        // starts now.
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera keeps running until onPause; startPreview will not run again without a new
        // surface.
        mSurfaceHolder = null;
    }
}

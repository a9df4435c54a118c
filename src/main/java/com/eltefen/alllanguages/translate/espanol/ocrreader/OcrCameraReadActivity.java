/*
 * Opens the camera once the camera permission is held, switches it to continuous autofocus on
 * request, and feeds every preview frame to TextRecognizer until one yields text. The preview
 * itself starts in surfaceCreated, which this activity receives only after startCamera has opened
 * the camera and registered the callback, so camera is set there. A non-null result detaches the
 * frame callback, sets RESULT_OK with the text and finishes, and onDestroy releases the camera on
 * any way out.
 */
package com.eltefen.alllanguages.translate.espanol.ocrreader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltefen.alllanguages.translate.espanol.crop.AppUtils;
import com.voice.conversation.chat.translator.R;

import java.io.IOException;

import standin.TextRecognizer;

/**
 * Shows the camera preview and hands each frame to the text recognizer. The first text found is
 * returned under the "String" extra; leaving by back returns no data.
 */
public class OcrCameraReadActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private TextRecognizer recognizer = new TextRecognizer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_camera);
        // Without the permission it is requested with code 101, and the answer starts the camera.
        if (AppUtils.checkPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 with a granted first result starts the camera; a denial leaves the
        // screen with no preview and no result.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    private void startCamera() {
        camera = Camera.open();
        // The caller must set "AutoFocus" to true; without it the camera keeps its default focus
        // mode.
        if (getIntent().getBooleanExtra("AutoFocus", false)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        camera.setPreviewCallback(this);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String text = recognizer.recognize(data);
        if (text != null) {
            // Detaching first stops later frames from delivering a second result while finish is
            // pending.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("String", text));
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // On failure startPreview is skipped, so the preview stays blank and no frames arrive.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // camera is still null when permission was never granted, so there is nothing to release
        // then.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}

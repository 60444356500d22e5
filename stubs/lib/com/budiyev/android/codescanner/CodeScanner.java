// Stand-in for the code-scanner library's CodeScanner. The camera is a device: a run hands the
// decoder its Result through decode(), which reaches the callback only while the preview runs.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.Result;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public void decode(Result result) {
        if (previewActive && decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}

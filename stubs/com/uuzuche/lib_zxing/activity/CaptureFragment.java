// Stand-in for lib_zxing's CaptureFragment (com.uuzuche:lib_zxing): the camera preview is a device, so it shows the custom scan layout and takes decoded frames through deliver().
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? -1 : getArguments().getInt(CodeUtils.LAYOUT_ID, -1);
        return layoutId != -1 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    /** One camera frame: a frame holding a code is reported to the callback, others are skipped. */
    public void deliver(Bitmap frame) {
        String text = CodeUtils.decode(frame);
        if (analyzeCallback != null && text != null) {
            analyzeCallback.onAnalyzeSuccess(frame, text);
        }
    }
}

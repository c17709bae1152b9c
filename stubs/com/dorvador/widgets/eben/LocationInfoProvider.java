// Stand-in for the E-Ben pen SDK's handwriting recogniser: no recognition engine here, so a submitted task is reported cancelled.
package com.dorvador.widgets.eben;

import android.content.Context;

import com.ebensz.epen.Strokes;
import com.ebensz.recognizer.latest.Result;

import java.util.ArrayList;
import java.util.List;

public class LocationInfoProvider {

    public interface RecognizerCallback {
        void onComplete(int taskId, Result result);

        void onCancel(int taskId);
    }

    private final List<Strokes> strokes = new ArrayList<>();
    private RecognizerCallback callback;
    private int taskId;

    public LocationInfoProvider(Context context) {
    }

    public void setCallback(RecognizerCallback callback) {
        this.callback = callback;
    }

    public void clear() {
        strokes.clear();
    }

    public void addStroke(Strokes s) {
        strokes.add(s);
    }

    public void submit() {
        taskId++;
        if (callback != null) {
            callback.onCancel(taskId);
        }
    }
}

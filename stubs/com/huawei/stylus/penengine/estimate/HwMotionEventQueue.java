// Stand-in for the Huawei stylus pen engine: the recent pen samples the estimator predicts from.
package com.huawei.stylus.penengine.estimate;

import java.util.ArrayList;
import java.util.List;

public class HwMotionEventQueue {
    private static final int SIZE = 8;
    private final List<HwMotionEventInfo> queue = new ArrayList<>();

    public void fill(List<HwMotionEventInfo> events) {
        queue.addAll(events);
        while (queue.size() > SIZE) {
            queue.remove(0);
        }
    }

    public void clear() {
        queue.clear();
    }

    public List<HwMotionEventInfo> getQueue() {
        return queue;
    }
}

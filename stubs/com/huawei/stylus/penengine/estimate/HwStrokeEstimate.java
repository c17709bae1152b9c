// Stand-in for the Huawei stylus pen engine's stroke estimator: no Huawei pen hardware here, so the
// feature reports absent; the estimate is a linear step past the last two samples by one frame.
package com.huawei.stylus.penengine.estimate;

import java.util.List;

public class HwStrokeEstimate {
    private static float refreshRate = 60;

    public static boolean isFeatureEnable() {
        return false;
    }

    public static void setRefreshRate(float rate) {
        refreshRate = rate;
    }

    /** Adds the predicted next sample to out; 0 on success, -1 with fewer than two samples. */
    public static int getEstimateEvent(List<HwMotionEventInfo> queue, List<HwMotionEventInfo> out) {
        if (queue.size() < 2) {
            return -1;
        }
        HwMotionEventInfo a = queue.get(queue.size() - 2);
        HwMotionEventInfo b = queue.get(queue.size() - 1);
        long dt = Math.max(1, b.getTime() - a.getTime());
        float f = (1000f / refreshRate) / dt;
        out.add(new HwMotionEventInfo(b.getX() + (b.getX() - a.getX()) * f, b.getY() + (b.getY() - a.getY()) * f,
                b.getPressure(), b.getTilt(), b.getTime() + (long) (1000 / refreshRate)));
        return 0;
    }
}

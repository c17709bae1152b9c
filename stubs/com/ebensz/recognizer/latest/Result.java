// Stand-in for the E-Ben pen SDK: a handwriting recognition result (candidates, best first).
package com.ebensz.recognizer.latest;

import java.util.List;

public class Result {
    private final List<String> candidates;

    public Result(List<String> candidates) {
        this.candidates = candidates;
    }

    public String getBestCandidate() {
        return candidates == null || candidates.isEmpty() ? null : candidates.get(0);
    }
}

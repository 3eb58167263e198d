/*
 * Stand-in for the zenvelor recording core's segment recorder (a device library, camera and
 * encoder, that can't be had). It keeps the clips' times by the clock, and compose writes one
 * file that lists the clips and the settings in place of the encoded video.
 */
package com.zenvelor.recorder;

import android.os.SystemClock;

import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.recorder.video.Clip;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SegmentRecorder {
    public interface ComposeListener {
        void onProgress(int percent);
    }

    private final RecorderParameters parameters;
    private final List<Clip> clips = new ArrayList<>();
    private int recordingIndex = -1;
    private long startTime;

    public SegmentRecorder(RecorderParameters parameters) {
        this.parameters = parameters;
    }

    public void startClip(int index) {
        recordingIndex = index;
        startTime = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return recordingIndex >= 0;
    }

    /** Length of the clip being recorded, 0 when none is. */
    public long getRecordingDuration() {
        return isRecording() ? SystemClock.elapsedRealtime() - startTime : 0;
    }

    public Clip stopClip() {
        Clip clip = new Clip(getRecordingDuration());
        clips.add(recordingIndex, clip);
        recordingIndex = -1;
        return clip;
    }

    public void deleteClip(int index) {
        clips.remove(index);
    }

    public ReadOnlyList<Clip> getClips() {
        return new ReadOnlyList<>(clips);
    }

    /** Writes the clips, in order, into one file at path. */
    public void compose(String path, ComposeListener listener) throws IOException {
        try (FileWriter out = new FileWriter(path)) {
            out.write(parameters + "\n");
            for (int i = 0; i < clips.size(); i++) {
                out.write("clip " + i + " duration=" + clips.get(i).getDuration() + "\n");
                listener.onProgress((i + 1) * 100 / clips.size());
            }
        }
    }
}

package recorder;

import android.media.MediaRecorder;

/**
 * How AudioRecorder sets up its MediaRecorder; the defaults suit the microphone tool.
 */
public class RecordConfig {
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int sampleRate = 44100;
    public int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    public int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    public String fileSuffix = ".m4a";
}

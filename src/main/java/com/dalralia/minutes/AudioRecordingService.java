package com.dalralia.minutes;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Records from the microphone into the 3GP file named by the "audioFileName" extra, from
 * MtgEdit's startService until its stopService.
 */
public class AudioRecordingService extends Service {

  private MediaRecorder recorder;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (recorder == null && intent != null) {
      recorder = new MediaRecorder();
      try {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(intent.getStringExtra("audioFileName"));
        recorder.prepare();
        recorder.start();
      } catch (Exception e) {
        recorder.release();
        recorder = null;
        Toast.makeText(this, "Audio recording could not be started", Toast.LENGTH_SHORT).show();
      }
    }
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    if (recorder != null) {
      try {
        recorder.stop();
      } catch (RuntimeException e) {
        // Stopped before any audio was captured; nothing was recorded.
      }
      recorder.release();
      recorder = null;
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}

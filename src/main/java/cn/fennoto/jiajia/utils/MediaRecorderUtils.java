/*
 * Records microphone audio to a new uniquely named file under filePath and reports loudness while
 * recording. startRecord creates the folder and file, configures and starts MediaRecorder with an
 * MPEG-4 container and AAC, then starts a polling loop on mHandler. stopRecord and cancelRecord
 * release the recorder and null the field, which ends that loop at its next tick; both do nothing
 * when no recorder exists. Set the listener before stopRecord, which passes the file path to
 * onStop.
 */
package cn.fennoto.jiajia.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class MediaRecorderUtils {

    private String FolderPath;
    private String mCurrentFilePathString;
    private final String TAG = "fan";

    private MediaRecorder mMediaRecorder;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one, and level updates arrive on that thread.
     */
    private final Handler mHandler = new Handler();


    /**
     * 录音允许最大时间
     * 以毫秒为单位
     */
    public static final int MAX_LENGTH = 1000 * 60 * 10;// 最大录制时间为10分钟

    private long startTime;
    private long endTime;

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    // 录音文件存取目录
    private String filePath;
    private String filename;

    public MediaRecorderUtils(String filePath) {
        this.filePath = filePath;
    }

    private String generalFileName() { //生成MP3文件
        return UUID.randomUUID().toString() + ".mp3";
    }

    /**
     * 开始录音，文件保存在filePath目录下
     */
    public void startRecord() {
        try {
            boolean bcreat = false;
            File file = new File(filePath);
            if (!file.exists()) {
                bcreat = file.mkdirs();
            }
            Log.e("wenjianjia", bcreat + "");

            boolean iscreat = false;
            // No separator is inserted, so filePath must end with one.
            filename = filePath + generalFileName();
            File dir = new File(filename);
            if (!dir.exists()) {
                try {
                    iscreat = dir.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Log.e("wenjian", iscreat + "");
            mCurrentFilePathString = file.getAbsolutePath();

            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(dir.getAbsolutePath());
            // At 600000 ms the recorder stops recording by itself.
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            /**
             * 获取开始时间戳
             */
            startTime = System.currentTimeMillis();
            updateMicStatus();
            Log.e(TAG, "startTime" + startTime);
        } catch (Exception e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * 停止录音
     *
     * @return 录音时长（毫秒）
     */
    public long stopRecord() {

        if (mMediaRecorder == null)
            return 0L;
        endTime = System.currentTimeMillis();
        try {
            // stop throws if no audio data has been captured yet, which happens when it is called
            // right after start; the recorder is released either way.
            mMediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        audioStatusUpdateListener.onStop(filename);

        // Wall-clock duration measured from startTime, which startRecord set.
        return endTime - startTime;
    }

    public void cancelRecord() {

        if (mMediaRecorder == null)
            return;
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;

        // Unlike stopRecord, cancelling deletes the file and calls no listener.
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        filename = "";
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新麦克状态
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude returns the peak since the previous call. With BASE 1 the level is
            // 20·log10(amplitude), so 1000 gives 60 dB and the 16-bit maximum 32767 gives about
            // 90.3 dB; amplitudes of 1 or less send no update.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
                if (null != audioStatusUpdateListener) {
                    audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
                }

            }
            // Reschedules itself every SPACE ms, which is 100, for as long as the recorder field
            // is non-null.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);

        }
    }

    private int BASE = 1;
    private int SPACE = 100;

    /**
     * 监听状态回调
     */
    public interface OnAudioStatusUpdateListener {
        /**
         * 当录音状态改变时
         *
         * @param db 录音当前声音的分贝值
         */
        void onUpdate(double db, long time);

        void onStop(String path);
    }

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

}

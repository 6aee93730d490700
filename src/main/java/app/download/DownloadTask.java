/*
 * Downloads one file as several ranged parts that run in the background, and folds their combined
 * progress into the model, a notification and the manager's lists. attach must run before
 * download: it builds the notification, the tick timer and the target file. download splits the
 * file into partMode ranges, creates one DownloadPartTask per range, starts preallocation and the
 * parts not already downloading, then enters state 1 and starts the timer. Each finished part
 * calls onChunkFinished; once every part is complete, the model is marked complete, the task goes
 * idle and then completed, and a sound may play. cancel flags every part stopped and returns the
 * task to idle.
 */
package app.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import network.NetworkChecker;
import tasks.TaskRunner;

import java.io.File;
import java.util.Objects;

public final class DownloadTask implements FileDownloader.Callback {
    public final Context context;
    public DownloadListAdapter adapter;
    public NotificationManager notificationManager;
    public CountDownTimer timer;
    /**
     * One entry per part, at the index given by its partIndex; null until download runs.
     */
    public FileDownloader[] chunks;
    public DownloadModel model;
    public File file;
    // 1 = running, 3 = completed, 6 = idle
    public int state = 6;
    public boolean paused = false;
    public App app;
    public DownloadListener listener;
    /**
     * Counts the retries retryChunk has queued, compared against the error limit.
     */
    public int errorCount = 0;
    public NotificationCompat.Builder notification;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onChunkFinished(FileDownloader chunk) {
        // chunk status 3 = completed
        for (FileDownloader fileDownloader : chunks) {
            // Returns early unless every part is complete, so only the call for the last part to
            // finish does the completion work.
            if (fileDownloader.status != FileDownloader.STATUS_COMPLETED)
                return;
        }
        model.deleteModelFile(".running_model");
        model.markComplete();
        model.failed = false;
        model.tag = "";
        updateNotification(true);
        // Going to 6 first takes the task out of manager.runningTasks; the change to 3 then moves
        // the model to the completed list, which state 3 alone does not do.
        setState(6);
        setState(3);
        TaskRunner.runOnUiThread(new NullCheckAction(adapter));
        // Any failure while playing the sound is caught and printed, so the completion already
        // recorded stands; the preference defaults to true.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean shouldRing = preferences.getBoolean(context.getString(R.string.str_complete_notification_sound_key), true);
            if (shouldRing){
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
                r.play();
            }
        } catch (Throwable e) {e.printStackTrace();}
    }

    /**
     * Returns true when the failure was handled, either by queueing a new check for the part or by
     * waiting for a connection, and false when no retry applies. The limit is the
     * key_max_error_count preference (default 1024) if the pause-after-error switch is on, else
     * 1024. Example: with the switch on and a limit of 3, the call made with errorCount at 3
     * returns false.
     */
    public final boolean retryChunk(FileDownloader chunk) {
        if (model.paused && state == 1
                && errorCount < (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_pause_after_error_switch), false) ?
                PreferenceManager.getDefaultSharedPreferences(context).getInt(
                context.getString(R.string.key_max_error_count), 1024) : 1024)){
            if (NetworkChecker.isConnected(context)) {
                TaskRunner.execute(new DownloadCheckTask(chunk));
                errorCount++;
                model.started = false;
                model.tag = "";
                return true;
            }
            // Without a connection, started is set to true, which makes updateNotification show
            // the waiting-for-internet warning; errorCount is not raised in that case.
            model.started = true;
            model.tag = context.getString(R.string.notif_waiting_for_internet);
            return  true;
        }
        return false;
    }

    /**
     * Sets each part's stopped flag and status 4, then puts the model back to its running marker,
     * goes idle so the manager drops the task from runningTasks, and refreshes the card.
     */
    public void cancel(){
        if (chunks != null) {
            for (FileDownloader chunk : chunks) {
                chunk.stopped = true;
                chunk.status = 4;
            }
        }
        model.tag = "";
        model.failed = false;
        model.markRunning();
        setState(6);
        refreshView();
    }

    /**
     * Throws NullPointerException with a message for a null model. The notification opens
     * DownloadActivity with a from_notification extra, and the timer fires every 500 ms over 60 s.
     */
    public void attach(DownloadModel model, DownloadListAdapter adapter) {
        Objects.requireNonNull(model, "DownloadModel could not be null.");
        this.adapter = adapter;
        this.model = model;
        file = new File(this.model.folder, this.model.fileName);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(context, "notifChannel");
        notification.setSmallIcon(R.mipmap.quantum_icon);
        notification.setContentTitle(model.fileName);
        Intent notificationIntent = new Intent(context, DownloadActivity.class);
        notificationIntent.putExtra("from_notification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notification.setContentIntent(pendingIntent);
        notification.setSilent(true);
        timer = new DownloadTickTimer(this, 60000L, 500L);
        model.markRunning();
        model.tag = context.getString(R.string.waiting_for_download);
        refreshView();
    }

    /**
     * Requires chunks to be set, so it may only run after download.
     */
    public final void updateNotification(boolean finish){
        model.startOffset = 0;
        // Each part's downloadedBytes goes into its partSizes slot, which download reads back when
        // resuming, and the sum goes into startOffset.
        for (FileDownloader chunk : chunks){
            {
                // partIndex is set in download(), so each chunk writes its own partSizes slot.
                model.partSizes[chunk.partIndex] = chunk.downloadedBytes;
                model.startOffset += chunk.downloadedBytes;
            }
        }
        if (model.multiPartEnabled) {
            model.progress = 0;
        }else {
            // Example: fileSize 1000 with parts at 250 and 130 bytes gives startOffset 380 and
            // progress 38.0. With an unknown size, progress stays 0.
            model.progress = model.startOffset * 100.0F / model.fileSize;
        }
        if (model.multiPartEnabled) {
            model.statusText = DownloadUtils.formatDuration(model.downloadedBytes) + "/?";
        }else {
            double elapsed = model.downloadedBytes;
            double downloaded = model.startOffset;
            double msPerByte = elapsed / downloaded;
            double totalSize = model.fileSize;
            double remaining_bytes = totalSize - downloaded;
            double estimatedTime = remaining_bytes * msPerByte;
            model.statusText = DownloadUtils.formatDuration((long) estimatedTime) + context.getString(R.string.time_left);
        }
        double speed = 1.0;
        // If the division throws, speed keeps its starting value of 1.0.
        try {
            speed = model.startOffset * 1000L / model.downloadedBytes;
        }catch (Exception e){e.printStackTrace();}
        speed = speed * 3.0;
        if (speed < 1024) {
            model.label = DownloadUtils.formatSize(speed) + "B/s";
        }else if (speed > (1024 * 1024)) {
            double mbPerSecond = speed / (1024 * 1024);
            model.label = DownloadUtils.formatSize(mbPerSecond) + "Mb/s";
        }else if (speed > 1024) {
            double kbPerSecond = (speed / 1024) + 2;
            model.label = DownloadUtils.formatSize(kbPerSecond) + "Kb/s";
        }
        // Progress is capped at 100 so the notification bar never overflows.
        if (model.progress > 100) {
            model.progress = 100;
        }
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // An unknown size gets an indeterminate bar and a warning icon; otherwise the text shows
        // completion, waiting for a connection when started is set, or the percentage with the
        // time left.
        if (model.multiPartEnabled) {
            bigText.bigText(context.getString(R.string.notif_unknwon_file_download));
            notification.setStyle(bigText);
            notification.setSmallIcon(android.R.drawable.stat_notify_error);
            notification.setProgress(100, (int)model.progress, true);
        }else {
            if (finish) {
                model.progress = 100;
                notification.setSmallIcon(R.drawable.icon_done_white);
                bigText.bigText(context.getString(R.string.notif_download_completed));
                notification.setStyle(bigText);
            } else if (model.started) {
                bigText.bigText(context.getString(R.string.notif_waiting_for_internet));
                notification.setStyle(bigText);
                notification.setSmallIcon(android.R.drawable.stat_sys_warning);
                notification.setProgress(100, (int) model.progress, true);
            } else {
                bigText.bigText(context.getString(R.string.notif_downloading_percentage) +
                        DownloadUtils.decimalFormat.format(model.progress)+context.getString(R.string.notif_eta)+model.statusText);
                notification.setStyle(bigText);
                notification.setProgress(100, (int) model.progress, false);
                notification.setSmallIcon(android.R.drawable.stat_sys_download);
            }
        }
        // partCount serves as the notification id, so each download updates its own notification.
        notificationManager.notify(model.partCount, notification.build());
    }

    /**
     * The listener must be a DownloadManager or null, because it is cast without a check.
     */
    public final void setState(int newState){
        state = newState;
        if (listener != null) {
            // the listener is the download manager; keep its lists in step with this task
            DownloadManager manager = (DownloadManager) listener;
            if (state == 6) {
                manager.runningTasks.remove(this);
            } else if (state == 1) {
                manager.runningTasks.add(this);
            } else if (state == 3) {
                // The listed instance is looked up by file name, so removeFromList finds it and
                // its card.
                DownloadModel found = manager.findModel(model);
                if (found != null) {
                    manager.removeFromList(found);
                    manager.completeModels.add(0, found);
                }
            }
        }
    }

    /**
     * Parts already downloading are skipped, so none is started twice.
     */
    public final void restartChunks(){
        // chunk status 1 = downloading
        if (chunks != null) {
            for (FileDownloader chunk : chunks) {
                if (chunk.status != 1)
                    TaskRunner.execute(new DownloadCheckTask(chunk));
            }
        }
    }

    public void refreshView(){
        TaskRunner.runOnUiThread(new TaskRunner.UiTask() {
            @Override
            public void run() {
                // The adapter is checked when the action runs on the UI thread, not when it is
                // posted.
                if (adapter != null)
                    adapter.updateItem(model);
            }
        });
    }

    public void download() throws Exception {
        // Only a first start, with no bytes recorded yet, sizes the parts; a resume keeps the
        // stored totalSize and partSizes, so each part continues from its saved count.
        if (model.startOffset < 1) {
            // fileSize -4 marks an unknown size, which becomes a single part with totalSize -4.
            if (model.fileSize==-4)
                model.multiPartEnabled = true;
            if (model.multiPartEnabled) {
                model.totalSize = -4;
                model.partMode = 1;
            }else {
                model.totalSize = model.fileSize / model.partMode;
            }
            model.partSizes = new long[model.partMode];
        }
        long split = model.totalSize;
        // A part size below 1 means the size or part count cannot be split, e.g. fileSize 3 with 4
        // parts; an unknown size (multiPartEnabled) is one part read to the end.
        if (split < 1 && !model.multiPartEnabled)
            throw new Exception("Chunk size can not be < 1");
        FileDownloader[] parts = new FileDownloader[model.partMode];
        long start = 0;
        for (int i = 0; i < model.partMode; i++) {
            FileDownloader part = new DownloadPartTask(this);
            part.partIndex = i;
            part.url = model.url;
            part.targetFile = file;
            // Parts get consecutive ranges: with split 250, part i starts at 250*i and rangeEnd
            // holds the length; the last part also takes the bytes the division leaves over.
            part.resumeOffset = start;
            // Example: fileSize 1003 with 4 parts gives split 250, and the last part starts at 750
            // with rangeEnd 253. With an unknown size, the single part gets rangeEnd -4.
            part.rangeEnd = i == model.partMode - 1 ? model.fileSize - start : split;
            if (model.partSizes != null)
                part.downloadedBytes = model.partSizes[i];
            parts[i] = part;
            start += split;
        }
        // chunks must be set before restartChunks, which reads them.
        chunks = parts;
        TaskRunner.execute(new PreallocateFileTask(this));
        restartChunks();
        model.tag = "";
        // failed stays true while the task runs; completion and cancel clear it.
        model.failed = true;
        model.markRunning();
        // setState(1) must come before timer.start, because the tick timer restarts itself only
        // while state is 1.
        setState(1);
        refreshView();
        timer.start();
    }

    /**
     * Empty marker interface; setState casts the listener to DownloadManager.
     */
    public interface DownloadListener{
    }
}

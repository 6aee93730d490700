/*
 * Started service that executes download commands for the shared DownloadManager held by App.
 * onCreate links the manager to this service, flags it active and starts its QueueTimer; onDestroy
 * clears the flag. Each start intent carries an integer DOWNLOAD_REQUEST_CODE that picks one
 * branch: start or continue, stop, delete, delete and restart, delete an m3u8 download, or start
 * or continue an m3u8 download. Branches turn the intent into a temporary model, match it against
 * tracked models and add to or remove from the manager's task lists, reporting outcomes with
 * toasts.
 */
package com.zalnevio.downhub.download_system;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;

import app.download.DownloadManager;
import app.download.DownloadModel;
import app.download.DownloadTask;
import app.download.M3u8DownloadTask;
import app.download.QueueTimer;

public class DownloadService extends Service {

    /**
     * Set once in onCreate from App.downloadSystem and read by every request branch.
     */
    public DownloadManager dMan;

    @Deprecated
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // App.onCreate must have built the download manager before this service starts; otherwise
        // requireNonNull throws a NullPointerException with the given message.
        dMan = ((App) getApplication()).downloadSystem;
        Objects.requireNonNull(dMan, "DownloadSystem null olamaz");
        // Gives the manager a reference back to this running service, with active marking it as
        // up.
        dMan.service = this;
        dMan.active = true;
        // The timer belongs to the manager, so it is created only once and reused when the service
        // is created again.
        if (dMan.queueTimer == null) {
            dMan.queueTimer = new QueueTimer(dMan, 2000, 2000);
        }
        if (dMan.queueTimer != null) dMan.queueTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dMan != null) dMan.active = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent gets no work, and START_NOT_STICKY tells the system not to recreate the
        // service just to deliver one.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Codes outside 0 to 4 and 7, including the -1 default for a missing extra, match no
        // branch and fall through to the final return.
        int request = intent.getIntExtra("DOWNLOAD_REQUEST_CODE", -1);
        // 0: start or continue a download
        if (request == 0) {
            DownloadManager downloadManager = this.dMan;
            // modelFromIntent builds a temporary model from the extras and findModel looks for a
            // tracked one matching it. A known model with a live task only gets a toast, a known
            // one without a task gets a new task queued, and an unknown one is handed to addModel.
            DownloadModel temp = downloadManager.modelFromIntent(intent);
            if (downloadManager.isNotNull(temp)) {
                DownloadModel existing = downloadManager.findModel(temp);
                if (downloadManager.isNotNull(existing)) {
                    DownloadTask downloadTask = downloadManager.findTask(existing);
                    if (downloadManager.isNotNull(downloadTask)) {
                        Toast.makeText(this, getString(R.string.already_downloading), Toast.LENGTH_LONG).show();
                    } else {
                        downloadTask = downloadManager.createTask(this, existing);
                        if (downloadManager.isNotNull(downloadTask)) {
                            // The task is queued in pendingTasks rather than started here.
                            downloadManager.pendingTasks.add(downloadTask);
                            Toast.makeText(this, getString(R.string.contunie_downloading), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getString(R.string.continue_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    downloadManager.addModel(this, temp);
                }
            } else {
                Toast.makeText(this, (downloadManager.app.getString(R.string.str_failed_download)), Toast.LENGTH_LONG).show();
            }
        }
        // 1: stop a download
        if (request == 1) {
            DownloadManager downloadManager = this.dMan;
            DownloadModel downloadModel = downloadManager.modelFromIntent(intent);
            if (downloadManager.isNotNull(downloadModel)) {
                // The intent model is swapped for the tracked one before cancelTask; when either
                // lookup fails the request ends without a toast.
                downloadModel = downloadManager.findModel(downloadModel);
                if (downloadManager.isNotNull(downloadModel)) {
                    if (downloadManager.cancelTask(downloadModel)) {
                        Toast.makeText(this, getString(R.string.download_stopped), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.str_failed_download), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // 2: delete a download
        if (request == 2) {
            // deleteModel is handed the raw intent rather than a model.
            this.dMan.deleteModel(this, intent);
        }
        // 3: delete and download again
        if (request == 3) {
            DownloadManager downloadManager = this.dMan;
            DownloadModel downloadModel = downloadManager.modelFromIntent(intent);
            if (downloadManager.isNotNull(downloadModel)) {
                downloadManager.deleteModel(this, intent);
                // The replacement copies only part count, name, folder, url and size from the
                // intent model, which still holds them after the delete; every other field keeps
                // DownloadModel's defaults.
                DownloadModel freshModel = new DownloadModel();
                freshModel.partCount = downloadModel.partCount;
                freshModel.fileName = downloadModel.fileName;
                freshModel.folder = downloadModel.folder;
                freshModel.url = downloadModel.url;
                freshModel.fileSize = downloadModel.fileSize;
                downloadManager.deleteModel(this, intent);
                downloadManager.addModel(this, freshModel);
            }
        }
        // 4: delete an m3u8 download
        if (request == 4) {
            DownloadManager downloadManager = this.dMan;
            DownloadModel model = downloadManager.modelFromIntent(intent);
            if (model != null) {
                model = downloadManager.findModel(model);
                if (model != null) {
                    boolean foundRunning = false;
                    // Running and pending m3u8 tasks are matched to the model by fileName alone.
                    Iterator<M3u8DownloadTask> it = downloadManager.runningM3u8Tasks.iterator();
                    while (it.hasNext()) {
                        M3u8DownloadTask task = it.next();
                        if (task.model.fileName.equals(model.fileName)) {
                            // Only the first matching running task is stopped.
                            task.stop();
                            foundRunning = true;
                            break;
                        }
                    }
                    // pending tasks are only searched when no running task matched
                    if (!foundRunning) {
                        // Unlike the running list, every pending match is stopped and removed
                        // through the iterator, which avoids a ConcurrentModificationException.
                        it = downloadManager.pendingM3u8Tasks.iterator();
                        while (it.hasNext()) {
                            M3u8DownloadTask task = it.next();
                            if (task.model.fileName.equals(model.fileName)) {
                                task.stop();
                                it.remove();
                            }
                        }
                    }

                    File file = new File(model.folder, model.fileName);
                    // A task the manager still tracks is also dropped from whichever list holds
                    // it, after which the model's .running_model file, the downloaded file and the
                    // list entry are removed.
                    M3u8DownloadTask existingTask = downloadManager.findM3u8Task(model);
                    if (existingTask != null) {
                        if (downloadManager.runningM3u8Tasks.contains(existingTask)) {
                            downloadManager.runningM3u8Tasks.remove(existingTask);
                        }
                        if (downloadManager.pendingM3u8Tasks.contains(existingTask)) {
                            downloadManager.pendingM3u8Tasks.remove(existingTask);
                        }
                    }
                    model.deleteModelFile(".running_model");
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadManager.removeFromList(model);
                    Toast.makeText(this, getString(R.string.download_deleted), Toast.LENGTH_LONG).show();
                } else {
                    // Reached when the intent yields a model that matches no tracked one; a null
                    // intent model ends silently.
                    Toast.makeText(this, getString(R.string.str_failed_download), Toast.LENGTH_LONG).show();
                }
            }
        }

        // 7: start or continue an m3u8 download
        if (request == 7) {
            DownloadManager downloadManager = this.dMan;
            DownloadModel temp = downloadManager.modelFromIntent(intent);
            if (downloadManager.isNotNull(temp)) {
                DownloadModel existing = downloadManager.findModel(temp);
                if (downloadManager.isNotNull(existing)) {
                    // Mirrors request 0 with M3u8DownloadTask: a known model with a task only gets
                    // a toast; otherwise a task is built, attached to the manager's adapter and
                    // given the manager as listener.
                    M3u8DownloadTask task = downloadManager.findM3u8Task(existing);
                    if (downloadManager.isNotNull(task)) {
                        Toast.makeText(this, getString(R.string.already_downloading), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            task = new M3u8DownloadTask(this);
                            task.attach(existing, downloadManager.adapter);
                            task.listener = downloadManager;
                        } catch (Exception e) {
                            task = null;
                            e.printStackTrace();
                        }
                        if (downloadManager.isNotNull(task)) {
                            downloadManager.pendingM3u8Tasks.add(task);
                            Toast.makeText(this, getString(R.string.contunie_downloading), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getString(R.string.continue_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // A new m3u8 model takes its partCount from nextIndex before the task is
                    // attached.
                    temp.partCount = downloadManager.nextIndex();
                    M3u8DownloadTask newTask = null;
                    try {
                        newTask = new M3u8DownloadTask(this);
                        newTask.attach(temp, downloadManager.adapter);
                        newTask.listener = downloadManager;
                    } catch (Exception e) {
                        newTask = null;
                        e.printStackTrace();
                    }
                    if (downloadManager.isNotNull(newTask)) {
                        downloadManager.pendingM3u8Tasks.add(newTask);
                        // A new model is also recorded in runningModels and added to the adapter,
                        // which the resume path above does not do.
                        downloadManager.runningModels.add(newTask.model);
                        downloadManager.adapter.addItem(newTask.model);
                        Toast.makeText(this, getString(R.string.download_task_added), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, (downloadManager.app.getString(R.string.str_failed_download)), Toast.LENGTH_LONG).show();
            }
        }

        // Every request, handled or not, returns START_NOT_STICKY, so a killed service is not
        // restarted to replay these commands.
        return START_NOT_STICKY;
    }
}

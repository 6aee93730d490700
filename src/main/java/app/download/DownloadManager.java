/*
 * Keeps the lists that download tasks, the queue timer and the list adapter share: pending and
 * running tasks for plain and m3u8 downloads, the models still listed, and the models completed.
 * addModel queues a new task in pendingTasks and shows its card, and QueueTimer later takes tasks
 * from the front of that list to start them. Each task's setState adds itself to or removes itself
 * from the running lists, and on completion moves its model from runningModels to the front of
 * completeModels. Tasks and models are matched by file name throughout, and saved models are
 * loaded at construction only if storage write permission is granted.
 */
package app.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import tasks.TaskRunner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class DownloadManager implements DownloadTask.DownloadListener, Serializable, M3u8DownloadTask.M3u8Listener {
    public DownloadService service;
    public DownloadListAdapter adapter;
    public CountDownTimer queueTimer;
    /**
     * Gates QueueTimer: while false, its onFinish neither starts queued tasks nor re-arms itself.
     */
    public boolean active = false;
    /**
     * Tasks in state 1; DownloadTask.setState adds and removes entries here, and QueueTimer
     * compares the size with the download limit.
     */
    public final ArrayList<DownloadTask> runningTasks = new ArrayList<>();
    /**
     * Completed models, newest first, because setState inserts each one at index 0.
     */
    public ArrayList<DownloadModel> completeModels = new ArrayList<>();
    /**
     * Models shown as cards and not yet complete; the order must match adapter.itemViews.
     */
    public ArrayList<DownloadModel> runningModels = new ArrayList<>();
    public final App app;
    public final SharedPreferences preferences;
    public final ArrayList<DownloadTask> pendingTasks = new ArrayList<>();
    public final ArrayList<M3u8DownloadTask> runningM3u8Tasks = new ArrayList<>();
    public final ArrayList<M3u8DownloadTask> pendingM3u8Tasks = new ArrayList<>();
    public DownloadManager(App app) {
        this.app = app;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Without this permission, init skips loading saved models and both model lists start
        // empty.
        boolean storageAccess = ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        init(storageAccess);
    }

    /**
     * Matches by file name, so any running task for a model with the same name counts, not only
     * the same instance.
     */
    public boolean isDownloading(DownloadModel model) {
        for (DownloadTask task : runningTasks) {
            if (task.model.fileName.equals(model.fileName))
                return true;
        }
        return false;
    }

    /**
     * Uses the model's index to take the card out of adapter.itemViews, so both lists must stay in the
     * same order.
     */
    public final void removeFromList(final DownloadModel model) {
        // The index is read before removal, because removing shifts later entries and the model
        // would no longer be found.
        int index = runningModels.indexOf(model);
        runningModels.remove(model);
        ArrayList<View> views = adapter.itemViews;
        if (views != null) {
            CardView view = (CardView) views.remove(index);
            if (view != null && adapter.container != null) {
                // The card is removed through RemoveCardAction on the UI thread, since Android
                // views may only be changed there.
                TaskRunner.runOnUiThread(new RemoveCardAction(adapter, view));
            }
        }
    }

    public final void addModel(final Context context, DownloadModel model) {
        // The next free notification id is stored before the task is built, because the task posts
        // its notifications under partCount.
        model.partCount = nextIndex();
        DownloadTask task = createTask(context, model);
        // createTask returns null on any failure, and then nothing is queued or shown.
        if (isNotNull(task)) {
            pendingTasks.add(task);
            // The model goes into runningModels and the adapter together, so its list index can
            // match its card, which removeFromList relies on.
            runningModels.add(task.model);
            adapter.addItem(task.model);
            ToastUtils.showToast(context, R.string.download_task_added, context, Toast.LENGTH_LONG);
        }
    }

    public final DownloadTask createTask(Context context, DownloadModel model) {
        // Sets this manager as the listener, so the task's setState calls update the lists here; a
        // null model makes attach throw, which yields null.
        try {
            DownloadTask task = new DownloadTask(context);
            task.attach(model, adapter);
            task.app = app;
            task.listener = this;
            return task;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // one past the highest notification id in use
    public final int nextIndex() {
        int size = 0;
        for (DownloadModel model : runningModels) {
            // Example: partCounts 0, 3 and 1 raise size to 1, then 4, then leave it at 4; an empty
            // list gives 0.
            if (model.partCount == size || model.partCount > size)
                size = model.partCount + 1;
        }
        return size;
    }

    public final DownloadModel modelFromIntent(Intent intent) {
        return (DownloadModel) intent.getSerializableExtra("DOWNLOAD_MODEL");
    }

    public void deleteModel(Context context, Intent intent) {
        // The intent carries a deserialized copy; findModel swaps it for the listed instance,
        // matched by file name, before anything is removed.
        DownloadModel d = modelFromIntent(intent);
        if (isNotNull(d)) {
            DownloadModel model = findModel(d);
            if (isNotNull(model)) {
                // The task is cancelled first, so its parts are flagged stopped before the file is
                // deleted.
                cancelTask(model);
                File file = new File(model.folder, model.fileName);
                DownloadTask task = findTask(model);
                // cancel's setState(6) already takes a running task out of runningTasks, and the
                // pending branch of cancelTask removes it from pendingTasks; these checks cover
                // whatever remains.
                if (task != null) {
                    if (runningTasks.contains(task))
                        runningTasks.remove(task);
                    if (pendingTasks.contains(task))
                        pendingTasks.remove(task);
                }
                // Deletes the saved running state so that a later init does not load this model
                // again.
                model.deleteModelFile(".running_model");
                if (file.exists())
                    file.delete();
                removeFromList(model);
                ToastUtils.showToast(context, R.string.download_deleted, context, Toast.LENGTH_LONG);
            } else {
                // No listed model has this file name, so only the failure toast is shown.
                ToastUtils.showToast(context, R.string.str_failed_download, context, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Cancels the first task whose file name matches, checking running tasks before pending ones.
     * Each loop returns right after its match, because the task has just been removed from the
     * list being iterated, and continuing would throw ConcurrentModificationException.
     */
    public final boolean cancelTask(DownloadModel model) {
        for (DownloadTask task : runningTasks) {
            if (task.model.fileName.equals(model.fileName)) {
                task.cancel();
                return true;
            }
        }
        for (DownloadTask task : pendingTasks) {
            if (task.model.fileName.equals(model.fileName)) {
                task.cancel();
                pendingTasks.remove(task);
                return true;
            }
        }
        return false;
    }

    /**
     * Both model lists are replaced with saved ones only when access was granted; the adapter is
     * built last, once the lists are in place.
     */
    public void init(boolean granted) {
        if (granted) {
            runningModels = DownloadModelLoader.loadModels(".running_model");
            completeModels = DownloadModelLoader.loadModels(".complete_model");
        }
        adapter = new DownloadListAdapter(this);
    }

    public final DownloadTask findTask(DownloadModel model) {
        for (DownloadTask task : runningTasks) {
            if (task.model.fileName.equals(model.fileName))
                return task;
        }
        for (DownloadTask task : runningTasks) {
            if (task.model.fileName.equals(model.fileName))
                return task;
        }
        return null;
    }

    public final M3u8DownloadTask findM3u8Task(DownloadModel model) {
        for (M3u8DownloadTask task : runningM3u8Tasks) {
            if (task.model.fileName.equals(model.fileName))
                return task;
        }
        for (M3u8DownloadTask task : runningM3u8Tasks) {
            if (task.model.fileName.equals(model.fileName))
                return task;
        }
        return null;
    }

    /**
     * Lookup goes by file name, not identity, and returns null when no listed model matches.
     */
    public DownloadModel findModel(DownloadModel model) {
        for (DownloadModel downloadModel : runningModels) {
            if (model.fileName.equals(downloadModel.fileName))
                return downloadModel;
        }
        return null;
    }

    public final boolean isNotNull(Object model) {
        return model != null;
    }
}

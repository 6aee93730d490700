package actions;

import android.content.Context;
import android.content.Intent;

import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.download_system.DownloadService;

import app.download.DownloadManager;
import app.download.DownloadModel;

/**
 * What the screens ask of the download service: each call sends the model with one of the
 * service's request codes (0 start or continue, 1 stop, 2 delete).
 */
public final class DownloadActions {

    /**
     * A new download goes straight into the manager's queue; the service is started so that its
     * queue timer picks the task up.
     */
    public static void addModel(Context context, DownloadModel model) {
        ((App) context.getApplicationContext()).downloadSystem.addModel(context, model);
        // The manager holds the model before the service starts, so the first queue check already
        // sees the task.
        context.startService(new Intent(context, DownloadService.class));
    }

    public static void resumeTask(Context context, DownloadModel model) {
        send(context, model, 0);
    }

    public static void stopTask(Context context, DownloadModel model) {
        send(context, model, 1);
    }

    public static void deleteModel(Context context, DownloadModel model) {
        send(context, model, 2);
    }

    /**
     * The service has no code for this: the task is stopped and the entry and its saved running
     * model are dropped, while the downloaded file stays.
     */
    public static void removeFromList(Context context, DownloadModel model) {
        DownloadManager manager = ((App) context.getApplicationContext()).downloadSystem;
        // Works on the manager's own instance of the model. When findModel returns null, nothing
        // is stopped or removed.
        DownloadModel live = manager.findModel(model);
        if (live != null) {
            manager.cancelTask(live);
            // Order: the task is cancelled, then the entry leaves the list, then the saved running
            // model is deleted.
            manager.removeFromList(live);
            live.deleteModelFile(".running_model");
        }
    }

    /**
     * DownloadService gets the request code and the model only through these two extra keys.
     */
    public static void send(Context context, DownloadModel model, int code) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("DOWNLOAD_REQUEST_CODE", code);
        intent.putExtra("DOWNLOAD_MODEL", model);
        context.startService(intent);
    }
}

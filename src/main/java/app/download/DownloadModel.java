/*
 * Serializable record of one download, holding its URL, target folder and name, state flags, byte
 * counts and part layout, and saving itself through SerialFileStore into the model folder.
 * markRunning and markComplete write it on a background thread as fileName plus .running_model or
 * .complete_model, and deleteModelFile removes one of those files; DownloadModelLoader reads them
 * back by suffix. The cancelled flag links these calls: deleteModelFile sets it, and markRunning
 * then writes nothing.
 */
package app.download;

import java.io.File;

import storage.StorageSetup;
import app.store.SerialFileStore;
import tasks.TaskRunner;

public class DownloadModel extends SerialFileStore {

    public String statusText;

    public float progress;

    // Dosya tam yolu
    public String folder;
    public String fileName;

    //Dosya URL'si
    public String url;

    public boolean started;
    public boolean completed;
    public boolean paused;
    public boolean cancelled;
    public boolean failed;
    public boolean autoStart;
    public boolean multiPartEnabled;
    public int partMode;
    public long downloadedBytes;



    //İndirilen file'ın gerçek boyutu
    public long fileSize;
    public long totalSize = -4;

    public boolean verified;

    /**
     * DownloadModelLoader resets this to an empty string for every model it reads back.
     */
    public String tag = "";

    public int partCount;
    public long startOffset;
    public long[] partSizes;

    public String label;

    /**
     * The page the download was offered on; kept with the model, no request sends it.
     */
    public String referer;


    /**
     * Yapılandırıcı
     */
    public DownloadModel() {
        this.statusText = "";
        this.autoStart = true;
        this.multiPartEnabled = false;
        this.label = "";
        this.verified=false;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Model'i çalışır olarak kaydeder
     */
    public void markRunning() {
        TaskRunner.execute(new TaskRunner.BackgroundTask() {
            @Override
            public void run() {
                // A cancelled model is not written, so a model whose file was deleted does not
                // come back as running.
                if (!cancelled) {
                    File dir = new File(StorageSetup.getModelFolder());
                    try {
                        dir.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getName() keeps only the last path segment, so a fileName such as a/b.zip is
                    // saved as b.zip.running_model directly in the model folder.
                    writeSerializable(DownloadModel.this, StorageSetup.getModelFolder(), new File(
                            StorageSetup.getModelFolder(), fileName + ".running_model").getName());
                }

            }
        });
    }

    /**
     * Model tamamlandı olarak işaretlenir
     */
    public void markComplete() {
        TaskRunner.execute(new TaskRunner.BackgroundTask() {
            @Override
            public void run() {
                // fileSize is refreshed from the finished file on disk before saving; if that file
                // is missing, the earlier value stays.
                File target = new File(folder, fileName);
                if (target.exists()) {
                    fileSize = target.length();
                }

                File dir = new File(StorageSetup.getModelFolder());
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                writeSerializable(DownloadModel.this, StorageSetup.getModelFolder(), fileName + ".complete_model");
            }
        });
    }

    /**
     * İndirmenin model dosyasını siler
     *
     * @param filter Silinecek model dosyaları için bir filtre (.running_model veya .complete_model sonekine sahip)
     */
    public void deleteModelFile(String filter) {
        try {
            // cancelled is set before the delete so that markRunning calls that run afterwards
            // skip writing the file again.
            cancelled = true;
            new File(StorageSetup.getModelFolder(), fileName + filter).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

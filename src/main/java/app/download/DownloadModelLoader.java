/*
 * Rebuilds saved download models by reading every file in the model folder whose name ends with
 * the given suffix, such as .running_model. Files that read back as null are skipped, each loaded
 * model gets an empty tag, and a missing folder yields an empty list.
 */
package app.download;

import java.io.File;
import java.util.ArrayList;

import storage.StorageSetup;
import app.store.SerialFileStore;

public final class DownloadModelLoader {

    public static ArrayList<DownloadModel> loadModels(String suffix) {
        ArrayList<DownloadModel> models = new ArrayList<>();
        File root = new File(StorageSetup.getModelFolder());

        if (root.exists()) {
            File[] files = new File(StorageSetup.getModelFolder()).listFiles(new SuffixFileFilter(suffix));
            for (File file : files) {
                DownloadModel model = (DownloadModel) SerialFileStore.readSerializable(file);
                if (model != null) {
                    model.tag = "";
                    models.add(model);
                }
            }
        }

        return models;
    }
}

/*
 * Task that refills the shared CloudConfigStore from a locally held config, but only while the
 * store is empty. If any function type is already present, it just logs the count. Otherwise it
 * logs the source that CloudConfigSource describes and hands the JSON that PrefsUtils loads from
 * it to parseConfigs.
 */
package gamesdk.cloudconfig;

import gamesdk.cloudconfig.store.CloudConfigSource;
import gamesdk.cloudconfig.store.CloudConfigStore;
import gamesdk.core.log.LogHolder;
import gamesdk.core.util.Task;

public final class CloudConfigReloadTask implements Task {

    @Override
    public void run() {
        CloudConfigStore instance = CloudConfigStore.getInstance();
        // parseConfigs takes this same lock again, which Java's reentrant monitors allow. Holding
        // the lock across the size check keeps another parse from filling the map between the
        // check and the reload.
        synchronized (instance.lock) {
            if (instance.configMap.size() > 0) {
                String message = "cfg already populated : " + instance.configMap.size();
                LogHolder.SdkLogger.d("CloudConfig", message);
            } else {
                String localConfig = CloudConfigSource.describe();
                String message = "realod data from " + localConfig;
                LogHolder.SdkLogger.d("CloudConfig", message);
                instance.parseConfigs(PrefsUtils.loadFromSource(localConfig));
            }
        }
    }

    @Override
    public String getTaskName() {
        return "reloadcloudcfg";
    }
}

/*
 * Holds an app version record wrapped in one content object. Lombok's @Data generates the
 * accessors, equals, hashCode and toString for the wrapper, and both classes implement
 * Serializable so the whole bean can go through Java serialization.
 */
package cc.lormerel.lib.http.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppVersionBean implements Serializable {

    /**
     * ContentBean must stay Serializable because this non-transient field is written with the
     * wrapper; a non-serializable value here would make serialization throw.
     */
    private ContentBean content;

    @Data
    public static class ContentBean implements Serializable {

        private int id;
        private String version;
        private String platform;
        private String appkey;
        private String upgradeMessage;
        private String upgradeTitle;

        /**
         * Lombok skips generating any accessor that is already written by hand, so callers get
         * these methods.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getUpgradeMessage() {
            return upgradeMessage;
        }

        public void setUpgradeMessage(String upgradeMessage) {
            this.upgradeMessage = upgradeMessage;
        }

        public String getUpgradeTitle() {
            return upgradeTitle;
        }

        public void setUpgradeTitle(String upgradeTitle) {
            this.upgradeTitle = upgradeTitle;
        }
    }
}

/*
 * Holds the config with getters only, so outside code can change nothing but newConfig. SystemConf
 * holds the server settings and UserData the user's state. Either can be null when the reply has
 * no such object, which is why AppConfigModel checks user_data before reading its uid. newConfig
 * is transient, so a serializer that honours that modifier, Gson among them, neither writes nor
 * reads it. It stays false until setNewConfig(true).
 */
package com.garrilix.common.bean;

import java.util.List;

/**
 * The app config answered by Index/appConfig. newConfig marks a config loaded (or restored from
 * the cache) in this run; it is not part of the JSON.
 */
public class AppConfigBean {
    private String bd_ak;
    private List<TabBean> tab_list;
    private SystemConf system_conf;
    private UserData user_data;
    private transient boolean newConfig;

    public String getBd_ak() {
        return bd_ak;
    }

    public List<TabBean> getTab_list() {
        return tab_list;
    }

    public SystemConf getSystem_conf() {
        return system_conf;
    }

    public UserData getUser_data() {
        return user_data;
    }

    public boolean isNewConfig() {
        return newConfig;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    /** Server settings; every value is a string. kp_wait_time is in seconds. */
    public static class SystemConf {
        private String kp_wait_time;
        /**
         * Counts such as max_ad_num arrive as text, so a reader must parse them and cope with null
         * or non-numeric values.
         */
        private String max_ad_num;
        private String dy_tts_appid;
        private String dy_tts_apptoken;
        private String dy_tts_address;
        private String dy_tts_uri;
        private String dy_tts_cluster;
        private String dy_tts_voice;
        private String dy_tts_voicetype;

        public String getKp_wait_time() {
            return kp_wait_time;
        }

        public String getMax_ad_num() {
            return max_ad_num;
        }

        public String getDy_tts_appid() {
            return dy_tts_appid;
        }

        public String getDy_tts_apptoken() {
            return dy_tts_apptoken;
        }

        public String getDy_tts_address() {
            return dy_tts_address;
        }

        public String getDy_tts_uri() {
            return dy_tts_uri;
        }

        public String getDy_tts_cluster() {
            return dy_tts_cluster;
        }

        public String getDy_tts_voice() {
            return dy_tts_voice;
        }

        public String getDy_tts_voicetype() {
            return dy_tts_voicetype;
        }
    }

    /** The user's state: the uid the server gives this install, and the crash switch (1 = on). */
    public static class UserData {
        private String uid;
        /**
         * A reply without this key leaves the int at 0, which is not the on value.
         */
        private int collapse_switch;

        public String getUid() {
            return uid;
        }

        public int getCollapse_switch() {
            return collapse_switch;
        }
    }
}

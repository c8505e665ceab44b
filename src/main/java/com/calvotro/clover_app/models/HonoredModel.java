/*
 * Gson target for the honored answer: a list of apps and one recommended app. Each app holds a
 * name, description, icon, link and package name. Any field the answer leaves out stays null, the
 * list included.
 */
package com.calvotro.clover_app.models;

import java.io.Serializable;
import java.util.List;

/**
 * The maker's other apps, as the server's "honored" call returns them: the list the More tab
 * shows, and the one app recommended in a popup on the home screen.
 */
public class HonoredModel implements Serializable {
    private List<HonoredApp> apps;
    private HonoredApp recommend;

    public List<HonoredApp> getApps() {
        return apps;
    }

    public HonoredApp getRecommend() {
        return recommend;
    }

    public static class HonoredApp implements Serializable {
        private String name;
        private String desc;
        private String icon;
        private String url;
        /**
         * The field names match the JSON keys, because Gson maps by field name here.
         */
        private String package_name;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}

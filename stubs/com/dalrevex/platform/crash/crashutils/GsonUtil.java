// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.crash.crashutils;

import com.google.gson.Gson;

public class GsonUtil {

    public static String GsonString(Object object) {
        return new Gson().toJson(object);
    }
}

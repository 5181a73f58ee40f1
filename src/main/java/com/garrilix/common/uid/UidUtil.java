/*
 * A process-wide singleton over MMKVUtils: the uid is stored and removed exactly as given, while
 * getOnlyId creates its id on the first call and returns the stored one afterwards.
 */
package com.garrilix.common.uid;

import com.garrilix.mvvm.utils.data.MMKVUtils;

import java.util.UUID;

/**
 * The user id the backend gives this install (kept until the backend asks to drop it), and a
 * random id made once per install.
 */
public class UidUtil {
    private static final String KEY_UID = "KEY_UID";
    private static final String KEY_ONLY_ID = "KEY_ONLY_ID";
    private static final UidUtil INSTANCE = new UidUtil();

    public static UidUtil getInstance() {
        return INSTANCE;
    }

    /** The stored uid, or "" when there is none. */
    public String readUid() {
        return MMKVUtils.getString(KEY_UID, "");
    }

    public void saveUid(String uid) {
        MMKVUtils.put(KEY_UID, uid);
    }

    public void cleanUid() {
        MMKVUtils.remove(KEY_UID);
    }

    public String getOnlyId() {
        String id = MMKVUtils.getString(KEY_ONLY_ID, "");
        if (id.isEmpty()) {
            // A random UUID with the dashes removed, so 32 hex characters; a stored empty value
            // counts as missing and is replaced.
            id = UUID.randomUUID().toString().replace("-", "");
            MMKVUtils.put(KEY_ONLY_ID, id);
        }
        return id;
    }
}

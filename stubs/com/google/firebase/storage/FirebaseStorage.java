// Stand-in for Firebase Storage, which no registry serves: one in-memory bucket per process. A download URL
// is a file that holds a copy of the bytes, so whatever opens URLs (Glide, a web view) opens them.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final Map<String, byte[]> objects = new HashMap<>();
    final File urlRoot = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** Takes a gs:// address, a download URL this storage gave, or an https address with the path after /o/. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath() != null ? uri.getPath() : "";
        String root = Uri.fromFile(urlRoot).getPath();
        if ("gs".equals(uri.getScheme())) {
            return getReference(path);
        } else if (path.startsWith(root + "/")) {
            return getReference(path.substring(root.length()));
        } else if (path.contains("/o/")) {
            return getReference(Uri.decode(path.substring(path.indexOf("/o/") + 3)));
        }
        throw new IllegalArgumentException("Not a storage URL: " + url);
    }
}

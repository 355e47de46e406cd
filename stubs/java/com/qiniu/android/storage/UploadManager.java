// Stand-in for Qiniu's UploadManager (the served client only reaches Qiniu's cloud hosts): put
// copies the file to <dir>/<key>, dir = System property "stub.qiniu.dir" (default
// <java.io.tmpdir>/stub-qiniu), and reports the outcome to the handler.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadManager {

    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        File dir = new File(System.getProperty("stub.qiniu.dir",
                new File(System.getProperty("java.io.tmpdir"), "stub-qiniu").getPath()));
        ResponseInfo info;
        try {
            File target = new File(dir, key);
            target.getParentFile().mkdirs();
            Files.copy(new File(filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            info = new ResponseInfo(200, null);
        } catch (IOException e) {
            info = new ResponseInfo(-1, String.valueOf(e));
        }
        handler.complete(key, info, null);
    }
}

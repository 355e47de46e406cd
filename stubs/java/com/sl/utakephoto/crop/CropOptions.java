// Stand-in for UTakePhoto's CropOptions (UTakePhoto not served). The callers set no crop
// values, i.e. the whole picture is kept.
package com.sl.utakephoto.crop;

public class CropOptions {

    public static class Builder {
        public CropOptions create() {
            return new CropOptions();
        }
    }
}

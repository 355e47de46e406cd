// Stand-in for UTakePhoto's CompressConfig (UTakePhoto not served): leastCompressSize in KB,
// pictures up to that size are kept as they are.
package com.sl.utakephoto.compress;

public class CompressConfig {
    public final int leastCompressSize;

    CompressConfig(int leastCompressSize) {
        this.leastCompressSize = leastCompressSize;
    }

    public static class Builder {
        private int leastCompressSize;

        public Builder setLeastCompressSize(int size) {
            leastCompressSize = size;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(leastCompressSize);
        }
    }
}

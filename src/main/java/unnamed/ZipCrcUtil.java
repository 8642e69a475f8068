/*
 * Computes a CRC32 over a zip file's central directory only, as a fingerprint of its contents.
 * getZipCrc opens the file read-only. findCentralDirInfo locates the end-of-central-directory
 * record and reads the directory's size and offset, and computeCrc checksums exactly that byte
 * range. The file is closed in finally even when either step throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcUtil {

    /**
     * 取得zip文件的CRC，实现原理如下：
     * 1. zip文件总共有三个区域，其中central directory区域保存了所有zip文件中所有entry的头信息（数据起始位置，数据压缩CRC校验码，压缩前大小，压缩后大小，名字等）。
     * 2. central directory区域最后一部分（End of central directory record）保存了central directory的位置信息
     * 3. 因此，通过把central directory的所有数据计算的到的CRC，可以当成zip文件的摘要，来衡量zip文件的内容是否变化。
     *
     * @param file zip文件
     * @return zip文件的CRC
     */
    static long getZipCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            CentralDirInfo centralDirInfo = findCentralDirInfo(raf);
            return computeCrc(raf, centralDirInfo);
        } finally {
            raf.close();
        }
    }

    private static CentralDirInfo findCentralDirInfo(RandomAccessFile raf) throws IOException, ZipException {
        // 22 bytes is the smallest end record, one with an empty comment, so the scan starts there
        // and moves backward.
        final int ENDHDR = 22;
        long scanOffset = raf.length() - ENDHDR;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }
        // Zip fields are little-endian but readInt is big-endian, so the signature is
        // byte-reversed before comparing.
        final int ENDSIG = Integer.reverseBytes(0x06054b50);
        // The end record may be followed by a comment of up to 65535 bytes, which limits how far
        // back the scan goes.
        final long stopOffset = Math.max(scanOffset - 65536, 0);
        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == ENDSIG) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // The signature has been read already; skip diskNumber and diskWithCentralDir
        raf.skipBytes(2);
        raf.skipBytes(2);
        raf.skipBytes(2);// numEntries
        raf.skipBytes(2);// totalNumEntries
        CentralDirInfo centralDirInfo = new CentralDirInfo();
        // Reversed to little-endian and masked as unsigned 32-bit. Stored bytes 00 10 00 00 read
        // as 0x00100000, which reverses to 0x1000 = 4096.
        centralDirInfo.centralDirSize = (long) Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        centralDirInfo.centralDirOffset = (long) Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        return centralDirInfo;
    }

    private static long computeCrc(RandomAccessFile raf, CentralDirInfo centralDirInfo) throws IOException {
        CRC32 crc = new CRC32();
        long remaining = centralDirInfo.centralDirSize;
        raf.seek(centralDirInfo.centralDirOffset);
        byte[] buffer = new byte[16384];
        // Each chunk is capped by what is left, so a 40000-byte directory reads 16384, 16384, then
        // 7232. A size of 0 reads nothing and returns the CRC of no bytes, which is 0.
        int read = raf.read(buffer, 0, (int)Math.min(buffer.length, remaining));
        while (read != -1) {
            crc.update(buffer, 0, read);
            remaining -= read;
            if (remaining == 0) {
                break;
            }
            read = raf.read(buffer, 0, (int)Math.min(buffer.length, remaining));
        }
        return crc.getValue();
    }

    final static class CentralDirInfo {
        long centralDirOffset;
        long centralDirSize;
    }
}

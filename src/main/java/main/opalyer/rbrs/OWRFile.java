/*
 * Binary string storage: writeString appends a 4-byte big-endian length and then the UTF-8 bytes
 * to a byte list, writeFile writes such a list to disk, and read_string reads back the first
 * string of the file at the path given to the constructor.
 */
package main.opalyer.rbrs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Describe:二进制文件读写，字符串为4字节长度（大端）加UTF-8字节
 */
public class OWRFile {
    private String path;

    public OWRFile(String path) {
        this.path = path;
    }

    public String read_string() throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] bytes = new byte[in.readInt()];
            // A file shorter than the stated length makes readFully throw EOFException.
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public static void writeString(String s, List<Byte> list) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int shift = 24; shift >= 0; shift -= 8) {
            // Highest byte first: "ab" adds 0, 0, 0, 2 and then its two bytes.
            list.add((byte) (bytes.length >>> shift));
        }
        for (byte b : bytes) {
            list.add(b);
        }
    }

    public static void writeFile(String path, List<Byte> list) throws IOException {
        File file = new File(path);
        // Creates missing parent folders; an existing file is overwritten.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}

// Stand-in for Minecraft's NbtIo: gzip-compressed tags (Java serialization, limited to the tag classes).
package net.minecraft.nbt;
import java.io.*;
import java.util.zip.*;
/**
 * Files are not Minecraft NBT, so neither format reads the other.
 */
public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (ObjectOutputStream data = new ObjectOutputStream(new GZIPOutputStream(out))) { data.writeObject(tag); }
    }
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        byte[] bytes = new GZIPInputStream(in).readNBytes((int) Math.min(Integer.MAX_VALUE - 8, accounter.quota + 1));
        // Measures decompressed bytes, not Minecraft's per-tag sizes.
        if (bytes.length > accounter.quota) throw new IOException("NBT tag is bigger than the allowed " + accounter.quota + " bytes");
        try (ObjectInputStream data = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            data.setObjectInputFilter(ObjectInputFilter.Config.createFilter("net.minecraft.nbt.CompoundTag;java.util.*;java.lang.*;!*"));
            return (CompoundTag) data.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}

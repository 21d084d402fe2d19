package com.example.generichenshin.addon;

/** 轮盘里保存的一件物品：物品 id + 压缩 NBT 的 Base64 */
public final class SavedItemEntry {
    public final String itemId;
    public final String b64;

    public SavedItemEntry(String itemId, String b64) {
        this.itemId = itemId;
        this.b64 = b64;
    }
}

package com.example.generichenshin.littlejoys;

import com.example.generichenshin.compat.KrcCompat;

/** 按实体类型 id 识别 KRC 的骑士怪物。 */
public final class MobChampionsLink {
    private MobChampionsLink() {}

    /** KRC 的骑士怪物类型 id 形如 kamenridercraft:<骑士>_rider */
    public static boolean isKrcMobTypeId(String entityTypeId) {
        return entityTypeId != null && entityTypeId.startsWith(KrcCompat.KRC + ":") && entityTypeId.endsWith("_rider");
    }
}

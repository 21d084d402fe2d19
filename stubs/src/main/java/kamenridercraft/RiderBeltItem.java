// Stand-in for a KRC rider belt; the forms set in its slots live in the stack's custom data.
package kamenridercraft;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
public class RiderBeltItem extends Item {
    private final String riderName;
    private final List<String> baseForms;
    private final List<String> armor;
    public RiderBeltItem(String riderName, List<String> baseForms, List<String> armor) {
        this.riderName = riderName;
        this.baseForms = baseForms;
        this.armor = armor;
    }
    public String getRiderName() { return riderName; }
    public List<String> getBaseForms() { return baseForms; }
    public List<String> getArmor() { return armor; }
    public static String getForm(ItemStack belt, int slot) {
        CompoundTag tag = belt.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains("form" + slot) ? tag.getString("form" + slot) : null;
    }
    public static void setForm(ItemStack belt, int slot, String formId) {
        CustomData.update(DataComponents.CUSTOM_DATA, belt, tag -> tag.putString("form" + slot, formId));
    }
    public static void setUpdateForm(ItemStack belt) {
        CustomData.update(DataComponents.CUSTOM_DATA, belt, tag -> tag.putBoolean("update_form", true));
    }
}

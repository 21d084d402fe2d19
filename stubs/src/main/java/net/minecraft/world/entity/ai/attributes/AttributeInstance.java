// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;
public class AttributeInstance {
    /**
     * Fixed value, with no modifiers as in Minecraft.
     */
    private final double value;
    public AttributeInstance(double value) { this.value = value; }
    public double getValue() { return value; }
}

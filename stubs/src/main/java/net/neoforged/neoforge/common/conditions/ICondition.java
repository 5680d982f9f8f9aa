// Stand-in for NeoForge's net.neoforged.neoforge.common.conditions.ICondition, with the codec
// that dispatches on "type" through the condition codec registry.
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {

    Codec<ICondition> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ICondition> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T type = map.get("type");
                if (type == null) return DataResult.error(() -> "Condition without type: " + input);
                return ops.getStringValue(type).flatMap(id -> {
                    MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.parse(id));
                    if (codec == null) return DataResult.error(() -> "Unknown condition type " + id);
                    return codec.decode(ops, map).map(condition -> (ICondition) condition);
                });
            });
        }
    };

    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}

// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentHolder: data attachments
// made from their type's default, saved and loaded through the type's serializer.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {

    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.get());
    }

    @SuppressWarnings("unchecked")
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag out = new CompoundTag();
        attachments.forEach((type, value) -> {
            // Returns an empty tag when nothing is written, where NeoForge's returns null.
            if (type.serializer == null) return;
            Tag tag = ((IAttachmentSerializer<?, Object>) type.serializer).write(value, provider);
            if (tag != null) out.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), tag);
        });
        return out;
    }

    @SuppressWarnings("unchecked")
    protected void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            // Unknown keys are skipped here without a log, where NeoForge logs an error for them.
            if (type == null || type.serializer == null) continue;
            attachments.put(type, ((IAttachmentSerializer<Tag, Object>) type.serializer).read(this, tag.get(key), provider));
        }
    }
}

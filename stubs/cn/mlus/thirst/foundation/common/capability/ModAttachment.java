// Replacement for Thirst Was Taken's attachments.
package cn.mlus.thirst.foundation.common.capability;

import cn.mlus.thirst.content.thirst.PlayerThirst;

import net.neoforged.neoforge.attachment.AttachmentType;

public final class ModAttachment {
    public static final AttachmentType<PlayerThirst> PLAYER_THIRST = new AttachmentType<>(PlayerThirst::new);

    private ModAttachment() {}
}

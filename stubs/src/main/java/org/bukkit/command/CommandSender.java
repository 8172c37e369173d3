// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.*;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public abstract class CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private boolean op;

    protected CommandSender(String name) { this.name = name; }
    public void setOp(boolean op) { this.op = op; }
    /**
     * Only operators pass any check here, while Bukkit also grants permissions by their defaults.
     */
    public boolean hasPermission(String permission) { return op; }
    public void sendMessage(Component message) { sendMessage(LegacyComponentSerializer.legacySection().serialize(message)); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message.replaceAll("§.", ""));
    }
}

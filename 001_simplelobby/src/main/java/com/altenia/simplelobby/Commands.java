/*
 * Handles two commands: "server" sends the player to another proxy server, and "simplelobby"
 * prints version details and reloads the plugin configuration. A player running "server" passes a
 * console check and the bungee-server config flag before a Connect request goes out on the
 * BungeeCord plugin channel. Every path returns true except "server" with no argument, which
 * returns false so the server prints the command's usage text.
 */
package com.altenia.simplelobby;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class Commands implements CommandExecutor {

    /**
     * Gives both commands access to the live config, the plugin description and the plugin
     * instance needed to send plugin messages.
     */
    private SimpleLobby plugin;

    public Commands(SimpleLobby plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd,
            String commandLabel, String[] args) {

        // BUNGEE
        if (cmd.getName().equalsIgnoreCase("server")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("You must be a player to use this command!");
                return true;
            }

            Player p = (Player) sender;

            if (!plugin.getConfig().getBoolean("bungee-server")) {
                p.sendMessage("This feature is disabled SimpleLobby config! (Is this an error? Let us know on the bukkit page!)");
                return true;
            }

            // No target server given: show usage
            if (args.length < 1) {
                return false;
            }

            // The payload follows the proxy's plugin-message format: the "Connect" subchannel,
            // then the target server name, each written by writeUTF with a two-byte length prefix.
            // For example, "lobby2" yields 2+7 bytes for "Connect" and 2+6 bytes for the name.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            try {
                out.writeUTF("Connect");
                out.writeUTF(args[0]);
            } catch (IOException eh) {
            }

            // Sending needs the outgoing "BungeeCord" channel that onEnable registers, and only
            // args[0] is used, so any extra arguments are ignored.
            p.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
        }

        if (cmd.getName().equalsIgnoreCase("simplelobby")) {

            PluginDescriptionFile pdf = plugin.getDescription();

            // Console senders always trigger a reload without any permission check.
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.GREEN + "SimpleLobby Version: "
                        + pdf.getVersion() + " reloaded.");
                plugin.reloadConfig();
                return true;
            }

            Player p = (Player) sender;

            sender.sendMessage(" ");
            sender.sendMessage(ChatColor.GREEN + "SimpleLobby Version "
                    + pdf.getVersion());
            sender.sendMessage(ChatColor.AQUA
                    + "By ExampleDev and SampleAuthor");
            sender.sendMessage(ChatColor.GOLD
                    + "Bukkit Page: dev.bukkit.org/bukkit-plugins/simplelobby");

            // Other players only see the info lines, while ops or holders of lobby.admin also get
            // a reload.
            if (p.hasPermission("lobby.admin") || p.isOp()) {
                sender.sendMessage(ChatColor.RED + "[ADMIN] " + ChatColor.GREEN
                        + "SimpleLobby reloaded.");
                plugin.reloadConfig();
            }
        }

        return true;
    }
}

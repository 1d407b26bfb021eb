// Stand-in for the plug-in metrics client, whose statistics server can't be had here: it sends
// nothing.
package com.altenia.simplelobby;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

	public MetricsLite(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}

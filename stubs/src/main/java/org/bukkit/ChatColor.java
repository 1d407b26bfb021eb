// Stand-in for the Minecraft server's Bukkit API: colours are the section sign and a code.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns each altColorChar that comes before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char next = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(next) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = next;
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

/*
 * Handles the ValvoRix command, whose first argument picks Help, Create, Delete, Teleport/Tp,
 * Types or List, matched ignoring case, each guarded by its own valvorix.* permission. World names
 * typed by the sender pass through capString before lookup, and Create and Delete keep Main's
 * world list in step with the worlds on disk. All replies go through sendMsg, which turns & colour
 * codes into chat colours.
 */
package valvoRix;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

public class ValvoRix implements CommandExecutor {

	/**
	 * Used for the world container and for updating the saved world list.
	 */
	private Main main;
	
	public ValvoRix(Main plugin) {
	    this.main = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Holds a placeholder when no arguments are given, so the later comparisons never index an
		// empty array.
		String arg = args.length < 1 ? "null" : args[0];
		if(args.length < 1) {
			help(sender);
		}else if(args[0].equalsIgnoreCase("Help")) {
			help(sender);
		}else if(arg.equalsIgnoreCase("Create")) {
			if(!sender.hasPermission("valvorix.create")) {
				noPerm(sender);
			}else if(args.length < 3) {
				sendMsg(sender, "Correct Usage&8: &7/WM Create (World Name) (Type)");
			}else if(Bukkit.getWorld(capString(args[1])) != null) {
				sendMsg(sender, "&c" + args[1] + " &7is already a world.");
			}else {
				try {
					String worldToCreate = capString(args[1]);
					// "largebiomes" becomes "LARGE_BIOMES" and "flat" becomes "FLAT"; an unknown
					// name makes valueOf throw, and any exception in this block is reported as an
					// invalid type.
					String worldTypeInput = args[2].toUpperCase().replaceFirst("LARGE", "LARGE_");
					WorldType worldType = args.length > 2 ? WorldType.valueOf(worldTypeInput) : WorldType.NORMAL;
					
					WorldCreator worldCreator = new WorldCreator(worldToCreate);
					worldCreator.type(worldType);
					sendMsg(sender, "&7Creating World&8: &a" + worldToCreate);
					Bukkit.createWorld(worldCreator);
					// Recorded only after creation succeeds, so the world is reloaded on the next
					// enable.
					main.addWorldToConfig(worldToCreate);
					sendMsg(sender, "&7Created World&8: &a" + worldToCreate);
				}catch(Exception e) {
					sendMsg(sender, "&c" + args[2] + " &7is not a valid world type.");
				}
			}
		}else if(arg.equalsIgnoreCase("Delete")) {
			if(!sender.hasPermission("valvorix.delete")) {
				noPerm(sender);
			}else if(args.length < 2) {
				sendMsg(sender, "Correct Usage&8: &7/WM Delete (World Name)"); 
			}else {
					if(Bukkit.getWorld(capString(args[1])) != null) {
						String worldToDelete = capString(args[1]);
						World unload = Bukkit.getWorld(worldToDelete);
						if(unload.getPlayers().size() > 0) {
							// Occupants are sent to the spawn of "world"; if that world is not
							// loaded or is the one being deleted, the command stops before
							// anything changes.
							if(Bukkit.getWorld("world") == null || worldToDelete.equalsIgnoreCase("world")) {
								sendMsg(sender, "&7Failed to Delete World&8: &cUnsure where to send players");
								return false;
							}


							for (Player p: unload.getPlayers()) {
								Location loc = (Bukkit.getWorld("world").getSpawnLocation());
								p.teleport(loc);
							}
						}
						// Unloading saves the world first, and files are removed only after a
						// successful unload.
						if(!unloadWorld(unload)) {
							sendMsg(sender, "&7Failed to Delete World&8: &cCould not unload it");
							return false;
						}
						
						File[] files = main.getServer().getWorldContainer().listFiles();

						for(File file : files) {
							// Compared ignoring case, since the capitalised name may differ in
							// case from the folder name.
							if (file.getName().equalsIgnoreCase(worldToDelete) && file.isDirectory()) {
								deleteDir(file);
							}
						}
						// Uses the world's own name because list removal is case-sensitive.
						main.removeWorldFromConfig(unload.getName());
						sendMsg(sender, "&7Deleted World");
					}else {
						sendMsg(sender, "&c" + args[1] + " &7is not a valid world.");
					}
			}
		}else if(arg.equalsIgnoreCase("Teleport") || arg.equalsIgnoreCase("Tp")) {
			if(!sender.hasPermission("valvorix.teleport")) {
				noPerm(sender);
			}else if(args.length < 2) {
				sendMsg(sender, "Correct Usage&8: &7/WM Teleport (World Name) [Player]");
			}else {
				if(Bukkit.getWorld(capString(args[1])) == null){
					sendMsg(sender, "&c" + args[1] + " &7is not a valid world.");
				}else{
					Player player = null;
					// A third argument names the player to move; otherwise the sender is moved,
					// and a console sender only gets a message because player stays null.
					if(args.length == 3) {
						if(Bukkit.getPlayer(args[2]) == null) {
							sendMsg(sender, "&c" + args[2] + " &7is not currently online.");
						}else {
							player = Bukkit.getPlayer(args[2]);
						}
					}else if(!(sender instanceof Player)) {
						sendMsg(sender, "&7Please specify a player to teleport.");
					}else {
						player = (Player) sender;
					}
					Location loc = (Bukkit.getWorld(capString(args[1])).getSpawnLocation());
					
					if(player != null) {
						// The CHORUS_FRUIT cause is what teleport event listeners will see.
						player.teleport(loc, PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT);
					}
				}
			}
		}else if(arg.equalsIgnoreCase("Types")) {
			if(!sender.hasPermission("valvorix.types")) {
				noPerm(sender);
			}else {
				sendMsg(sender, "Valid World Types&8:");
				sendMsg(sender, "&8\u2219 &7Normal");
				sendMsg(sender, "&8\u2219 &7Flat");
				sendMsg(sender, "&8\u2219 &7LargeBiomes");
			}
		}else if(arg.equalsIgnoreCase("List")) {
			if(!sender.hasPermission("valvorix.list")) {
				noPerm(sender);
			}else {
				sendMsg(sender, "&fLoaded Worlds&8:");
				for(World w : Bukkit.getWorlds()) {
					sendMsg(sender, "&8 \u2219 &7" + capString(w.getName()));
				}
			}
		}
		
		
		return false;
	}
	private void noPerm(CommandSender sender) {
		sendMsg(sender, "&cYou do not have permission to run this command");
	}
	
	private void help(CommandSender sender) {
		if(sender.hasPermission("valvorix.help")) {
			sendMsg(sender, "");
			sendMsg(sender, "World Maker Commands&8:");
			sendMsg(sender, "");
			sendMsg(sender, "&8\u2219 &7/WM Create (World Name) (Type)");
			sendMsg(sender, "&8\u2219 &7/WM Delete (World Name)");
			sendMsg(sender, "&8\u2219 &7/WM Teleport (World Name) [Player]");
			sendMsg(sender, "&8\u2219 &7/WM List");
			sendMsg(sender, "&8\u2219 &7/WM Types");
			sendMsg(sender, "");
		}else {
			noPerm(sender);
		}
	}
	
	private void sendMsg(CommandSender sender, Object msg) {
		sender.sendMessage(colorize(msg.toString()));
	}
	
	@SuppressWarnings("unused")
	private void bc(Object text) {
		for(Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(colorize(text.toString()));
		}
	}
	
	private String colorize(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	private String decolorize(String text) {
		// Removes a section sign or & followed by one digit or letter, e.g. "&aHi" becomes "Hi".
		return text.replaceAll("\u00a7[\\d]|\u00a7[a-zA-Z]|&[\\d]|&[a-zA-Z]", "");
	}
	
	/**
	 * Lower-cases, strips colour codes, then upper-cases the first character and every character
	 * after one of specialChars, e.g. "NEW-world" becomes "New-World".
	 */
	private String capString(Object text) {
		String message = text.toString().toLowerCase();
		char[] chars = decolorize(message).toCharArray();
		char[] specialChars = {' ', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '+', '='};

		// Expects at least one character to remain once colour codes are stripped.
		chars[0] = Character.toUpperCase(chars[0]);
		
		for (int i = 0; i < chars.length; i++) {
			for (int j = 0; j < specialChars.length; j++) {
				// The length test keeps a special character in last place from indexing past the
				// end.
				if (chars[i] == specialChars[j] && chars.length > (i + 1)) {
					chars[i + 1] = Character.toUpperCase(chars[i + 1]);
				}
			}
		}
		return new String(chars);
	}
	
	/**
	 * Deletes depth first, since File.delete fails on a non-empty directory; listFiles returns
	 * null for plain files, which ends the recursion.
	 */
	private void deleteDir(File file) {
	    File[] contents = file.listFiles();
	    if (contents != null) {
	        for (File f : contents) {
	            deleteDir(f);
	        }
	    }
	    file.delete();
	}

	private boolean unloadWorld(World world) {
	    if(world != null) {
	        // Passing true saves the world's chunks before unloading; the server's result is
	        // returned.
	        return Bukkit.getServer().unloadWorld(world, true);
	    }
	    return false;
	}
}

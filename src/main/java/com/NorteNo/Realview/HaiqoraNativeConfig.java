package com.NorteNo.Realview;

/**
 * Local settings of the app kept as a JSON file (AppUtils.loadConfig / saveConfig) and handed to
 * the push setup. No setting is stored in it yet.
 */
public class HaiqoraNativeConfig {
}

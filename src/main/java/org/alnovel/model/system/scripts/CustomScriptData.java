package org.alnovel.model.system.scripts;

public class CustomScriptData {
}

package org.alnovel.model.system.scripts;

public class CustomScriptVO {
}

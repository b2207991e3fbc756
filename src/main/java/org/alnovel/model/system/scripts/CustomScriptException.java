package org.alnovel.model.system.scripts;

public class CustomScriptException extends Exception {
}
